/*
 * Names a league level and records whether it is unlocked.
 */
package com.obmedex.data;

public class LeagueDataEx
{
	public String LeagueName;
	public int Level;
	public boolean IsUnlocked;

	public LeagueDataEx(String name, int level, boolean isUnlocked)
	{
		LeagueName = name;
		IsUnlocked = isUnlocked;
		Level = level;
	}
}
