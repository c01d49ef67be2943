/*
 * Lists the shared view model's free agents, lets the player buy one through a long-press context
 * menu, and shows the team's CP. onCreateContextMenu stores the pressed agent in _freeAgent, and
 * onContextItemSelected then buys and removes that agent and refreshes the screen. The view model
 * is saved as a byte blob with the instance state and reloaded on restore.
 */
package com.obmedex.gui;

import android.app.Activity;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obmedex.adapters.FreeAgencyArrayAdapter;
import com.obmedex.classes.ViewModel;
import com.obmedex.data.FreeAgent;

public class FreeAgentView  extends Activity {
	
	/**
	 * Singleton instance, so team, free agents and CP are the same objects other screens use.
	 */
	ViewModel _viewModel = ViewModel.getInstance();
	FreeAgencyArrayAdapter freeAgentAdapter=null;
	TextView textView_CP = null;
	
	/**
	 * Only set when a context menu opens on the list, and read by the Buy action, so it holds the
	 * last pressed row.
	 */
	private FreeAgent _freeAgent=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.freeagentview);
		try {                     
			textView_CP = (TextView) findViewById(R.id.textView_freeagentview_cp);

	    	ListView lv = (ListView) findViewById(R.id.listView_freeagents);
	        
		     // The adapter wraps the list returned by the factory; after a purchase, updateGUI
		     // calls notifyDataSetChanged to redraw the rows.
		     freeAgentAdapter = new FreeAgencyArrayAdapter(this, R.layout.freeagencyrow, _viewModel.getFreeAgentFactory().getFreeAgents());
			
	        lv.setClickable(true);
	        lv.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
			
			registerForContextMenu(lv);          

		    lv.setAdapter(freeAgentAdapter);
		    
		    Button btn_Back = (Button) findViewById(R.id.button_freeagentview_back);
		    btn_Back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}			
			});
		    
		    updateGUI();	

		} catch (Exception ex) {
			// Any setup failure is shown as a toast, and the activity stays open with whatever
			// views were wired before the exception.
			Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
		}		
    }
    /**
     * Needs onCreate to have assigned freeAgentAdapter and textView_CP first.
     */
    private void updateGUI() {
    	
    	freeAgentAdapter.notifyDataSetChanged();
    	textView_CP.setText(Integer.toString(_viewModel.getMyTeam().CP));
	}

	@Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		if (v.getId() == R.id.listView_freeagents) {		
	        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			// The pressed row's position indexes the factory's current list, which is the same
			// order the adapter shows.
			_freeAgent = _viewModel.getFreeAgentFactory().getFreeAgents().get(info.position);
		}
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.freeagenttrademenu, menu);
	    
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.freeagenttrademenu_Buy:
			try {				
				{
					_viewModel.getMyTeam().buyFreeAgent(_freeAgent);
					// Runs only if buyFreeAgent returned normally; if it throws, the agent stays
					// listed and the exception message is shown.
					_viewModel.getFreeAgentFactory().RemoveFreeAgent(_freeAgent.Name);
					updateGUI();
				}
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
		// Returns true for every item, including unknown ones, so the selection is always treated
		// as handled.
		return true;
	}
	
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {   	
    	// The whole view model is stored under "Blob", the same key onRestoreInstanceState reads
    	// back.
    	savedInstanceState.putByteArray("Blob", _viewModel.getStream());

    	super.onSaveInstanceState(savedInstanceState);
    	
    }
    
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    	byte[] blob = savedInstanceState.getByteArray("Blob");
    	// Rebuilds the singleton's state from the blob before the base class restores the view
    	// state.
    	_viewModel.loadFromStream(blob);
    	
        super.onRestoreInstanceState(savedInstanceState);
      
    }
}
