/*
 * Describes a league before it becomes Team objects: a name, a nominal talent and one TeamData per
 * team.
 */
package com.obmedex.data;

import com.obmedex.classes.Dice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LeagueData implements Serializable
{
    private static final long serialVersionUID = 1L;

    public String Name;
	public List<TeamData> Teams = null;
	public int Talent;

	/**
	 * Generates each named team with four skill values drawn around talent with a spread of talent
	 * × 0.2; talent 30 gives a spread of 6. A null name array leaves an empty list.
	 */
	public LeagueData(String name, int talent, String[] teamnames)
	{
		Teams = new ArrayList<TeamData>();

		Talent = talent;

		Name = name;

		if( teamnames != null )
        {
            for (String teamname : teamnames)
            {
                Teams.add(new TeamData(teamname,
                        Dice.getInstance().GetGausian(talent, talent * 0.2),
                        Dice.getInstance().GetGausian(talent, talent * 0.2),
                        Dice.getInstance().GetGausian(talent, talent * 0.2),
                        Dice.getInstance().GetGausian(talent, talent * 0.2)));
            }
		}
	}

	/**
	 * Arrays.asList returns a fixed-size list backed by the array. A null array leaves Teams null,
	 * unlike the other constructor.
	 */
	public LeagueData(String name, int nominalTalent, TeamData[] teams )
	{
		Name = name;
		Talent = nominalTalent;
		
		if( teams != null )
        {
            Teams = Arrays.asList(teams);
		}
	}
}
