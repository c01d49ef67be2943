package com.obmedex.classes;

import android.os.AsyncTask;

import com.obmedex.data.Common;
import com.obmedex.data.LiveGameInfo;
import com.obmedex.data.Score;
import com.obmedex.data.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * Simulates a 90-minute match on an AsyncTask and reports state changes, per-minute progress and
 * the final score to registered listeners.
 */
public class GameAlgorithm {
	public enum GameStateEnum {
		IDLE, PLAYING, PAUSED, COMPLETED
	}
	public enum GameSpeedEnum {
		Slowest, Slow, Normal, Fast, Fastest
	}

	public Team MyTeam;
	public Team Opponent;
	
	private transient GameCommentaryFactory _gameComments = null;
	private volatile LiveGameInfo _liveGameInfo = new LiveGameInfo();
	private GameSpeedEnum _gameSpeed = GameSpeedEnum.Normal;
	/**
	 * Volatile because the background loop reads it while Pause, Resume and Reset set it from
	 * another thread.
	 */
	private volatile GameStateEnum _gameState = GameStateEnum.IDLE;
	private Common.BallLocationEnum _ballLocation = Common.BallLocationEnum.Midfield;
	private List<IGameAlgorithmListener> _listeners = new ArrayList<IGameAlgorithmListener>();
	private BackgroundTask _backgroundTask = null;

	public GameStateEnum getGameState() {return _gameState;}
	public LiveGameInfo getLiveGameInfo() {return _liveGameInfo;}
	
	public GameAlgorithm() {
	}
	
	/**
	 * Each call starts a new background task. The teams are stored in fields and also passed as
	 * task parameters, which doInBackground reads back.
	 */
	public void PlayGame(Team myTeam, Team opponentTeam) {
		MyTeam = myTeam;
		Opponent = opponentTeam;
		changeState(GameStateEnum.PLAYING);
		_backgroundTask = new BackgroundTask();
		_backgroundTask.execute(MyTeam, Opponent);
	}

	/**
	 * A game still running is cancelled, so its loop stops and it reports no game over.
	 */
	public void Reset() {
		if (_backgroundTask != null)
			_backgroundTask.cancel(true);
		changeState(GameStateEnum.IDLE);
		_liveGameInfo.Reset();
	}
	
	public void Pause() {
		changeState(GameStateEnum.PAUSED);
	}
	
	public void Resume() {
		changeState(GameStateEnum.PLAYING);
	}
	
	public void ChangeGameSpeed(GameSpeedEnum newSpeed) {
		_gameSpeed = newSpeed;
	}
	
	public synchronized void addListener(IGameAlgorithmListener listener) {
		_listeners.add(listener);
	}
	public synchronized void removeListener(IGameAlgorithmListener listener) {
		_listeners.remove(listener);
	}
	/**
	 * Listener exceptions are swallowed so one failing listener does not stop the others.
	 * Synchronized with add and remove so the list cannot change mid-iteration.
	 */
	public synchronized void fireOnStateChanged(GameStateEnum gameState) {
		for(IGameAlgorithmListener listener : _listeners) {
			try {
				listener.OnStateChanged(gameState);
			}
			catch(Exception e) {
				// continue.
			}
		}
	}
	public synchronized void fireOnGameProgress(LiveGameInfo liveGameInfo) {
		for(IGameAlgorithmListener listener : _listeners) {
			try {
				listener.OnGameProgress(liveGameInfo);
			}
			catch(Exception e) {
				// continue.
			}
		}
	}
	public synchronized void fireOnGameOver(Score score) {
		for(IGameAlgorithmListener listener : _listeners) {
			try {
				listener.OnGameOver(score);
			}
			catch(Exception e) {
				// continue.
			}
		}
	}

	
	//////////////////////////////////////////////////////////////////////
	// Private methods.
	//////////////////////////////////////////////////////////////////////
	private void changeState(GameStateEnum newState) {
		// The state is set before notifying, so a listener that calls getGameState sees the new
		// value.
		_gameState = newState;
		// Tell the listeners that the state has changed.
		fireOnStateChanged(_gameState);
	}
	
	/**
	 * Delay in milliseconds between simulated minutes. For example, Normal gives 500 ms, so 90
	 * played minutes take about 45 seconds.
	 */
	private int getGameSpeed() {
		int delayTime = 1000;
		switch(_gameSpeed)  {
			case Slowest: delayTime = 1000; break;
			case Slow: delayTime = 750; break;
			case Normal: delayTime = 500; break;
			case Fast: delayTime = 100; break;
			case Fastest: delayTime = 10; break;
		}
		return delayTime;
	}
	
	
	/**
	 * doInBackground runs off the UI thread. onProgressUpdate and onPostExecute run on the UI
	 * thread, so listeners are called there.
	 */
	private class BackgroundTask extends AsyncTask<Team, LiveGameInfo, Score> {
	    protected Score doInBackground(Team... params) {
	    	Team myTeam = params[0];
	    	Team opponent = params[1];
	    	
	    	// The commentary factory is created on first use and reused by later games.
	    	if(_gameComments==null) {
	    		_gameComments = new GameCommentaryFactory();
	    	}
	    	
	    	_liveGameInfo.Commentary = _gameComments.getStartComments();
	    	// Each update is a copy, since this thread goes on changing the live info.
	    	publishProgress(_liveGameInfo.clone());

	    	// Minutes only advance while the game is being played.
	    	int min = 0;
	    	// While not PLAYING, each pass still sleeps but min does not advance, so a paused game
	    	// waits rather than ending.
	    	while(min < 90 && !isCancelled()) {
	    		
	    		// Cleared every pass so a comment is reported only in the minute that produced it.
	    		_liveGameInfo.Commentary = null;
	    		
	    		// Check to see if we've been paused.
	    		if(_gameState==GameStateEnum.PLAYING) {
	    		
		    		// Increase the playing time for all players.
		    		myTeam.IncrementPlayingTime();
		    		
		    		// Only myTeam's playing time is increased.
		    		min++;
		    		_liveGameInfo.MinutesPlayed = min;
		    		
		    		// Pick a random number for team1.
		    		double rndNumber = Dice.getInstance().NextDouble();
	
		    		// Reports where the ball was at the start of this minute, before the switch
		    		// moves it.
		    		_liveGameInfo.BallLocation = _ballLocation;
		    		switch(_ballLocation) {
		    			case Midfield:
		    				// Chance to get the ball depends on midfield skill.
		    				double chance = myTeam.MidfieldSkill / (myTeam.MidfieldSkill + opponent.MidfieldSkill);
		    				if(rndNumber < chance) {
		    					_ballLocation = Common.BallLocationEnum.Midfield1;
		    					_liveGameInfo.MyTeamMidWon++;
		    				}
		    				else {
		    					_ballLocation = Common.BallLocationEnum.Midfield2;
		    					_liveGameInfo.OpponentMidWon++;
		    				}
		    				break;
		    			case Midfield1:  // we have the ball.
		    				// our chance to get past opponent midfield.
		    				chance = myTeam.MidfieldSkill / (myTeam.MidfieldSkill + opponent.MidfieldSkill);
		    				if(rndNumber < chance) {
		    					_ballLocation = Common.BallLocationEnum.Forward1;
		    					_liveGameInfo.MyTeamMidWon++;
		    				}
		    				else {
		    					// Losing this contest sends the ball back to Midfield rather than
		    					// straight to the opponent.
		    					_ballLocation = Common.BallLocationEnum.Midfield;
		    				}
		    				break;
		    			case Forward1: // we have the ball.
		    				// our chance to get past opponent defense.
		    				chance = myTeam.ForwardSkill / (myTeam.ForwardSkill + opponent.DefenseSkill);
		    				if(rndNumber < chance) {
		    					_ballLocation = Common.BallLocationEnum.ShotAtGoal1;
		    					_liveGameInfo.MyTeamShotsAtGoal++;
		    				}
		    				else {
		    					_ballLocation = Common.BallLocationEnum.Midfield;
		    					_liveGameInfo.OpponentDefWon++;
		    				}
		    				break;
		    			case Forward2:   // opponent has the ball.
		    				chance = opponent.ForwardSkill / (opponent.ForwardSkill + myTeam.DefenseSkill);
		    				if(rndNumber < chance) {
		    					_ballLocation = Common.BallLocationEnum.ShotAtGoal2;
		    					_liveGameInfo.OpponentShotsAtGoal++;
		    				}
		    				else {
		    					_ballLocation = Common.BallLocationEnum.Midfield;
		    					_liveGameInfo.MyTeamDefWon++;
		    				}
		    				break;
		    			case Midfield2: // opponent has the ball.
		    				chance = opponent.MidfieldSkill / (myTeam.MidfieldSkill + opponent.MidfieldSkill);
		    				if(rndNumber < chance) {
		    					_ballLocation = Common.BallLocationEnum.Forward2;
		    					_liveGameInfo.OpponentMidWon++;
		    				}
		    				else {
		    					_ballLocation = Common.BallLocationEnum.Midfield;
		    				}
		    				break;
		    			case ShotAtGoal1:  // we have the ball.
		    				chance = myTeam.ForwardSkill / (myTeam.ForwardSkill + opponent.GoalieSkill);
		    				if(rndNumber < chance) {
		    					// Goal for Team1.
		    					_liveGameInfo.MyTeamScore++;
		    					_liveGameInfo.Commentary = _gameComments.getGoalComment();
		    				}
		    				else {
		    					// Shot at goal has missed.
		    					_liveGameInfo.Commentary = _gameComments.getShotAtGoalMissedComments();
		    				}
		    				// After any shot, scored or missed, play restarts from Midfield.
		    				_ballLocation = Common.BallLocationEnum.Midfield;
		    				break;
		    			case ShotAtGoal2:   // opponent has the ball.
		    				chance = opponent.ForwardSkill / (opponent.ForwardSkill + myTeam.GoalieSkill);
		    				if(rndNumber < chance) {
		    					// Goal for Team2.
		    					_liveGameInfo.OpponentTeamScore++;
		    					_liveGameInfo.Commentary = _gameComments.getGoalComment();
		    				}
		    				else {
		    					// Shot at goal has missed.
		    					_liveGameInfo.Commentary = _gameComments.getShotAtGoalMissedComments();
		    				}
		    				_ballLocation = Common.BallLocationEnum.Midfield;
		    				break;
		    		}
		    		
			    	// Notify the UI thread.
		    		publishProgress(_liveGameInfo.clone());
	    		}
	    		
	    		// Sleep until next minute.
				try {
					// An interrupt is only logged; the loop goes on unless Reset cancelled the game.
					Thread.sleep(getGameSpeed());
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
	    	} // end minute.

	    	// This comment is set after the loop, so it is always the last progress update before
	    	// onPostExecute.
	    	_liveGameInfo.Commentary = "That's the final whistle.";
	    	publishProgress(_liveGameInfo.clone());
	    	
	    	Score newScore = new Score();
	    	newScore.Team1Score = _liveGameInfo.MyTeamScore;
	    	newScore.Team2Score = _liveGameInfo.OpponentTeamScore;
			return newScore;
		}
	
	    protected void onProgressUpdate(LiveGameInfo... liveGameInfo) {
			fireOnGameProgress(liveGameInfo[0]);
	    }
	
		/**
		 * State becomes COMPLETED before the score is sent, so OnGameOver handlers see the
		 * finished state.
		 */
		protected void onPostExecute(Score gameScore) {
			// Game is over.
			changeState(GameStateEnum.COMPLETED);
	        fireOnGameOver(gameScore);
	     }
	} // end BackgroundTask 

}
