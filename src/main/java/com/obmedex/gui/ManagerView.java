/*
 * Shows the current team's players through a ManagerArrayAdapter over the team's own Players list,
 * with the team's CP beside it. A long press on a row opens a context menu: onCreateContextMenu
 * remembers the pressed player in _player, and onContextItemSelected then either starts TrainView
 * with the player's name and an action, or puts the player up for trade and redraws. Buy player
 * opens the free-agent screen and Back opens TeamView. onResume redraws the list and the CP, since
 * those screens change the same team object.
 */
package com.obmedex.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obmedex.adapters.ManagerArrayAdapter;
import com.obmedex.classes.ViewModel;
import com.obmedex.data.Common;
import com.obmedex.data.Player;

/**
 * The squad with its trade state and CP; a long press trains, rehabs or sells a player.
 */
public class ManagerView extends Activity
{
	ViewModel _viewModel = ViewModel.getInstance();
	ManagerArrayAdapter managerAdapter = null;
	TextView textView_CP = null;

	private Player _player = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.managerview);

		textView_CP = (TextView) findViewById(R.id.txtView_managerview_coachingpts);

		ListView lv = (ListView) findViewById(R.id.listView_managerview_teamlist);
		// The adapter wraps the team's Players list itself, so changes made elsewhere appear after
		// notifyDataSetChanged without building a new adapter.
		managerAdapter = new ManagerArrayAdapter(this, R.layout.playerlisttraderow, _viewModel.getMyTeam().Players);
		// Blocking focus for the row children lets the rows themselves receive the long press that
		// opens the context menu.
		lv.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
		registerForContextMenu(lv);
		lv.setAdapter(managerAdapter);

		Button btn_BuyPlayer = (Button) findViewById(R.id.button_managerview_buyplayer);
		btn_BuyPlayer.setOnClickListener(
				new OnClickListener()
				{
					public void onClick(View v)
					{
						Intent myIntent = new Intent(getApplicationContext(), FreeAgentView.class);
						startActivity(myIntent);
					}
				});

		Button btn_Back = (Button) findViewById(R.id.button_managerview_back);
		btn_Back.setOnClickListener(
				new OnClickListener()
				{
					public void onClick(View v)
					{
						Intent myIntent = new Intent(getApplicationContext(), TeamView.class);
						startActivity(myIntent);
					}
				});
	}

	/**
	 * Refreshed on every resume, so players bought or trained on the next screens show on return.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		updateGUI();
	}

	private void updateGUI()
	{
		managerAdapter.notifyDataSetChanged();
		textView_CP.setText(Integer.toString(_viewModel.getMyTeam().CP));
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		if (v.getId() == R.id.listView_managerview_teamlist)
		{
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			// _player must be set here because onContextItemSelected reads it next; only presses
			// on the team list update it.
			_player = managerAdapter.getItem(info.position);
		}
		getMenuInflater().inflate(R.menu.manageraction_menu, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case R.id.managerAction_Train:
			Intent myIntent = new Intent(getApplicationContext(), TrainView.class);
			// The player is passed by name, not by object, together with the action to perform.
			myIntent.putExtra("Name", _player.Name);
			// An unfit player is rehabilitated instead of trained.
			myIntent.putExtra("Action", (_player.Fitness < Common.FitnessThreshold) ? "Rehab" : "Train");
			startActivity(myIntent);
			break;
		case R.id.manageraction_Sell:
			// Selling only marks the player in his FreeAgency; he is not removed from Players
			// here, and updateGUI redraws his row to show the trade mark.
			_player.MyFreeAgency.AddToFreeAgency();
			updateGUI();
			break;
		default:
			break;
		}
		// Returning true marks the selection as handled for every id, including ones this switch
		// ignores.
		return true;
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
