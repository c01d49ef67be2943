/*
 * Groups the human team, the current league and the free-agent factory so they can be saved and
 * restored as one Serializable object. The no-argument constructor leaves all three null, so
 * callers must set them before use. League also holds the human team, so serializing the bundle as
 * one object writes that Team once, and both references point to the same restored instance.
 */
package com.obmedex.data;

import com.obmedex.classes.FreeAgentFactory;

import java.io.Serializable;

public class GameStateBundle implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Team _myTeam = null;

    private League _currentLeague = null;
    private FreeAgentFactory _freeAgentFactory = null;

    public GameStateBundle()
    {
    }

    public GameStateBundle(Team myTeam, League league, FreeAgentFactory freeAgentFactory)
    {
        _myTeam = myTeam;
        _currentLeague = league;
        _freeAgentFactory = freeAgentFactory;
    }

	public Team get_myTeam()
    {
		return _myTeam;
	}

	public FreeAgentFactory get_freeAgentFactory()
    {
		return _freeAgentFactory;
	}

	public void set_freeAgentFactory(FreeAgentFactory _freeAgentFactory)
    {
		this._freeAgentFactory = _freeAgentFactory;
	}

	public void set_myTeam(Team _myTeam)
    {
		this._myTeam = _myTeam;
	}

    public League get_currentLeague()
    {
        return _currentLeague;
    }

    public void set_currentLeague(League _currentLeague)
    {
        this._currentLeague = _currentLeague;
    }
}
