/*
 * Process-wide game state reached through getInstance, holding the player's team, the current
 * league, the free-agent factory and the match algorithm. CreateNewGame must run before
 * CreateNewLeague or EndGame, since those dereference the team and league without checks.
 * getStream and SaveGame wrap team, league and factory in one GameStateBundle using Java
 * serialization. loadFromStream and LoadGame read a bundle back and replace those three fields.
 * SaveGame, LoadGame and DeleteGame share one DBAdapter, opening it per call and closing it in
 * finally.
 */
package com.obmedex.classes;

import android.content.Context;
import android.util.Log;

import com.obmedex.data.Common;
import com.obmedex.data.GameStateBundle;
import com.obmedex.data.League;
import com.obmedex.data.Player;
import com.obmedex.data.ReturnValue;
import com.obmedex.data.Team;
import com.obmedex.db.DBAdapter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

public class ViewModel {

	/**
	 * Created lazily on first getInstance call with no locking, so first access is expected from
	 * one thread.
	 */
	private static ViewModel _instance = null;
	private Team myTeam = null;
	private League currentLeague = null;
	private FreeAgentFactory freeAgentFactory = null;
	private GameAlgorithm gameAlgorithm = null;
	/**
	 * Built from the first Context passed to a save, load or delete and reused afterwards, so
	 * later contexts are ignored.
	 */
	public DBAdapter db = null;

	private ViewModel() {
		gameAlgorithm = new GameAlgorithm();
		freeAgentFactory = new FreeAgentFactory();
	}

	public Team getMyTeam() {
		return this.myTeam;
	}

	public void setMyTeam(Team myTeam) {
		this.myTeam = myTeam;
	}

	public League getCurrentLeague() {
		return this.currentLeague;
	}

	public void setCurrentLeague(League currentLeague) {
		this.currentLeague = currentLeague;
	}

	public FreeAgentFactory getFreeAgentFactory() {
		return this.freeAgentFactory;
	}

	public void setFreeAgentFactory(FreeAgentFactory freeAgentFactory) {
		this.freeAgentFactory = freeAgentFactory;
	}

	/**
	 * Rebuilds the algorithm if a caller has set it to null, so this getter never returns null.
	 */
	public GameAlgorithm getGameAlgorithm() {
		if (this.gameAlgorithm == null) {
			this.gameAlgorithm = new GameAlgorithm();
		}
		return this.gameAlgorithm;
	}

	public void setGameAlgorithm(GameAlgorithm ga) {
		this.gameAlgorithm = ga;
	}

	public static ViewModel getInstance() {
		if (_instance == null) {
			_instance = new ViewModel();
		}
		return _instance;

	}

	/**
	 * Closes out a match in order: team attitude back to Normal, a weekly free-agency tick per
	 * player using that player's talent, a factory update, per-player after-game updates, then an
	 * algorithm reset.
	 */
	public void EndGame() {

		myTeam.ChangeTeamAttitude(Common.TeamAttituteEnum.Normal);

		for (int i = 0; i < myTeam.Players.size(); i++) {
			Player currentPlayer = myTeam.Players.get(i);
			currentPlayer.MyFreeAgency.NewWeek(currentPlayer.Talent);
		}

		// various updates
		freeAgentFactory.UpdateFreeAgents();
		// Running count of players booked so far in this loop, passed to each later player. If the
		// first two players report a booking, the third receives 2.
		int numOfBookings = 0;
		for (int i = 0; i < myTeam.Players.size(); i++) {
			Player currentPlayer = myTeam.Players.get(i);
			boolean isBooked = currentPlayer.UpdateAfterGame(numOfBookings);
			if (isBooked)
				numOfBookings++;
		}

		gameAlgorithm.Reset();

	}

	/**
	 * Returns the serialized bundle, or null if any step throws. The bytes are taken after flush
	 * so buffered object data is included.
	 */
	public byte[] getStream() {

		byte[] bytes = null;

		try {
			GameStateBundle _bundle = new GameStateBundle(myTeam,
					currentLeague, freeAgentFactory);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutput out = new ObjectOutputStream(bos);
			out.writeObject(_bundle);
			out.flush();
			bytes = bos.toByteArray();
			out.close();
			bos.close();
		} catch (Exception ex) {
			bytes = null;
		}
		return bytes;
	}

	/**
	 * Fields are assigned only after readObject succeeds. Any exception is swallowed, so a bad or
	 * empty blob leaves the current state as it was and gives no signal to the caller.
	 */
	public void loadFromStream(byte[] blob) {
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(blob);
			ObjectInput in = new ObjectInputStream(bis);
			GameStateBundle _bundle = (GameStateBundle) in.readObject();
			bis.close();
			in.close();
			this.myTeam = _bundle.get_myTeam();
			this.currentLeague = _bundle.get_currentLeague();
			this.freeAgentFactory = _bundle.get_freeAgentFactory();
		} catch (Exception ex) {
		}

	}

	/**
	 * Stores the serialized bundle under filename, updating an existing row or inserting a new
	 * one. Only a thrown exception marks the result as failed, and the message is also logged.
	 */
	public ReturnValue SaveGame(Context context, String filename) {

		ReturnValue ack = new ReturnValue();

		if (db == null) {
			db = new DBAdapter(context);
		}

		try {
			db.open();
			GameStateBundle _bundle = new GameStateBundle(myTeam,
					currentLeague, freeAgentFactory);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutput out = new ObjectOutputStream(bos);
			out.writeObject(_bundle);
			out.flush();
			out.close();
			bos.close();
			// Read after out.close, which has already flushed the object data into bos, so the
			// array is complete.
			byte[] bytes = bos.toByteArray();
			if (db.isTeamExist(filename)) {
				db.updateTeam(filename, bytes);
			}
			else {
				db.insertTeam(filename, bytes);
			}
		} catch (Exception ex) {
			ack.IsSuccess = false;
			ack.Message = ex.toString();
			Log.v("ViewModel", ex.toString());
		}
		finally {
			db.close();
		}
		return ack;
	}

	/**
	 * A missing record (null blob) leaves the state unchanged and returns the result without
	 * marking a failure. Only an exception marks it failed.
	 */
	public ReturnValue LoadGame(Context context, String filename) {

		ReturnValue ack = new ReturnValue();

		if (db == null) {
			db = new DBAdapter(context);
		}

		try {
			db.open();
			byte[] blob = db.getTeam(filename);
			if (blob != null) {
				ByteArrayInputStream bis = new ByteArrayInputStream(blob);
				ObjectInput in = new ObjectInputStream(bis);
				GameStateBundle _bundle = (GameStateBundle) in.readObject();
				bis.close();
				in.close();
				this.myTeam = _bundle.get_myTeam();
				this.currentLeague = _bundle.get_currentLeague();
				this.freeAgentFactory = _bundle.get_freeAgentFactory();
			}
		} catch (Exception ex) {
			ack.IsSuccess = false;
			ack.Message = ex.getMessage();
		}
		finally {
			db.close();
		}
		return ack;
	}

	/**
	 * Reports failure both when deleteTeam returns false and when it throws, naming filename in
	 * the message either way.
	 */
	public ReturnValue DeleteGame(Context context, String filename) {

		ReturnValue ack = new ReturnValue();
		if (db == null) {
			db = new DBAdapter(context);
		}

		try {
			db.open();
			boolean isOk = db.deleteTeam(filename);
			if (!isOk) {
				ack.IsSuccess = false;
				ack.Message = String.format("Failed to delete %s", filename);
			}
		} catch (Exception ex) {
			ack.IsSuccess = false;
			ack.Message = String.format("Failed to delete %s. %s", filename,ex.getMessage());
		}
		finally {
			db.close();
		}
	
		return ack;
	}

	/**
	 * Replaces team and league but keeps the existing free-agent factory, pointing it at the new
	 * team so both work on the same Team object.
	 */
	public ReturnValue CreateNewGame(String teamName) {

		ReturnValue ack = new ReturnValue();
		try {
			currentLeague = new League();
			myTeam = new Team(teamName, true, 15.0f);
			freeAgentFactory.myTeam = myTeam;
		} catch (Exception ex) {
			ack.IsSuccess = false;
			ack.Message = ex.getMessage();
		}

		return ack;
	}

	/**
	 * Errors are only logged, so a failed league setup returns normally and the caller cannot
	 * tell. The team is reset only if the league call succeeded.
	 */
	public void CreateNewLeague(int level) {
		try {
			currentLeague.CreateNewLeague(level, myTeam, freeAgentFactory);
			myTeam.ResetNewSeason(level);
		} catch (Exception ex) {
			Log.v("ViewModel", ex.toString());
		}
	}
}
