/*
 * Closes out a season. It shows the league table, marks the league as not started, resets the
 * match engine, and takes the human team's 1-based index in the league's team list as its
 * finishing place. That place is recorded against the league level, and a place of 3 or better
 * raises the team's level. Everything runs once in onCreate inside one try block, so a failure
 * partway leaves the later steps undone and is only logged. The view model is saved to and
 * restored from the instance bundle.
 */
package com.obmedex.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obmedex.adapters.ListViewTableAdapter;
import com.obmedex.classes.ViewModel;
import com.obmedex.data.Team;

public class EndOfSeasonView extends Activity
{
	ViewModel _viewModel = ViewModel.getInstance();
	ListViewTableAdapter _listViewTableAdapter = null;
	/**
	 * Stays 0 if no team in the list is marked as the human team.
	 */
	int teamPosition = 0;
	TextView txtView_Message = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.endofseasonview);
		try
		{
			ListView lv = (ListView)findViewById(R.id.listView_endofSeasonView_tableList);
			_listViewTableAdapter = new ListViewTableAdapter(this, _viewModel.getCurrentLeague().getListOfTeams());
	        lv.setAdapter(_listViewTableAdapter);
	        
	        Button btn_Back = (Button)findViewById(R.id.button_endofseasonview_ok);
	        btn_Back.setOnClickListener(new View.OnClickListener()
	        {
				@Override
				public void onClick(View v)
				{
					// Starts the main screen without calling finish, so this screen stays on the
					// back stack.
					Intent myIntent = new Intent(getApplicationContext(), ObmeDexActivity.class);
					startActivity(myIntent);
				}
	        });
	        
	        txtView_Message = (TextView)findViewById(R.id.textView_endofseason_message);
	        _viewModel.getMyTeam().IsLeagueStarted = false;
	        // The last week ends here rather than on the fixture screen, so the finished match is
	        // cleared here too; otherwise the next season's first match could not start.
	        _viewModel.getGameAlgorithm().Reset();
	        
	        // The index becomes a 1-based place, so index 0 gives place 1 and index 4 gives place
	        // 5.
	        for (int pos = 0; pos < _viewModel.getCurrentLeague().getListOfTeams().size(); pos++)
	        {
	        	Team team = _viewModel.getCurrentLeague().getListOfTeams().get(pos);
	        	if (team.IsHumanTeam)
	        	{
	        		teamPosition = (pos+1);
	        		break;
	        	}
	        }
	        
	        // The place is stored per league level, keyed by the current league's Level.
	        _viewModel.getMyTeam().setLeaguePosition(_viewModel.getCurrentLeague().Level, teamPosition);
	        
	        String message;
	        // Places 1, 2 and 3 promote, and place 4 does not.
	        if (teamPosition <=3)
	        {
	        	// Raising Level is what unlocks the next league.
	        	_viewModel.getMyTeam().Level++;
	        	message = "Congratulations.  You finished top 3 in your league.  A new level has been unlocked.";
	        }
	        else
	        {
	        	message = "You did great but missed finishing top 3 to be promoted.  Just keep at it!";
	        }
	        txtView_Message.setText(message);
		}
		catch(Exception ex)
		{
			// Errors are only logged, so the screen keeps whatever was set before the failure.
			Log.v("EndOfSeasonView", ex.toString());
		}
	}
	
	@Override
	public void onSaveInstanceState (Bundle savedInstanceState)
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
