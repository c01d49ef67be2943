/*
 * Android screen that plays the human team's next league match live and shows it as it runs. The
 * Start button takes the next fixture from the current league and hands both teams to the shared
 * game algorithm. While the screen is in the foreground, it listens to that algorithm and to the
 * human team, and posts state, progress and skill changes to the UI thread. When the game ends,
 * the result goes to both teams and the fixture, the rest of the week is simulated, and Back is
 * enabled. Back then leads to the end-of-season, fixture or team screen. The spinners pass the
 * chosen speed and attitude on to the algorithm and the human team.
 */
package com.obmedex.gui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.obmedex.classes.GameAlgorithm.GameSpeedEnum;
import com.obmedex.classes.GameAlgorithm.GameStateEnum;
import com.obmedex.classes.IGameAlgorithmListener;
import com.obmedex.classes.ViewModel;
import com.obmedex.data.Common.TeamAttituteEnum;
import com.obmedex.data.Fixture;
import com.obmedex.data.ITeamListener;
import com.obmedex.data.LiveGameInfo;
import com.obmedex.data.Score;
import com.obmedex.data.Team;

public class LiveGameView extends Activity implements IGameAlgorithmListener, ITeamListener{

	/**
	 * Singleton that holds the game algorithm, league and human team. This screen reads all of
	 * them and drives the game through them.
	 */
	ViewModel _viewModel = ViewModel.getInstance();
	/**
	 * Set in onResume from the current fixture, with the human side always in _myTeam. OnGameOver
	 * writes results through these two fields, so they must be set before any game ends.
	 */
	Team _myTeam = null;
	Team _opponent = null;
	
	private TextView txtView_Team1Name = null;
	private TextView txtView_Team2Name = null;
	private TextView txtView_Team1Score = null;
	private TextView txtView_Team2Score = null;
	private TextView txtView_Team1Shots = null;
	private TextView txtView_Team2Shots = null;
	private TextView txtView_Team1MidWins = null;
	private TextView txtView_Team2MidWins = null;
	private TextView txtView_Team1GoalieSkill = null;
	private TextView txtView_Team2GoalieSkill = null;
	private TextView txtView_Team1DefSkill = null;
	private TextView txtView_Team2DefSkill = null;
	private TextView txtView_Team1MidSkill = null;
	private TextView txtView_Team2MidSkill = null;
	private TextView txtView_Team1FwdSkill = null;
	private TextView txtView_Team2FwdSkill = null;
	private TextView txtView_Status = null;
	private TextView txtView_Minutes = null;
	
	private Spinner spinner_GameSpeed = null;
	private Spinner spinner_TeamAttitude = null;
	
	Button btn_PauseResume = null;
	Button btn_Back = null;
	
	/**
	 * The fixture being shown or played. Start fetches it again, and onResume keeps it once the
	 * game has completed, so OnGameOver writes its scores into the fixture that was actually
	 * played.
	 */
	Fixture fixture = null;
	/**
	 * True once SimulateWeeklyFixtures reports no further week. It only changes where Back leads.
	 */
	private boolean isSeasonOver = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.livegameview);
		
		try
		{
			// Must run before the button setup below, because it is what assigns btn_PauseResume
			// and btn_Back. Any exception here is only logged, which can leave the screen partly
			// wired.
			initializeGUI();
			
			btn_PauseResume.setTextColor(Color.WHITE);
			btn_PauseResume.setTextSize(16);		
			btn_PauseResume.setText("Start");
						
			btn_PauseResume.setOnClickListener( new View.OnClickListener() {
				
				public void onClick(View v) {
					// Only IDLE starts a game, and PLAYING and PAUSED toggle each other. COMPLETED
					// falls to default and does nothing.
					switch (_viewModel.getGameAlgorithm().getGameState()){
					case IDLE:
						// Back stays disabled until OnGameOver enables it again. onResume relies
						// on this to spot a finished game that has not yet been recorded.
						btn_Back.setEnabled(false);
						btn_PauseResume.setTextColor(Color.WHITE);
						btn_PauseResume.setTextSize(16);	
						btn_PauseResume.setText("Pause");
						fixture = _viewModel.getCurrentLeague().GetNextFixture();
						
						// the human team is always passed first
						if (fixture.Team1.IsHumanTeam)
							_viewModel.getGameAlgorithm().PlayGame(fixture.Team1, fixture.Team2);
						else
							_viewModel.getGameAlgorithm().PlayGame(fixture.Team2, fixture.Team1);
						
						break;
					case PLAYING:
						_viewModel.getGameAlgorithm().Pause();
						break;
					case PAUSED:
						_viewModel.getGameAlgorithm().Resume();
						break;
					default:
						break;
					}						
				}
			} );
			
			btn_Back.setOnClickListener( new View.OnClickListener() {				
				public void onClick(View v) {
					// Back targets: a finished season goes to the end-of-season screen, a
					// completed game goes to the fixture list, and a game not yet played goes back
					// to the team screen.
					if (isSeasonOver){
						Intent myIntent = new Intent(getApplicationContext(), EndOfSeasonView.class);
						startActivity(myIntent);
					}
					else{
						if (_viewModel.getGameAlgorithm().getGameState() == GameStateEnum.COMPLETED){
							Intent myIntent = new Intent(getApplicationContext(), FixtureView.class);
							startActivity(myIntent);
						}
						else{
							Intent myIntent = new Intent(getApplicationContext(), TeamView.class);
							startActivity(myIntent);
						}
					}
				}
			} );
		}
		catch (Exception e)
		{
			Log.v("LiveGameView", e.toString());
		}
	}
	
	public void onResume(){
		// Team order is taken again on every resume, so the "my team" columns always show the
		// human side, whether it is Team1 or Team2 in the fixture. A finished game keeps the
		// fixture it was played for, since the league has moved on to the next week.
		if (fixture == null || _viewModel.getGameAlgorithm().getGameState() != GameStateEnum.COMPLETED)
			fixture = _viewModel.getCurrentLeague().GetNextFixture();
		
		if (fixture.Team1.IsHumanTeam)
		{
			_myTeam = fixture.Team1;
			_opponent = fixture.Team2;
		}
		else
		{
			_myTeam = fixture.Team2;
			_opponent = fixture.Team1;
		}
		
		// onResume runs on the UI thread, so runOnUiThread inside this call runs the update at
		// once instead of queueing it.
		updateTeamSkillThreadSafe();
		
		
		// Progress events are missed while paused, because the listeners are removed then. Reading
		// the algorithm's current info brings the scores up to date, for example a game that
		// reached 90 minutes in the background.
		LiveGameInfo gameInfo = _viewModel.getGameAlgorithm().getLiveGameInfo();
		
		txtView_Minutes.setText(Integer.toString(gameInfo.MinutesPlayed));
		txtView_Team1Score.setText(Integer.toString(gameInfo.MyTeamScore));
		txtView_Team1Shots.setText(Integer.toString(gameInfo.MyTeamShotsAtGoal));
		txtView_Team1MidWins.setText(Integer.toString(gameInfo.MyTeamMidWon));
		txtView_Team2Score.setText(Integer.toString(gameInfo.OpponentTeamScore));
		txtView_Team2Shots.setText(Integer.toString(gameInfo.OpponentShotsAtGoal));
		txtView_Team2MidWins.setText(Integer.toString(gameInfo.OpponentMidWon));
		
		// Listeners are added only after _myTeam, _opponent and fixture are set, so callbacks
		// arriving right away find the teams in place.
		_viewModel.getGameAlgorithm().addListener(this);
		_viewModel.getMyTeam().addListener(this);
		
		// Back stays disabled from the start of this screen's game until its OnGameOver, so a game
		// that ended while the screen was paused is recorded now.
		if (_viewModel.getGameAlgorithm().getGameState() == GameStateEnum.COMPLETED && !btn_Back.isEnabled())
		{
			Score score = new Score();
			score.Team1Score = gameInfo.MyTeamScore;
			score.Team2Score = gameInfo.OpponentTeamScore;
			// OnStateChanged runs first, disabling the Pause/Resume button and showing COMPLETED;
			// then the result is recorded. For example, live info of 2 to 1 builds a score of 2
			// and 1, which becomes a win for the human team.
			OnStateChanged(GameStateEnum.COMPLETED);
			OnGameOver(score);
		}
		
		super.onResume();
	}
	
	public void onPause() {
		// After this, events from the algorithm and team no longer touch this activity; onResume
		// makes up for anything missed.
		_viewModel.getGameAlgorithm().removeListener(this);
		_viewModel.getMyTeam().removeListener(this);
		super.onPause();
	}
	
	@Override
	public void OnStateChanged(final GameStateEnum gameState) {
		// Callbacks can come from the algorithm's own thread, so all view changes are posted to
		// the UI thread.
		runOnUiThread(new Runnable() {
		     public void run() {
					switch (gameState)
					{	
					case PLAYING:
						btn_PauseResume.setTextColor(Color.WHITE);
						btn_PauseResume.setTextSize(16);
						btn_PauseResume.setText("Pause");
						break;
					case PAUSED:
						btn_PauseResume.setText("Resume");
						break;
					case COMPLETED:
						btn_PauseResume.setEnabled(false);
						break;
					}
					
					// Shows the enum name of the state, for any state, including ones the switch
					// does not handle.
					txtView_Status.setText(gameState.toString());
		     }
		});
		
	}

	@Override
	public void OnGameProgress(final LiveGameInfo gameInfo) {
		runOnUiThread(new Runnable() {
		     public void run() {
		    	 txtView_Minutes.setText(Integer.toString(gameInfo.MinutesPlayed));
		    	  	
		    	 txtView_Team1Score.setText(Integer.toString(gameInfo.MyTeamScore));
		    	 txtView_Team1Shots.setText(Integer.toString(gameInfo.MyTeamShotsAtGoal));
		    	 txtView_Team1MidWins.setText(Integer.toString(gameInfo.MyTeamMidWon));
		    	 txtView_Team2Score.setText(Integer.toString(gameInfo.OpponentTeamScore));
		    	 txtView_Team2Shots.setText(Integer.toString(gameInfo.OpponentShotsAtGoal));
		    	 txtView_Team2MidWins.setText(Integer.toString(gameInfo.OpponentMidWon));
		     }
		});
	}

	@Override
	public void OnGameOver(Score score) {
		// Score.Team1Score is the human team's goals. For example, 1 to 3 records Lose with 1 for
		// and 3 against for _myTeam, and Win with 3 for and 1 against for _opponent. This runs on
		// the calling thread; only the button changes are posted to the UI thread.
		if (score.Team1Score == score.Team2Score){
			_myTeam.SetTeamResult(Team.ResultEnum.Draw, score.Team1Score, score.Team2Score);
			_opponent.SetTeamResult(Team.ResultEnum.Draw, score.Team2Score, score.Team1Score);
		}
		else{
			if (score.Team1Score > score.Team2Score){
				_myTeam.SetTeamResult(Team.ResultEnum.Win, score.Team1Score, score.Team2Score);
				_opponent.SetTeamResult(Team.ResultEnum.Lose, score.Team2Score, score.Team1Score);
			}
			else{
				_myTeam.SetTeamResult(Team.ResultEnum.Lose, score.Team1Score, score.Team2Score);
				_opponent.SetTeamResult(Team.ResultEnum.Win, score.Team2Score, score.Team1Score);
			}
		}
		
		// The fixture keeps its own team order, so the human goals go into whichever slot holds
		// the human team. For example, if the human team is Team2 and the score is 2 to 0,
		// Team2Score becomes 2 and Team1Score becomes 0.
		if (fixture.Team1.IsHumanTeam)
		{
			fixture.Team1Score = score.Team1Score;
			fixture.Team2Score = score.Team2Score;			
		}
		else
		{
			fixture.Team2Score = score.Team1Score;
			fixture.Team1Score = score.Team2Score;
		}
		
		// Simulating the week moves the league on, which is why onResume must not fetch a new
		// fixture after completion. A false return marks the season as over.
		isSeasonOver = !_viewModel.getCurrentLeague().SimulateWeeklyFixtures();
		
		runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				btn_PauseResume.setEnabled(false);
				try{
					btn_Back.setEnabled(true);
				}
				catch (Exception e){
					Log.v("LiveGameView", e.toString());
				}
			}
		});
	}
	
	/**
	 * Skill values are cast to int, so a fractional skill shows truncated; 72.9 shows as 72. This
	 * may be called from a team listener off the UI thread, hence the posting.
	 */
	private void updateTeamSkillThreadSafe(){
		runOnUiThread(new Runnable() {
		     public void run() {
		    	 txtView_Team1Name.setText(_myTeam.Name);
		    	 txtView_Team2Name.setText(_opponent.Name);
		    	 
		    	 txtView_Team1GoalieSkill.setText(Integer.toString((int)_myTeam.GoalieSkill));
		    	 txtView_Team1DefSkill.setText(Integer.toString((int)_myTeam.DefenseSkill));
		    	 txtView_Team1MidSkill.setText(Integer.toString((int)_myTeam.MidfieldSkill));
		    	 txtView_Team1FwdSkill.setText(Integer.toString((int)_myTeam.ForwardSkill));
		    	 
		    	 txtView_Team2GoalieSkill.setText(Integer.toString((int)_opponent.GoalieSkill));
		    	 txtView_Team2DefSkill.setText(Integer.toString((int)_opponent.DefenseSkill));
		    	 txtView_Team2MidSkill.setText(Integer.toString((int)_opponent.MidfieldSkill));
		    	 txtView_Team2FwdSkill.setText(Integer.toString((int)_opponent.ForwardSkill));
		     }
		});
	}

	@Override
	public void OnTeamChanged() {
		// Any change the human team reports refreshes the names and skills of both sides.
		updateTeamSkillThreadSafe();	
	}
	
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// The whole view model is serialized into the bundle under "Blob".
		savedInstanceState.putByteArray("Blob", _viewModel.getStream());
	    super.onSaveInstanceState(savedInstanceState);
	}
	
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// Android calls this before onResume, so the restored league and algorithm are in place
		// when onResume reads the next fixture.
		_viewModel.loadFromStream(savedInstanceState.getByteArray("Blob"));
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	private void initializeGUI(){
		spinner_GameSpeed = (Spinner)findViewById(R.id.spinner_livegamegameSpeed);
		spinner_TeamAttitude = (Spinner)findViewById(R.id.spinner_livegame_teamAttitude);

		ArrayAdapter<CharSequence> gameSpeedAdapter = ArrayAdapter.createFromResource(this, R.array.gamespeed_array, R.layout.style_text_in_spinner);
		gameSpeedAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		ArrayAdapter<CharSequence> teamAttitudeAdapter = ArrayAdapter.createFromResource(this, R.array.teamattitude_array, R.layout.style_text_in_spinner);
		teamAttitudeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	

		spinner_GameSpeed.setAdapter(gameSpeedAdapter);
		spinner_TeamAttitude.setAdapter(teamAttitudeAdapter);
		
		spinner_GameSpeed.setOnItemSelectedListener(new OnItemSpeedSelectedListener());
		spinner_TeamAttitude.setOnItemSelectedListener(new OnItemTeamAttitudeSelectedListener());
		
		// Index 2 is the Normal speed and index 1 the Normal attitude. A Spinner reports its
		// initial selection to its listener, so these defaults are also sent to the algorithm and
		// the team.
		spinner_GameSpeed.setSelection(2);
		spinner_TeamAttitude.setSelection(1);
		
		btn_PauseResume = (Button)findViewById(R.id.button_LiveGameView_PauseResume);
		btn_Back = (Button)findViewById(R.id.button_livegame_goBack);
		txtView_Minutes = (TextView)findViewById(R.id.textView_LiveGameView_MinutesPlayed);
		txtView_Status = (TextView)findViewById(R.id.textView_LiveGameView_GameState);
			
		txtView_Team1Score = (TextView)findViewById(R.id.textView_LiveGameView_Team1Score);
		txtView_Team2Score = (TextView)findViewById(R.id.textView_LiveGameView_Team2Score);
		txtView_Team1Name = (TextView)findViewById(R.id.textView_LiveGameView_Team1Name);
		txtView_Team2Name = (TextView)findViewById(R.id.textView_LiveGameView_Team2Name);
		
		txtView_Team1Shots = (TextView)findViewById(R.id.textView_LiveGameView_Team1Shots);
		txtView_Team2Shots = (TextView)findViewById(R.id.textView_LiveGameView_Team2Shots);
		txtView_Team1MidWins = (TextView)findViewById(R.id.textView_LiveGameView_Team1MidWins);
		txtView_Team2MidWins = (TextView)findViewById(R.id.textView_LiveGameView_Team2MidWins);
		
		txtView_Team1GoalieSkill = (TextView)findViewById(R.id.textView_LiveGameView_Team1GoalieSkill);
		txtView_Team2GoalieSkill = (TextView)findViewById(R.id.textView_LiveGameView_Team2GoalieSkill);
		txtView_Team1DefSkill = (TextView)findViewById(R.id.textView_LiveGameView_Team1DefSkill);
		txtView_Team2DefSkill = (TextView)findViewById(R.id.textView_LiveGameView_Team2DefSkill);
		txtView_Team1MidSkill = (TextView)findViewById(R.id.textView_LiveGameView_Team1MidSkill);
		txtView_Team2MidSkill = (TextView)findViewById(R.id.textView_LiveGameView_Team2MidSkill);
		txtView_Team1FwdSkill = (TextView)findViewById(R.id.textView_LiveGameView_Team1FwdSkill);
		txtView_Team2FwdSkill = (TextView)findViewById(R.id.textView_LiveGameView_Team2FwdSkill);
		
		
		// Shows the algorithm's current state, so returning to a game in progress or finished does
		// not show a stale status.
		txtView_Status.setText(_viewModel.getGameAlgorithm().getGameState().toString());
	}
	
	private class OnItemSpeedSelectedListener implements OnItemSelectedListener{

		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {

			// Positions follow the order of gamespeed_array. Any position outside 0 to 4 leaves
			// Normal in place.
			GameSpeedEnum newSpeed = GameSpeedEnum.Normal;
			
			switch(pos){
			case 0: //slowest
				newSpeed = GameSpeedEnum.Slowest;
				break;
			case 1: //slow
				newSpeed = GameSpeedEnum.Slow;
				break;
			case 2: //normal
				newSpeed = GameSpeedEnum.Normal;
				break;
			case 3:	//fast
				newSpeed = GameSpeedEnum.Fast;
				break;
			case 4:	//fastest
				newSpeed = GameSpeedEnum.Fastest;
				break;
			}
			
			_viewModel.getGameAlgorithm().ChangeGameSpeed(newSpeed);
		}

		public void onNothingSelected(AdapterView<?> arg0) {}	
	}
	
	private class OnItemTeamAttitudeSelectedListener implements OnItemSelectedListener{

		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {			
			// Positions follow teamattitude_array. Any position outside 0 to 2 keeps Normal.
			TeamAttituteEnum attitude = TeamAttituteEnum.Normal;
			switch (pos){
			case 0:
				attitude = TeamAttituteEnum.Defensive;
				break;
			case 1:
				attitude = TeamAttituteEnum.Normal;
				break;
			case 2:
				attitude = TeamAttituteEnum.Offensive;
				break;
			}
			// Attitude is applied to the human team only; the opponent is never changed here.
			_viewModel.getMyTeam().ChangeTeamAttitude(attitude);
		}

		public void onNothingSelected(AdapterView<?> arg0) {}	
	}

}
