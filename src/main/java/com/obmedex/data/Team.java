package com.obmedex.data;

import com.obmedex.classes.Dice;
import com.obmedex.classes.RandomPlayerFactory;
import com.obmedex.data.Common.CardEnum;
import com.obmedex.data.Common.PositionEnum;
import com.obmedex.data.Common.TeamAttituteEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ordered by league table rules: points first, then goal difference; goals scored alone never
 * break a tie.
 */
public class Team implements Comparable, Serializable {
	private static final long serialVersionUID = 1L;
	public static enum ResultEnum { Lose, Draw, Win }
	
	/**
	 * Supplies player names for the generated squad; createHumanTeam keeps drawing until a name is
	 * not already on the team.
	 */
	private RandomPlayerFactory _randomPlayerFactory = new RandomPlayerFactory();
	private TeamAttituteEnum _teamAttitude = TeamAttituteEnum.Normal;
	private int leagueLevel = 0;

	public int Level = 0;
	public int CP = 0;
	public int GamesPlayed = 0;
	public int Wins = 0;
	public int Draw = 0;
	public int Losses = 0;
	public int GoalsFor = 0;
	public int GoalsAgainst = 0;
	public int Pts = 0;
	public int CumulativeWins = 0;
	public int CumulativeDraws = 0;
	public int CumulativeLosses = 0;
	/**
	 * Each player above or below the usual group size shifts that line's skill by 20%, e.g. 5
	 * defenders gives x1.2 and 3 gives x0.8.
	 */
	final float formationSkillChange = 0.2f;

	public List<Player> Players = new ArrayList<Player>();			
	/**
	 * Indexed by league level, so setLeaguePosition accepts levels 0 to 14 only; a higher level
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public int[] LeaguePositions = new int[15];
	public boolean IsLeagueStarted = false;
	private List<ITeamListener> _listeners = new ArrayList<ITeamListener>();

	public boolean IsHumanTeam;
	public String Name;
	public double GoalieSkill;
	public double DefenseSkill;
	public double MidfieldSkill;
	public double ForwardSkill;
	
	public Team() { }

	//--------------------------------------------------------
	// Constructor
	// A new team
	//--------------------------------------------------------
	public Team(String teamName, double nominalTalent) {
		this.IsHumanTeam = true;
		this.Name = teamName; 

		this.createHumanTeam(nominalTalent);
	}

	/**
	 * The isHumanTeam argument is ignored here: a team built from fixed line skills is always
	 * non-human and starts with no players.
	 */
	public Team(String teamName, boolean isHumanTeam, double goalieSkill, double defSkill, double midSkill, double fwdSkill) {
		this.IsHumanTeam = false;
		this.Name = teamName;
		this.GoalieSkill = goalieSkill; 
		this.DefenseSkill = defSkill;
		this.MidfieldSkill = midSkill;
		this.ForwardSkill = fwdSkill;
	}

	// Generate artificial teams
	public Team(String teamName, boolean isHumanTeam, float nominalTalent) {
		this.IsHumanTeam = isHumanTeam;
		this.Name = teamName;

		if (this.IsHumanTeam) {
			this.createHumanTeam(nominalTalent);
		} else {
			// Generate the artificial teams
			double talentRange = 5.0;
			// Each line gets its own Gaussian draw around nominalTalent with a spread of 5, so an
			// artificial team can be strong in one line and weak in another.
			this.GoalieSkill = Dice.getInstance().GetGausian(nominalTalent, talentRange);
			this.DefenseSkill = Dice.getInstance().GetGausian(nominalTalent, talentRange);
			this.MidfieldSkill = Dice.getInstance().GetGausian(nominalTalent, talentRange);
			this.ForwardSkill = Dice.getInstance().GetGausian(nominalTalent, talentRange);
		}
	}

	//---------------------------------------------------------
	// Accept the league position and set it in the array
	// parameter:
	//   level - level the league is currently set at
	//   leaguePos - position the team ended on in the league
	//---------------------------------------------------------
	public void setLeaguePosition(int level, int leaguePos) {
		if (this.LeaguePositions[level] < 1)
			this.LeaguePositions[level] = leaguePos;
		else if (this.LeaguePositions[level] > leaguePos)
			this.LeaguePositions[level] = leaguePos;
	}

	/**
	 * Clears only the per-season table figures; the Cumulative counters and CP carry over from
	 * season to season.
	 */
	public void ResetNewSeason(int level) {
		this.leagueLevel = level;
		this.GamesPlayed = 0;
		this.Wins = 0;
		this.Draw = 0;
		this.Losses = 0;
		this.GoalsFor = 0;
		this.GoalsAgainst =0;
		this.Pts = 0;

		this._teamAttitude = TeamAttituteEnum.Normal;
		this.IsLeagueStarted = true;

		for (int i = 0; i < this.Players.size(); i++)
			this.Players.get(i).ResetNewSeason();

		// Requires at least one player in each of Def, Mid and Fwd, as calculateTeamSkills does.
		this.calculateTeamSkills();
	}
	
	public void VerifyTeam() throws Exception {
		// there must be 11 players on the field at this time
		int numOfPlayers = 0;
		for (Player p : this.Players) {
			if (p.getPosition() != PositionEnum.Sub)
				numOfPlayers++;
		}

		if (numOfPlayers != 11)
			throw new Exception("Incorrect number of players on the field.");
	}

	public void reduceCP(int reduceFees) {
		this.CP -= reduceFees;
		if (this.CP < 0)
			this.CP = 0;
	}

	public void buyFreeAgent(FreeAgent _freeAgent) throws Exception {
		// The 24-player cap is checked before the price, so a full squad is refused even when CP
		// would cover the agent.
		if (this.Players.size() >= 24)
			throw new Exception("You can only have a total of 24 players on your team.");
		if (_freeAgent.Price > this.CP)
			throw new Exception("Sorry not enough points to execute this trade.");

		// The agent is added with whatever position it already holds; nothing here checks the
		// 11-on-field count.
		this.Players.add(_freeAgent);
		this.reduceCP(_freeAgent.Price);
	}

	//-------------------------------------------------
	// Set the results of the game
	//-------------------------------------------------
	public void SetTeamResult(ResultEnum result, int goalFor, int goalAgainst) {
		// CP per result falls by one for each level Level sits above the league's level and never
		// goes below zero, e.g. Level 2 in league 0 earns Win=1, Draw=0, Lose=0.
		this.GamesPlayed += 1;

		int cp = 0; 
		switch (result) {
		case Win:
			this.Wins++;
			this.CumulativeWins++;
			this.Pts += 3;
			cp =  3 - (this.Level - this.leagueLevel); 
			break;
		case Lose:
			this.Losses++;
			this.CumulativeLosses++;
			cp = 1 - (this.Level - this.leagueLevel); 
			break;
		case Draw:
			this.Draw++;
			this.CumulativeDraws++;
			this.Pts += 1;
			cp = 2 - (this.Level - this.leagueLevel); 
			break;
		}

		if (cp < 0)
			cp = 0;

		this.CP += cp;

		this.GoalsFor += goalFor;
		this.GoalsAgainst += goalAgainst;
	}
	
	/**
	 * Uses the same formula as SetTeamResult but for a league level passed in, so it can be shown
	 * before the season's leagueLevel is set.
	 */
	public String getExpectedCP(int leagueLvl) {
		int cpWin = 3 - (this.Level - leagueLvl);
		int cpDraw = 2 - (this.Level - leagueLvl);
		int cpLose = 1 - (this.Level - leagueLvl);
		if (cpWin < 0)
			cpWin = 0;
		if (cpDraw < 0)
			cpDraw = 0;
		if (cpLose < 0)
			cpLose = 0;
				
		return String.format("Coaching Credits for this league. Win=%d, Draw=%d, Lose=%d", cpWin, cpDraw, cpLose);
	}

	//------------------------------------------------
	// Increase the playing time of the players
	// on the field
	//------------------------------------------------
	public void IncrementPlayingTime() {
		for (int i = 0; i < this.Players.size(); i++) {
			Player player = this.Players.get(i);
			if (player.getPosition() != PositionEnum.Sub)
				player.IncreasePlayingTime();
		}
	}

	//--------------------------------------------------
	// Find a player by name on the current team
	//--------------------------------------------------
	public Player getPlayerByName(String useName) {
		int idx;
		Player player = null;
		for (idx = 0; idx < this.Players.size(); idx++) {
			// Names are matched exactly and case-sensitively; the first match wins, so names are
			// assumed unique on the team.
			if (this.Players.get(idx).Name.compareTo(useName) == 0) {
				player = this.Players.get(idx);
				break;
			}
		}
		return player;
	}

	//--------------------------------------------------
	// Check if the name exists on the current team
	//--------------------------------------------------
	public boolean isPlayerExists(String useName) {
		Player player = this.getPlayerByName(useName);
		return player != null;
	}

	//--------------------------------------------------
	// Find Player By Name on the team and remove
	//--------------------------------------------------
	public void RemovePlayerByName(String removePlayerName) {
		int idx;
		// Moving the player to Sub first recalculates skills and notifies listeners before
		// removal; the lists used for the recalculation still include the player.
		for (idx = 0; idx < this.Players.size(); idx++) {
			if (this.Players.get(idx).Name.compareTo(removePlayerName) == 0) {
				this.ChangePosition(removePlayerName, PositionEnum.Sub, -1);
				break;
			}
		}
		// If no name matches, idx equals Players.size() here and remove throws
		// IndexOutOfBoundsException.
		this.Players.remove(idx);
	}
	
	//-------------------------------------
	// Get the Goalkeeper
	//-------------------------------------
	public Player getGoalie() {
		// should only be one goalie
		Player player = null;
		for (int i = 0; i < this.Players.size(); i++) {
			if (this.Players.get(i).getPosition() == PositionEnum.G) {
				player = this.Players.get(i);
				break;
			}
		}
		return player;
	}

	//-------------------------------------
	// Get the Defenders
	//-------------------------------------
	public List<Player> getDefenders() {
		List<Player> players = new ArrayList<Player>();

		for (int i = 0; i < this.Players.size(); i++) {
			if (this.Players.get(i).getPosition() == PositionEnum.Def)
				players.add(this.Players.get(i));
		}

		return players;
	}

	//-------------------------------------
	// Get the Midfielders
	//-------------------------------------
	public List<Player> getMidfielders() {
		List<Player> players = new ArrayList<Player>();

		for (int i = 0; i < this.Players.size(); i++) {
			if (this.Players.get(i).getPosition() == PositionEnum.Mid)
				players.add(this.Players.get(i));
		}

		return players;
	}

	//-------------------------------------
	// Get the Forwards
	//-------------------------------------
	public List<Player> getForwards() {
		List<Player> players = new ArrayList<Player>();

		for (int i = 0; i < this.Players.size(); i++) {
			if (this.Players.get(i).getPosition() == PositionEnum.Fwd)
				players.add(this.Players.get(i));
		}

		return players;
	}

	
	//------------------------------------------------------------
	// Move a player to a new position
	//------------------------------------------------------------
	public ReturnValue ChangePosition(String playerName, PositionEnum position, int colNum) {
		ReturnValue ack = new ReturnValue();
		try {
			// An unknown name leaves activePlayer null, and a null name throws in the lookup; either
			// exception is caught below and returned as a failed ReturnValue.
			Player activePlayer = this.getPlayerByName(playerName);
				
			// The red-card and 11-player checks apply only when bringing a Sub onto the field;
			// moving a player already on the field, or to Sub, skips them.
			if (activePlayer.getPosition() == PositionEnum.Sub) {
				if (activePlayer.Card == CardEnum.Red)
					throw new Exception("Sorry but this player has been banned for 1 game.");
				// if we are putting in a player then only 11 players can be on the
				// team
				int numOfPlayers = 0;
				for (Player p : this.Players) {
					if (p.getPosition() != PositionEnum.Sub)
						numOfPlayers++;
				}
	
				if (numOfPlayers >= 11)
					throw new Exception("Sorry you can only have 11 players on the field.");
			}
			// Switch the position.
			activePlayer.setPosition(position);
			activePlayer.Column = colNum;
	
			// recalculate the team values
			this.calculateTeamSkills();
			// Fire the event
			this.fireOnTeamChanged();
		} catch(Exception ex) {
			ack.IsSuccess = false;
			ack.Message = ex.getMessage();
		}
		
		return ack;
	}

	//---------------------------------------------------------------
	// Swap the positions and columns of two players
	//---------------------------------------------------------------
	public void SwapPlayers(String activePlayerName, String subPlayerSwapName) throws Exception {
		// Only a null active player is tolerated; a null swap player throws NullPointerException
		// in the MinutesPlayed check.
		Player activePlayer = this.getPlayerByName(activePlayerName);
		Player swapPlayer = this.getPlayerByName(subPlayerSwapName);

		if (activePlayer != null) {
			// A sub who has already played minutes cannot come back on, even if the active player
			// is the one on the bench.
			if (swapPlayer.MinutesPlayed > 0)
				throw new Exception("Sorry but this player has already been substituted before.");

			if ( (activePlayer.getPosition() == PositionEnum.Sub && activePlayer.Card == CardEnum.Red) 
					|| (swapPlayer.getPosition() == PositionEnum.Sub && swapPlayer.Card == CardEnum.Red) )
				throw new Exception("Sorry but this player has been banned for 1 game.");

			// We will need to swap at this point
			PositionEnum activePosition = activePlayer.getPosition();
			PositionEnum swapPosition = swapPlayer.getPosition();
			int activeColumn = activePlayer.Column;
			int swapColumn = swapPlayer.Column;

			// if we are putting in a new player then only 11 players
			// can be on the team
			if (activePosition == PositionEnum.Sub && swapPosition == PositionEnum.Sub) {
				int numOfPlayers = 0;
				for (Player p : this.Players) {
					if (p.getPosition() != PositionEnum.Sub)
						numOfPlayers++;
				}
	
				if (numOfPlayers >= 11)
					throw new Exception("Sorry you can only have 11 players on the field.");
			}

			// Positions and columns are swapped together so each player takes over the other's
			// exact slot in the formation.
			activePlayer.setPosition(swapPosition);
			swapPlayer.setPosition(activePosition);
			activePlayer.Column = swapColumn;
			swapPlayer.Column = activeColumn;

			// recalculate the team values
			this.calculateTeamSkills();

			// Fire the event
			this.fireOnTeamChanged();
		}
	}

	public void ChangeTeamAttitude(TeamAttituteEnum newTeamAttitude) {
		this._teamAttitude = newTeamAttitude;
		// recalculate the team values
		this.calculateTeamSkills();
		// Fire the event
		this.fireOnTeamChanged();
	}

	//----------------------------------------------------------
	// Calculate the team skill based on the formation
	//----------------------------------------------------------
	public void calculateTeamSkills() {
		GoalieSkill = 0.0f;
		DefenseSkill = 0.0f;
		MidfieldSkill = 0.0f;
		ForwardSkill = 0.0f;

		// Only the first goalie found counts; a second G on the field is ignored, and with none
		// on the field the goal is left open.
		Player goalie = this.getGoalie();
		GoalieSkill = (goalie != null) ? goalie.Skill : 0.0f;

		List<Player> _Defs = this.getDefenders();
		for (Player player : _Defs)
			DefenseSkill += player.Skill;

		DefenseSkill /= _Defs.size();

		// modify by size of group - assume that 
		// 4 is the normal number of players
		double playerDelta = _Defs.size() - 4;
		DefenseSkill *= (1.0 + formationSkillChange * playerDelta);


		List<Player> _Mids = this.getMidfielders();
		for (Player player : _Mids)
			MidfieldSkill += player.Skill;

		MidfieldSkill /= _Mids.size();
		// modify by size of group - assume that
		// 4 is the normal number of players
		playerDelta = _Mids.size() - 4;
		MidfieldSkill *= (1.0 + formationSkillChange * playerDelta);


		List<Player> _Fwds = this.getForwards();
		for (Player player : _Fwds)
			ForwardSkill += player.Skill;

		ForwardSkill /= _Fwds.size();
		// modify by size of group - assume that 
		// 2 is the normal number of forwards
		playerDelta = _Fwds.size() - 2;
		ForwardSkill *= (1.0 + formationSkillChange * playerDelta);

		// now based on the attitude, boost one and diminish the others
		switch (this._teamAttitude) {
		case Defensive:
			GoalieSkill *= 1.05;
			DefenseSkill *= 1.25;
			MidfieldSkill *= 0.90;
			ForwardSkill *= 0.80;
			break;
		case Normal:
			break;
		case Offensive:
			GoalieSkill *= 0.95;
			DefenseSkill *= 0.80;
			MidfieldSkill *= 0.90;
			ForwardSkill *= 1.25;
			break;
		default:
			break;

		}
	}

	/**
	 * Builds 18 players, 11 starting in a 4-4-2 with one goalie and 7 on the bench, and resets CP
	 * to 70.
	 */
	public void createHumanTeam(double nominalTalent) {
		String name; 
		this.Players.clear();
		this.CP = 70;

		// Goalies 2
		for (int i = 0; i < 2; i++) {
			do {				
				name = _randomPlayerFactory.getNewName();
			} while (this.isPlayerExists(name));
			
			// The last argument is the index within the group, which becomes the player's column.
			if (i < 1)
				this.Players.add(new Player(name, PositionEnum.G, PositionEnum.G, nominalTalent, i));
			else
				this.Players.add(new Player(name, PositionEnum.G, PositionEnum.Sub, nominalTalent, i));
		}

		// Def 6
		for (int i = 0; i < 6; i++) {
			do {				
				name = _randomPlayerFactory.getNewName();
			} while (this.isPlayerExists(name));
			
			if (i < 4)
				this.Players.add(new Player(name, PositionEnum.Def, PositionEnum.Def, nominalTalent, i));
			else
				this.Players.add(new Player(name, PositionEnum.Def, PositionEnum.Sub, nominalTalent, i));
		}

		// Mid - 6
		for (int i = 0; i < 6; i++) {
			do {				
				name = _randomPlayerFactory.getNewName();
			} while (this.isPlayerExists(name));
			
			if (i < 4)
				this.Players.add(new Player(name, PositionEnum.Mid, PositionEnum.Mid, nominalTalent, i));
			else
				this.Players.add(new Player(name, PositionEnum.Mid, PositionEnum.Sub, nominalTalent, i));
		}
		// Fw - 4
		for (int i = 0; i < 4; i++) {
			do {				
				name = _randomPlayerFactory.getNewName();
			} while (this.isPlayerExists(name));
			
			if (i < 2)
				this.Players.add(new Player(name, PositionEnum.Fwd, PositionEnum.Fwd, nominalTalent, i));
			else
				this.Players.add(new Player(name, PositionEnum.Fwd, PositionEnum.Sub, nominalTalent, i));
		}

		this.calculateTeamSkills();
	}

	// Events
	public synchronized void addListener(ITeamListener obj) {
		this._listeners.add(obj);
	}
	
	public synchronized void removeListener(ITeamListener obj) {
		this._listeners.remove(obj);
	}

	/**
	 * Synchronized with add/remove so the list cannot change during iteration; a listener that
	 * throws is skipped and the others are still notified.
	 */
	public synchronized void fireOnTeamChanged() {
		Iterator<ITeamListener> listeners = this._listeners.iterator();
		while (listeners.hasNext()) {
			ITeamListener obj = listeners.next();

			try {
				obj.OnTeamChanged();
			} catch (Exception e) {
				// Fail to call the intended event
			}
		}
	}

	//----------------------------------------------------
	// Comparable implementation
	//----------------------------------------------------
	@Override
	public int compareTo(Object obj) {
		Team other = (Team)obj;
		int i = -1; // thisObj < obj ..return -1
		// Returns -1 unless this team has at least as many points; with equal points the larger
		// goal difference gives 1 and an equal difference gives 0.
		if (this.Pts >= other.Pts) {
			// thisObj > obj.. return 1
			if (this.Pts > other.Pts)
				i = 1;
			// points are the same compare goal difference
			else if (this.GoalsFor - this.GoalsAgainst >= 
					other.GoalsFor - other.GoalsAgainst)
				i = (this.GoalsFor - this.GoalsAgainst > 
				other.GoalsFor - other.GoalsAgainst) ? 1 : 0;
		}
		return i;
	}
}
