/*
 * Shared enums and tuning constants for the game. PositionEnum's declaration order matters,
 * because Player measures how far a player is out of position from the gap between ordinals.
 */
package com.obmedex.data;

public abstract class Common
{
    public enum PositionEnum
    {
        Sub, // 0 
        G, // 1 
        Def, // 2 
        Mid, // 3 
        Fwd // 4 
    }

    public enum CardEnum
    {
        None,
        Yellow,
        Red
    }

    public enum TeamAttituteEnum
    {
        Defensive,
        Normal,
        Offensive
    }

    public enum FreeAgentEnum
    {
        None,
        Trade,
        Offer
    }
    
    public enum BallLocationEnum
	{
		Midfield,
		Midfield1,
		Midfield2,
		Forward1,
		ShotAtGoal1,
		Forward2,
		ShotAtGoal2
	}
    
    public static int NumberOfHomeAwayGames = 2;

    public static int BaseTalent = 30;
    
    /**
     * Used both as the expected talent gain per coaching point in Player.Train and as the divisor
     * that turns talent into a free-agent price.
     */
    public static double NominalSkillIncreasePerCP = 0.5; 

 	/**
 	 * Below FitnessThreshold, skill falls linearly and reaches its floor near LowFitnessWatermark.
 	 */
 	public static double FitnessThreshold = 70.0;
 	public static double LowFitnessWatermark = 30.0;   


}
