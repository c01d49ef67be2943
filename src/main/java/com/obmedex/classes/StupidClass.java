/*
 * Serializable holder for a team, a league and a free-agent factory, all set together through the
 * three-argument constructor. The no-argument constructor leaves all three null, and the name
 * field stays "Stupid".
 */
package com.obmedex.classes;

import com.obmedex.data.League;
import com.obmedex.data.Team;

import java.io.Serializable;

public class StupidClass implements Serializable {

	private static final long serialVersionUID = 1L;
	private Team _myTeam = null;
	private League _currentLeague = null;
	private FreeAgentFactory _freeAgentFactory = null;
	private String Name = "Stupid";
	
	public StupidClass() {
		
	}

	public StupidClass(Team myTeam, League currentLeague, FreeAgentFactory freeAgentFactory) {
		this._myTeam=myTeam;
		this._currentLeague=currentLeague;
		this._freeAgentFactory=freeAgentFactory;
	}
}
