/*
 * Lets the current team choose a league before a season starts. The list holds every league
 * RandomTeamFactory gives for the team's Level, and the adapter is told that Level too; a tap
 * stores the league in selectedLeague and shows its name with the CP the team can expect there. OK
 * creates that league through the ViewModel and opens TeamView, and shows a toast instead until a
 * league has been tapped. onCreate reads the team's Level without a null check, so a current team
 * is required.
 */
package com.obmedex.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obmedex.adapters.TourneyArrayAdapter;
import com.obmedex.classes.RandomTeamFactory;
import com.obmedex.classes.ViewModel;
import com.obmedex.data.LeagueDataEx;
import com.obmedex.data.Team;

/**
 * Chooses the league for a new season; leagues above the team's Level are locked, and the list
 * does not let them be picked.
 */
public class SelectTournamentView extends Activity
{
	ViewModel _viewModel = ViewModel.getInstance();
	TourneyArrayAdapter tourneyAdapter = null;
	TextView textView_Name = null;
	LeagueDataEx selectedLeague = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selecttournament);

		// Final so the listeners can read it; the main menu opens this screen only after checking
		// that a team exists.
		final Team myTeam = _viewModel.getMyTeam();
		textView_Name = (TextView) findViewById(R.id.textView_selectournament_name);

		ListView lv = (ListView) findViewById(R.id.listView_selecttourney_listview);
		tourneyAdapter = new TourneyArrayAdapter(this, R.layout.tourneyrow, new RandomTeamFactory().getAllLeagues(myTeam.Level));
		tourneyAdapter.setLevel(myTeam.Level);
		lv.setAdapter(tourneyAdapter);
		lv.setOnItemClickListener(
				new OnItemClickListener()
				{
					public void onItemClick(AdapterView<?> parent, View v, int position, long id)
					{
						selectedLeague = tourneyAdapter.getItem(position);
						// The text puts the league name on one line and getExpectedCP for that
						// league's level on the next.
						textView_Name.setText(String.format("%s\n%s", selectedLeague.LeagueName, myTeam.getExpectedCP(selectedLeague.Level)));
					}
				});

		Button btn_Ok = (Button) findViewById(R.id.button_selecttourney_ok);
		btn_Ok.setOnClickListener(
				new OnClickListener()
				{
					public void onClick(View v)
					{
						if (selectedLeague == null)
						{
							Toast.makeText(getApplicationContext(), "Please choose a league.", Toast.LENGTH_SHORT).show();
							return;
						}
						_viewModel.CreateNewLeague(selectedLeague.Level);
						Intent myIntent = new Intent(getApplicationContext(), TeamView.class);
						// This screen is not finished here, so it stays under TeamView in the back
						// stack.
						startActivity(myIntent);
					}
				});

		Button btn_Cancel = (Button) findViewById(R.id.button_selecttourney_cancel);
		btn_Cancel.setOnClickListener(
				new OnClickListener()
				{
					public void onClick(View v)
					{
						finish();
					}
				});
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
