/*
 * Screen where the player picks a saved team from a spinner and then loads it into the shared
 * ViewModel, deletes it from the database, or opens the new-team screen. The spinner's adapter
 * wraps the teams list, and refreshTeams refills that list from DBAdapter.getAllTeams on every
 * resume and after every delete, then notifies the adapter. Loading finishes the screen only on
 * success; any failed load or delete shows the ReturnValue message as a toast. The ViewModel is
 * written to the saved-instance bundle as a byte array and read back on restore.
 */
package com.obmedex.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.obmedex.classes.ViewModel;
import com.obmedex.data.ReturnValue;
import com.obmedex.db.DBAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the saved teams; the chosen one can be loaded or deleted, or a new team created.
 */
public class LoadDeleteGameView extends Activity
{
	ViewModel _viewModel = ViewModel.getInstance();
	Spinner spinner_Teams = null;
	/**
	 * The spinner's adapter holds this same list, so it is refilled in place.
	 */
	List<String> teams = new ArrayList<String>();
	ArrayAdapter<String> teamsAdapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loaddeletegame);

		spinner_Teams = (Spinner) findViewById(R.id.spinner_loaddeletegame);
		teamsAdapter = new ArrayAdapter<String>(this, R.layout.spinner_small_layout, R.id.spinnerText, teams);
		spinner_Teams.setAdapter(teamsAdapter);

		Button btn_Load = (Button) findViewById(R.id.button_loaddeletegame_load);
		btn_Load.setOnClickListener(
				new OnClickListener()
				{
					public void onClick(View v)
					{
						// getSelectedItem is null when the spinner has no entries, which happens
						// when no team is saved or the query failed.
						String teamName = (String) spinner_Teams.getSelectedItem();
						if (teamName == null)
						{
							displayToast("There is no saved team to load.");
							return;
						}
						ReturnValue ack = _viewModel.LoadGame(getApplicationContext(), teamName);
						if (ack.IsSuccess)
						{
							// On success the loaded team is now current in the ViewModel, and
							// finishing returns to the screen that opened this one.
							finish();
						}
						else
						{
							displayToast(ack.Message);
						}
					}
				});

		Button btn_Delete = (Button) findViewById(R.id.button_loaddeletegame_delete);
		btn_Delete.setOnClickListener(
				new OnClickListener()
				{
					public void onClick(View v)
					{
						String teamName = (String) spinner_Teams.getSelectedItem();
						if (teamName == null)
						{
							displayToast("There is no saved team to delete.");
							return;
						}
						ReturnValue ack = _viewModel.DeleteGame(getApplicationContext(), teamName);
						if (!ack.IsSuccess)
						{
							displayToast(ack.Message);
						}
						// The list is reloaded whether or not the delete succeeded, so the spinner
						// always matches what the database holds.
						refreshTeams();
					}
				});

		Button btn_Create = (Button) findViewById(R.id.button_loaddeletegame_create);
		btn_Create.setOnClickListener(
				new OnClickListener()
				{
					public void onClick(View v)
					{
						Intent myIntent = new Intent(getApplicationContext(), CreateNewGameView.class);
						startActivity(myIntent);
					}
				});

		Button btn_Cancel = (Button) findViewById(R.id.button_loaddeletegame_cancel);
		btn_Cancel.setOnClickListener(
				new OnClickListener()
				{
					public void onClick(View v)
					{
						finish();
					}
				});
	}

	/**
	 * Refreshed on every resume, so a team created on the next screen shows on return.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		refreshTeams();
	}

	private void refreshTeams()
	{
		DBAdapter db = new DBAdapter(getApplicationContext());
		db.open();
		List<String> savedTeams = db.getAllTeams();
		// The database is opened and closed within each refresh, so no connection stays open while
		// the screen is idle.
		db.close();

		teams.clear();
		// getAllTeams gives null when the query fails.
		if (savedTeams != null)
		{
			teams.addAll(savedTeams);
		}
		// Without this notification the spinner would keep drawing the rows it had before the
		// clear.
		teamsAdapter.notifyDataSetChanged();
	}

	private void displayToast(String message)
	{
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		// The whole ViewModel is stored under the key Blob; onRestoreInstanceState reads the same
		// key, so the two must change together.
		savedInstanceState.putByteArray("Blob", _viewModel.getStream());
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		// The ViewModel singleton is restored before super runs, so the views restore their own
		// state on top of the restored game.
		_viewModel.loadFromStream(savedInstanceState.getByteArray("Blob"));
		super.onRestoreInstanceState(savedInstanceState);
	}
}
