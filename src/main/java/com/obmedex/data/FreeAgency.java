/*
 * Tracks one player's free-agency state from week to week: None means not listed, Trade means
 * listed with no offer, and Offer means a priced offer stands for a set number of weeks. NewWeek
 * is meant to run once per week; it counts a running offer down, or rolls for a new one while none
 * is pending.
 */
package com.obmedex.data;

import com.obmedex.classes.Dice;
import com.obmedex.data.Common.FreeAgentEnum;

import java.io.Serializable;

public class FreeAgency implements Serializable
{
    private static final long serialVersionUID = 1L;

    public double StartingTalent = 0;
    public int OfferPrice = 0;
    public int OfferDuration = 0;
    public int DurationInFreeAgency = 0;
    public FreeAgentEnum State = FreeAgentEnum.None;

    public FreeAgency(double startingTalent)
    {
        StartingTalent = startingTalent;
    }

    public void AddToFreeAgency()
    {
        State = FreeAgentEnum.Trade;
    }

    public void RemoveFromFreeAgency()
    {
        State = FreeAgentEnum.None;
    }

    public void NewWeek(double currentTalent )
    {
        if (State == FreeAgentEnum.None)
        {
            return;
        }

        // DurationInFreeAgency only advances while an offer is counting down. When the offer
        // lapses, State returns to None, not to Trade.
        if (OfferDuration > 0)
        {
            --OfferDuration;

            // The offer lapses once its last week has passed.
            if (OfferDuration <= 0)
            {
                OfferDuration = 0;
                State = FreeAgentEnum.None;
            }

            ++DurationInFreeAgency;
        }
        else
        {
            //Does a free offer arrive for this player
            double rndNumber = Dice.getInstance().NextDouble();

            // An offer arrives only when the roll falls inside this window, which is 0.32 wide.
            if (rndNumber >= 0.335 && rndNumber <= 0.655)
            {
                State = FreeAgentEnum.Offer;
                OfferPrice = FreeAgent.DetermineFreeAgentPrice(currentTalent);
                                
                // The absolute value is truncated, so a roll of 0.4 gives 0, which the floor then
                // raises to one week.
                double rndValue = Math.abs(Dice.getInstance().GetGausian( 5, 5));

                OfferDuration = (int)rndValue;

                if (OfferDuration < 1)
                {
                    OfferDuration = 1;
                }
            }
        }
    }
}
