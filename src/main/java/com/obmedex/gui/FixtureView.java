/*
 * Lists the league's completed fixtures. On OK it ends the current game in the view model, then
 * opens the free-agent offers screen if any player on the user's team has a free-agency state
 * other than None, or the team screen otherwise. Setup errors are shown as a toast, and the view
 * model is saved to and restored from the instance bundle.
 */
package com.obmedex.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.obmedex.adapters.FixtureTableAdapter;
import com.obmedex.classes.ViewModel;
import com.obmedex.data.Common;
import com.obmedex.data.Player;

public class FixtureView extends Activity
{
	ViewModel _viewModel = ViewModel.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.fixtureview);
	    try
	    {
	        ListView lv = (ListView)findViewById(R.id.listView_fixtureView);
	        FixtureTableAdapter _listViewTableAdapter = new FixtureTableAdapter(this, _viewModel.getCurrentLeague().GetCompletedFixtures());
	        lv.setAdapter(_listViewTableAdapter);
	        
	        Button btn_Ok = (Button)findViewById(R.id.button_fixtureView_Ok);
	        btn_Ok.setOnClickListener(new View.OnClickListener()
	        {
				@Override
				public void onClick(View v)
				{
					// Must run before the check below, because the free-agency states inspected
					// are the ones left after the game ends.
					_viewModel.EndGame();
					boolean bAnyFreeAgents = false;
					// Stops at the first player found, since one is enough to choose the offers
					// screen.
					for (Player p : _viewModel.getMyTeam().Players)
					{
						if (p.MyFreeAgency.State != Common.FreeAgentEnum.None)
						{
							bAnyFreeAgents = true;
							break;
						}
					}
					
					if (bAnyFreeAgents)
					{
						Intent myIntent = new Intent(getApplicationContext(), FreeAgentOfferView.class);
						startActivity(myIntent);
					}
					else
					{
						// Neither branch calls finish, so this screen stays on the back stack.
						Intent myIntent = new Intent(getApplicationContext(), TeamView.class);
						startActivity(myIntent);
					}
					
				}
	        });
	        
	    }
		catch(Exception ex)
		{
			Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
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
