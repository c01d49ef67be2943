/*
 * A Player placed on the market, with a price fixed once when the player is created.
 */
package com.obmedex.data;

import com.obmedex.classes.Dice;
import com.obmedex.data.Common.PositionEnum;

public class FreeAgent extends Player
{
    private static final long serialVersionUID = 1L;
	public int Price;

	public FreeAgent(String name, PositionEnum nativePosition, PositionEnum currentPosition, double talent, int column)
	{
		super(name, nativePosition, currentPosition, talent, column);
		// The price uses the talent argument, not the randomised Talent that the Player
		// constructor stored.
		Price = DetermineFreeAgentPrice(talent);
	}

	/**
	 * The price centres on talent / NominalSkillIncreasePerCP, is randomised, then clamped to
	 * 75%–125% of that centre. For example, talent 30 gives a centre of 60, so the result lies in
	 * 45..75 after truncation to int.
	 */
	public static int DetermineFreeAgentPrice(double talent)
	{
		double nominalPrice = talent / Common.NominalSkillIncreasePerCP;

		// Spread of 20% of nominal price, clamped to +/- 25%
		double newPrice = Dice.getInstance().GetGausian( nominalPrice, nominalPrice * 0.2 );

		if ((newPrice / nominalPrice) < 0.75)
		{
			newPrice = nominalPrice * 0.75;
		}
		else if ((newPrice / nominalPrice) > 1.25)
		{
			newPrice = nominalPrice * 1.25;
		}

		return (int)newPrice;
	}
}
