/*
 * Mutable scoreboard for a match in progress: minutes, contests won in midfield and defence,
 * shots, score, commentary and ball position.
 */
package com.obmedex.data;

import com.obmedex.data.Common.BallLocationEnum;

public class LiveGameInfo implements Cloneable
{
	public int MinutesPlayed = 0;
	
	public int MyTeamMidWon = 0;
	public int OpponentMidWon = 0;

	public int MyTeamDefWon = 0;
	public int OpponentDefWon = 0;

	public int MyTeamShotsAtGoal = 0;
	public int OpponentShotsAtGoal = 0;

	public int MyTeamScore = 0;
	public int OpponentTeamScore = 0;
	
	public String Commentary = "";
	
	public BallLocationEnum BallLocation = BallLocationEnum.Midfield;

	/**
	 * Returns counters and ball position to their kick-off values; Commentary keeps its text.
	 */
	public void Reset()
	{
		MinutesPlayed = 0;

		MyTeamMidWon = 0;
		OpponentMidWon = 0;

		MyTeamDefWon = 0;
		OpponentDefWon = 0;

		MyTeamShotsAtGoal = 0;
		OpponentShotsAtGoal = 0;

		MyTeamScore = 0;
		OpponentTeamScore = 0;

		BallLocation = BallLocationEnum.Midfield;	
	}

	/**
	 * Shallow copy. The fields are primitives, an immutable String and an enum, so the copy shares
	 * no mutable state. The class implements Cloneable, so the catch cannot run.
	 */
	@Override
	public LiveGameInfo clone()
	{
		try
		{
			return (LiveGameInfo) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new AssertionError(e);
		}
	}
}
