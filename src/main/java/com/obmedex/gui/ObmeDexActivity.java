/*
 * Main menu of the game: buttons open the load/delete, purchase and tutorial screens, open the
 * team screen or the league choice for the current team, and save the current team under its own
 * name. onResume redraws the team name, level and cumulative record, or placeholder text when the
 * ViewModel has no team, and sets each of the fifteen trophy controls from RandomTeamFactory's
 * league list and the team's LeaguePositions. The team and save buttons check getMyTeam for null
 * first and show a toast instead. The ViewModel is saved to and restored from the instance bundle
 * under Blob.
 */
package com.obmedex.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obmedex.classes.RandomTeamFactory;
import com.obmedex.classes.ViewModel;
import com.obmedex.data.LeagueDataEx;
import com.obmedex.data.ReturnValue;
import com.obmedex.data.Team;

import java.util.List;

/**
 * Main menu: shows the current team with one trophy per league, and leads to the other screens.
 */
public class ObmeDexActivity extends Activity
{
	/**
	 * The singleton is shared with the other screens, so the team shown here is whatever they last
	 * loaded or created.
	 */
	ViewModel _viewModel = ViewModel.getInstance();

	/**
	 * One trophy per league level, in the order of RandomTeamFactory.getAllLeagues.
	 */
	private final int[] trophyIds = { R.id.trophycontrolLevel0, R.id.trophycontrolLevel1, R.id.trophycontrolLevel2,
			R.id.trophycontrolLevel3, R.id.trophycontrolLevel4, R.id.trophycontrolLevel5, R.id.trophycontrolLevel6,
			R.id.trophycontrolLevel7, R.id.trophycontrolLevel8, R.id.trophycontrolLevel9, R.id.trophycontrolLevel10,
			R.id.trophycontrolLevel11, R.id.trophycontrolLevel12, R.id.trophycontrolLevel13, R.id.trophycontrolLevel14 };

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		Button btn_LoadDelete = (Button) findViewById(R.id.button_main_loaddeletegame);
		btn_LoadDelete.setOnClickListener(
				new OnClickListener()
				{
					public void onClick(View v)
					{
						Intent myIntent = new Intent(getApplicationContext(), LoadDeleteGameView.class);
						startActivity(myIntent);
					}
				});

		Button btn_Team = (Button) findViewById(R.id.button_main_TeamView);
		btn_Team.setOnClickListener(
				new OnClickListener()
				{
					public void onClick(View v)
					{
						Team myTeam = _viewModel.getMyTeam();
						if (myTeam == null)
						{
							Toast.makeText(getApplicationContext(), "Please create or load a team first.", Toast.LENGTH_SHORT).show();
						}
						else
						{
							// A running season goes straight to the team; otherwise a league is chosen first.
							Intent myIntent = new Intent(getApplicationContext(), myTeam.IsLeagueStarted ? TeamView.class : SelectTournamentView.class);
							startActivity(myIntent);
						}
					}
				});

		Button btn_Buy = (Button) findViewById(R.id.button_main_buy);
		btn_Buy.setOnClickListener(
				new OnClickListener()
				{
					public void onClick(View v)
					{
						Intent myIntent = new Intent(getApplicationContext(), InAppPurchaseView.class);
						startActivity(myIntent);
					}
				});

		Button btn_Help = (Button) findViewById(R.id.button_mainview_help);
		btn_Help.setOnClickListener(
				new OnClickListener()
				{
					public void onClick(View v)
					{
						Intent myIntent = new Intent(getApplicationContext(), TutorialView.class);
						startActivity(myIntent);
					}
				});

		Button btn_Save = (Button) findViewById(R.id.button_teamView_Save);
		btn_Save.setOnClickListener(
				new OnClickListener()
				{
					public void onClick(View v)
					{
						Team myTeam = _viewModel.getMyTeam();
						if (myTeam == null)
						{
							Toast.makeText(getApplicationContext(), "There is no team to save.", Toast.LENGTH_SHORT).show();
							return;
						}
						// The game is saved under the team's own name; the tests show a second
						// save with the same name replaces the stored record instead of adding
						// one.
						ReturnValue ack = _viewModel.SaveGame(getApplicationContext(), myTeam.Name);
						// The ViewModel's message is shown only on failure; a success shows a
						// fixed text.
						Toast.makeText(getApplicationContext(), ack.IsSuccess ? "Game saved." : ack.Message, Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Read on every resume, because a team loaded or created on another screen replaces the
		// ViewModel's team while this screen is paused.
		Team myTeam = _viewModel.getMyTeam();
		TextView textView_TeamName = (TextView) findViewById(R.id.textView_main_teamname);
		TextView textView_Level = (TextView) findViewById(R.id.textView_main_level);
		TextView textView_TeamStats = (TextView) findViewById(R.id.textView_main_teamStats);

		if (myTeam == null)
		{
			textView_TeamName.setText("No team loaded");
			textView_Level.setText("");
			textView_TeamStats.setText("");
		}
		else
		{
			textView_TeamName.setText(myTeam.Name);
			textView_Level.setText(String.format("Level %d", myTeam.Level));
			textView_TeamStats.setText(String.format("Won %d, Drawn %d, Lost %d", myTeam.CumulativeWins, myTeam.CumulativeDraws, myTeam.CumulativeLosses));
		}

		// Only the league names are read here, so the level passed does not matter.
		List<LeagueDataEx> leagues = new RandomTeamFactory().getAllLeagues(0);
		// The loop runs over all of trophyIds, so the league list must hold at least fifteen
		// entries, and so must LeaguePositions when a team is loaded.
		for (int i = 0; i < trophyIds.length; i++)
		{
			trophycontrol trophy = (trophycontrol) findViewById(trophyIds[i]);
			// With no team every trophy gets position 0; the tests expect position 1 to show the
			// first-place trophy and 0 the not-completed one.
			trophy.SetTrophy(leagues.get(i).LeagueName, (myTeam == null) ? 0 : myTeam.LeaguePositions[i]);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		savedInstanceState.putByteArray("Blob", _viewModel.getStream());
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		_viewModel.loadFromStream(savedInstanceState.getByteArray("Blob"));
		super.onRestoreInstanceState(savedInstanceState);
	}
}
