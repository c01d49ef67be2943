/*
 * Shows the standings of the ViewModel's current league: a week caption and a ListViewTableAdapter
 * over league.getListOfTeams, with Back finishing the screen. onCreate reads the league without a
 * null check, so a current league is required.
 */
package com.obmedex.gui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obmedex.adapters.ListViewTableAdapter;
import com.obmedex.classes.ViewModel;
import com.obmedex.data.League;

/**
 * League table of the current week, best team first; Back returns to the team screen.
 */
public class TableView extends Activity
{
	ViewModel _viewModel = ViewModel.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tableview);

		League league = _viewModel.getCurrentLeague();
		TextView textView_Week = (TextView) findViewById(R.id.textView_tableView_Week);
		// Week is shown as Week+1, as on the team screen.
		textView_Week.setText(String.format("Week %d of %d", league.Week+1, league.TotalWeeks));

		ListView lv = (ListView) findViewById(R.id.listView_teamView_tableList);
		// The adapter is built once in onCreate, so the table is not refreshed while the screen
		// stays open.
		lv.setAdapter(new ListViewTableAdapter(this, league.getListOfTeams()));

		Button btn_Back = (Button) findViewById(R.id.button_tableView_Back);
		btn_Back.setOnClickListener(
				new OnClickListener()
				{
					public void onClick(View v)
					{
						// Finishing returns to whichever screen started this one.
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
		// As on every screen, the ViewModel is restored from the Blob entry written in
		// onSaveInstanceState.
		_viewModel.loadFromStream(savedInstanceState.getByteArray("Blob"));
		super.onRestoreInstanceState(savedInstanceState);
	}
}
