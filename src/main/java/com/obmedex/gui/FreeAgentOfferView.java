/*
 * Lists the user's players whose free-agency state is not None and lets a long press accept an
 * offer for one of them through a context menu. Accepting adds the offer price to the team's CP,
 * removes the player by name, refills the same list the adapter holds and notifies the adapter.
 * The pressed row's player name is kept in a field between building the menu and handling the
 * chosen item. The exit button opens the team screen, and the view model is kept in the instance
 * bundle.
 */
package com.obmedex.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.obmedex.adapters.MyFreeAgentsTableAdapter;
import com.obmedex.classes.ViewModel;
import com.obmedex.data.Common;
import com.obmedex.data.Player;

import java.util.ArrayList;
import java.util.List;

public class FreeAgentOfferView extends Activity
{
	ViewModel _viewModel = ViewModel.getInstance();
	MyFreeAgentsTableAdapter freeAgentAdapter = null;
	/**
	 * The adapter is given this very list, so it is cleared and refilled in place, never replaced.
	 */
	List<Player> freeAgentList = new ArrayList<Player>();
	/**
	 * Set in onCreateContextMenu and read in onContextItemSelected.
	 */
	String playername = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.freeagentofferview);
	    try
	    {
	    	init();
	    }
	    catch(Exception ex)
	    {
	    	Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
	    }
	}
	
	private void init()
	{
		Button btn_Exit = (Button)findViewById(R.id.button_freeagentofferview_ok);
		btn_Exit.setOnClickListener(new View.OnClickListener()
		{
				public void onClick(View v)
				{
					Intent myIntent = new Intent(getApplicationContext(), TeamView.class);
					startActivity(myIntent);
				}
		});
	    
	    ListView lv = (ListView)findViewById(R.id.listView_freeagentofferview);
	    
	    for (Player p : _viewModel.getMyTeam().Players)
	    {
	    	if (p.MyFreeAgency.State != Common.FreeAgentEnum.None)
	    	{
	    		freeAgentList.add(p);
	    	}
	    }
	    freeAgentAdapter = new MyFreeAgentsTableAdapter(this, R.layout.freeagencyrow, freeAgentList);
	    lv.setAdapter(freeAgentAdapter);
	    lv.setClickable(true);
	    // Keeps the widgets inside each row from taking focus, so presses reach the list rows
	    // themselves.
	    lv.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
	    // A long press on a row opens the context menu.
	    registerForContextMenu(lv);
	    freeAgentAdapter.notifyDataSetChanged();
	}
	   
	@Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
	{
		if (v.getId()==R.id.listView_freeagentofferview)
		{
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			// info.position indexes freeAgentList directly, because that is the list the adapter
			// shows.
			playername = freeAgentList.get(info.position).Name;
		}
	   getMenuInflater().inflate(R.menu.freeagentoffermenu, menu);
	}
	    
   @Override
   public boolean onContextItemSelected(MenuItem item) 
   {
        switch (item.getItemId()) 
        {
        	case R.id.freeagentoffer_accept:
            	Player player = _viewModel.getMyTeam().getPlayerByName(playername);
            	// The offer price is credited before the player is removed, since the lookup by
            	// name would fail afterward.
            	_viewModel.getMyTeam().CP += player.MyFreeAgency.OfferPrice;
            	_viewModel.getMyTeam().RemovePlayerByName(playername);
            	// The list is rebuilt from the team so the removed player drops out.
            	freeAgentList.clear();
        	    for (Player p : _viewModel.getMyTeam().Players)
        	    {
        	    	if (p.MyFreeAgency.State != Common.FreeAgentEnum.None)
        	    	{
        	    		freeAgentList.add(p);
        	    	}
        	    }
            	freeAgentAdapter.notifyDataSetChanged();
            	break;
        	default:
        		break;
		}
        // Returns true for every item id, so the selection is treated as handled.
        return true;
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
