/*
 * Serializable holder for a team's name and its goalie, defense, midfield and forward skill
 * values, all filled in by the one constructor.
 */
package com.obmedex.data;

import java.io.Serializable;

public class TeamData implements Serializable {
	private static final long serialVersionUID = 1L;
	public String Name;
	public double GoalieSkill;
	public double DefSkill;
	public double MidSkill;
	public double FwdSkill;
	
	/**
	 * Stores each argument as given, with no null or range checks.
	 */
	public TeamData(String teamName, double goalieSkill, double defSkill, double midSkill, double fwdSkill) {
			this.Name = teamName;
			this.GoalieSkill = goalieSkill;
			this.DefSkill = defSkill;
			this.MidSkill = midSkill;
			this.FwdSkill = fwdSkill;
	}
}
