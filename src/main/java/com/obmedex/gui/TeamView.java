/*
 * Shows the user's team as a pitch of slot views (one goalie, five defence, five midfield and four
 * forward slots) beside a sorted list of substitutes and the team's level, CP and per-line skill
 * totals. The data lives in the shared ViewModel singleton. Lineup edits are two-tap actions: the
 * first tap stores a player name in _sourcePlayer, and the second tap either moves the selection,
 * swaps the two players, or moves the selected player into an empty slot. A long press benches a
 * starter. Between onResume and onStop the activity listens to the team, and each OnTeamChanged
 * redraws every view on the UI thread through updateGUIThreadSafe.
 */
package com.obmedex.gui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obmedex.adapters.TeamArrayAdapter;
import com.obmedex.classes.ViewModel;
import com.obmedex.data.Common;
import com.obmedex.data.ITeamListener;
import com.obmedex.data.Player;
import com.obmedex.data.PlayerControlTag;
import com.obmedex.data.ReturnValue;
import com.obmedex.data.Team;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TeamView extends Activity implements ITeamListener {

	
	/**
	 * Shared singleton, so team edits made here are the same data the other activities read.
	 */
	ViewModel _viewModel =  ViewModel.getInstance();
	
	
	TeamArrayAdapter teamlistAdapter = null;
	
	
	/**
	 * Players whose position is Sub, sorted by Player's natural order. This is the list handed to
	 * teamlistAdapter, and updateGUIThreadSafe clears and refills it in place before notifying the
	 * adapter.
	 */
	ArrayList<Player> Substitutes = new ArrayList<Player>();
	ArrayList<trophycontrol> trophies = null;
	
	ListView lv = null;	
	
	TextView textView_Level = null;
	TextView textView_CP = null;
	TextView textView_GoalieSkill =null;
	TextView textView_DefSkill = null;
	TextView textView_MidSkill = null;
	TextView textView_FwdSkill =null;
	TextView textView_ActivePlayer = null;
	TextView textView_Week = null;
	
	//Playercontrol
	PlayerControl goalieCtrl = null;
	/**
	 * The array lengths fix the slot counts (5, 5, 4). A slot's index is both the column stored in
	 * its tag and the Column a player must have to be drawn in it.
	 */
	PlayerControl[] defCtrls = new PlayerControl[5];
	PlayerControl[] midCtrls = new PlayerControl[5];
	PlayerControl[] fwdCtrls = new PlayerControl[4];
	
	
	
	
	
	/**
	 * Name of the player chosen by the first tap of a two-tap action, or null when nothing is
	 * selected. List clicks and slot clicks share it, so a substitute can be paired with a
	 * starter.
	 */
	private String _sourcePlayer = null;
	ProgressDialog _pd = null;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teamview);
		
		// If any setup step throws, the rest of the wiring is skipped and the message is shown as
		// a toast.
		try {
	
			
			Button button_Table = (Button) findViewById(R.id.button_teamView_Table);
			button_Table.setOnClickListener( 
					new OnClickListener() 
					{
						public void onClick(View v)
				        {
				        	Intent myIntent = new Intent(getApplicationContext(), TableView.class);
				        	startActivity(myIntent);
				         }
					});
			
			Button button_NextGame = (Button) findViewById(R.id.button_teamView_nextFixture);
			button_NextGame.setOnClickListener( 
					new OnClickListener() 
					{
						public void onClick(View v)
				        {
							try
							{
								// The live game opens only when VerifyTeam returns normally;
								// otherwise its message is shown.
								_viewModel.getMyTeam().VerifyTeam();
								
					        	Intent myIntent = new Intent(getApplicationContext(), LiveGameView.class);
					        	startActivity(myIntent);
							}
							catch(Exception ex) {
								displayToast(ex.getMessage());
							}
				         }
					});
			
			
			Button btn_Back = (Button) findViewById(R.id.button_teamView_Back);
			btn_Back.setOnClickListener( 
					new OnClickListener() 
					{
						public void onClick(View v)
				        {
				        	Intent myIntent = new Intent(getApplicationContext(), ObmeDexActivity.class);
				        	startActivity(myIntent);
				        }
					});
			
			Button btn_Manager = (Button) findViewById(R.id.button_teamView_ManagerView);
			btn_Manager.setOnClickListener( 
					new OnClickListener() 
					{
						public void onClick(View v)
				        {
				        	Intent myIntent = new Intent(getApplicationContext(), ManagerView.class);
				        	startActivity(myIntent);
				        }
					});
			
			
			textView_Week = (TextView) findViewById(R.id.textView_teamview_week);
			textView_ActivePlayer = (TextView) findViewById(R.id.textView_teamView_ActivePlayer);
			textView_Level = (TextView) findViewById(R.id.textView_teamView_Level);
			textView_CP = (TextView) findViewById(R.id.textView_teamView_CP);
			textView_GoalieSkill =(TextView) findViewById(R.id.textView_teamView_GoalieSkill);
			textView_DefSkill = (TextView) findViewById(R.id.textView_teamView_DefSkill);
			textView_MidSkill = (TextView) findViewById(R.id.textView_teamView_MidSkill);
			textView_FwdSkill =(TextView) findViewById(R.id.textView_teamView_FwdSkill);
			
			
			
			goalieCtrl = (PlayerControl) findViewById(R.id.playerControl_Goalie);
			defCtrls[0] = (PlayerControl) findViewById(R.id.playerControl_Def1);
			defCtrls[1] = (PlayerControl) findViewById(R.id.playerControl_Def2);
			defCtrls[2] = (PlayerControl) findViewById(R.id.playerControl_Def3);
			defCtrls[3] = (PlayerControl) findViewById(R.id.playerControl_Def4);
			defCtrls[4] = (PlayerControl) findViewById(R.id.playerControl_Def5);
			midCtrls[0] = (PlayerControl) findViewById(R.id.playerControl_Mid1);
			midCtrls[1] = (PlayerControl) findViewById(R.id.playerControl_Mid2);
			midCtrls[2] = (PlayerControl) findViewById(R.id.playerControl_Mid3);
			midCtrls[3] = (PlayerControl) findViewById(R.id.playerControl_Mid4);
			midCtrls[4] = (PlayerControl) findViewById(R.id.playerControl_Mid5);
			fwdCtrls[0] = (PlayerControl) findViewById(R.id.playerControl_Fwd1);
			fwdCtrls[1] = (PlayerControl) findViewById(R.id.playerControl_Fwd2);
			fwdCtrls[2] = (PlayerControl) findViewById(R.id.playerControl_Fwd3);
			fwdCtrls[3] = (PlayerControl) findViewById(R.id.playerControl_Fwd4);
			
			
			// Initial fill of the bench list, using the same Sub filter and sort as the refresh in
			// updateGUIThreadSafe.
			for (Player player : _viewModel.getMyTeam().Players)
			{
				if (player.getPosition() == Common.PositionEnum.Sub)
					Substitutes.add(player);
			}

			Collections.sort(Substitutes);
		
		
			
			

			lv = (ListView)findViewById(R.id.listView_teamView_teamList);
			lv.setClickable(true);
			
			teamlistAdapter = new TeamArrayAdapter(this, 
		              android.R.layout.simple_list_item_1, Substitutes);
			// Keeps child views inside the rows from taking focus, so taps on a row reach
			// onItemClick.
			lv.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
			lv.setAdapter(teamlistAdapter);
		
			
			// Handle clicks on a substitute in the list
			lv.setOnItemClickListener(
				new OnItemClickListener() 
				{
		            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
		            {
		            
		            	// The click position indexes Substitutes directly, because the adapter
		            	// shows that list in that order.
		            	Player player = Substitutes.get(position);
		            	if (_sourcePlayer == null)
		            	{
		            		_sourcePlayer = player.Name;
		            		textView_ActivePlayer.setText(String.format("%s, %s, %d, %d", player.Name, player.NativePosition.toString(), (int)player.Talent, (int)player.Skill  ));
		            	}
		            	else
		            	{
		            	
		            		// Both lookups go through the team by name. If a substitute is already
		            		// selected, a second substitute has the same Sub position, so the
		            		// selection just moves to it. If a Def starter is selected and a
		            		// substitute is tapped, the positions differ and the two are swapped.
		            		if (_viewModel.getMyTeam().getPlayerByName(player.Name).getPosition() == _viewModel.getMyTeam().getPlayerByName(_sourcePlayer).getPosition())
		            		{
		            			_sourcePlayer = player.Name;
			            		textView_ActivePlayer.setText(String.format("%s, %s, %d, %d", player.Name, player.NativePosition.toString(), (int)player.Talent, (int)player.Skill  ));	
		            		}
		            		else
		            		{
		    	            	try
		    	            	{
		    	            		_viewModel.getMyTeam().SwapPlayers(_sourcePlayer, player.Name);
		    	            		// Cleared only after SwapPlayers returns, so a failed swap
		    	            		// keeps the first player selected.
		    	            		_sourcePlayer = null;
		    	            	} 
		    	            	catch (Exception e) 
		    	            	{
		    	            		e.printStackTrace();
		    	            		displayToast(e.getMessage());
		    	            	}
		            		}
		            		
		            		
		            	}
		            
		            }
		        }
			);
			
			
			// One instance of each listener serves all slots; the slot's identity comes from its
			// tag.
			OnStarting11ClickListener btnListener = new OnStarting11ClickListener();
			OnStarting11LongClickListener btnLongListener = new OnStarting11LongClickListener();
			
			
			PlayerControlTag tag;
			
			// Goalie
			goalieCtrl.setOnClickListener(btnListener);
			tag = new PlayerControlTag(Common.PositionEnum.G, 0);
			goalieCtrl.setTag(tag);
			
			
			
			for (int i = 0; i < defCtrls.length; i++)
			{
				PlayerControl btn = defCtrls[i];
				
				btn.setOnClickListener(btnListener);
				btn.setOnLongClickListener(btnLongListener);
				
				// The tag's column equals the array index, which is the Column value
				// updateGUIThreadSafe matches against.
				tag = new PlayerControlTag(Common.PositionEnum.Def, i);
				btn.setTag(tag);
			}
			

			for (int i = 0; i < midCtrls.length; i++)
			{
				PlayerControl btn = midCtrls[i];
				
				btn.setOnClickListener(btnListener);
				btn.setOnLongClickListener(btnLongListener);
				
				tag = new PlayerControlTag(Common.PositionEnum.Mid, i);
				btn.setTag(tag);
			}
			
			

			for (int i = 0; i < fwdCtrls.length; i++)
			{
				PlayerControl btn = fwdCtrls[i];
				
				btn.setOnClickListener(btnListener);
				btn.setOnLongClickListener(btnLongListener);
				
				tag = new PlayerControlTag(Common.PositionEnum.Fwd, i);
				btn.setTag(tag);
			}

			

			
		}
		catch(Exception ex)
		{
			Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	

	public void onSaveInstanceState(Bundle savedInstanceState) {
	    // The whole model is serialised under the key "Blob", which onRestoreInstanceState reads
	    // back, so the two keys must match.
	    savedInstanceState.putByteArray("Blob", _viewModel.getStream());  
	    super.onSaveInstanceState(savedInstanceState);
	  }
	 
	public void onRestoreInstanceState(Bundle savedInstanceState) { 
		
		_viewModel.loadFromStream(savedInstanceState.getByteArray("Blob"));  
	    super.onRestoreInstanceState(savedInstanceState);

	  }
	
	
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	public void onStop()
	{
		// Pairs with addListener in onResume, so change callbacks stop while the activity is not
		// visible.
		_viewModel.getMyTeam().removeListener(this);
		
		super.onStop();
		
	}
	
    public void onResume()
    {
    	// Draws from the current model before listening for further changes.
    	updateGUIThreadSafe();
    	
    	_viewModel.getMyTeam().addListener(this);

    	_viewModel.getMyTeam().calculateTeamSkills();
    	
    	super.onResume();
    }
	
	public void onPause()
	{
		super.onPause();
	}
	
	
	/**
	 * Team change callback; it is routed through runOnUiThread so the views are only touched on
	 * the UI thread, whatever thread reports the change.
	 */
	public void OnTeamChanged()
	{
		updateGUIThreadSafe();
	}
	
	
	private void updateGUIThreadSafe()
	{
		runOnUiThread
		(
			new Runnable() 
			{
				public void run() 
				{
					try
					{
						
						Team myTeam = _viewModel.getMyTeam();
						
						
						// Recomputed first, because the skill labels at the end of this block read
						// these totals.
						myTeam.calculateTeamSkills();

						
						Player player = myTeam.getGoalie();
						goalieCtrl.setPlayer(player);
							
						
						
						List<Player> _Defs = myTeam.getDefenders();
						// Each slot is cleared before the search, so a player who left that column
						// does not linger. The first defender with a matching Column fills the
						// slot. Example: defenders with Columns 0 and 3 fill defCtrls[0] and
						// defCtrls[3], and the other three slots stay empty. A Column outside 0..4
						// shows in no slot.
						for (int i = 0; i < defCtrls.length; i ++)
						{
							defCtrls[i].setPlayer(null);
							
							for(Player _player : _Defs)
							{
								if (_player.Column == i)
								{
									defCtrls[i].setPlayer(_player);
									break;
								}
							}
							
						}
			
						
						
						List<Player> _Mids = myTeam.getMidfielders();
						// Same clear-then-match fill as the defence, over five midfield columns.
						for (int i = 0; i < midCtrls.length; i ++)
						{
							midCtrls[i].setPlayer(null);
							
							for(Player _player : _Mids)
							{
								if (_player.Column == i)
								{
									midCtrls[i].setPlayer(_player);
									break;
								}
							}
						}
						
						
						List<Player> _Fwds = myTeam.getForwards();
						
						// Same fill over four forward columns, 0..3.
						for (int i = 0; i <fwdCtrls.length; i ++)
						{
							fwdCtrls[i].setPlayer(null);
							
							for(Player _player : _Fwds)
							{
								if (_player.Column == i)
								{
									fwdCtrls[i].setPlayer(_player);
									break;
								}
							}
						}
						
						
						
						// Rebuilt from the full player list, since a swap or benching can change
						// who is a substitute.
						Substitutes.clear();
						for (Player p : _viewModel.getMyTeam().Players)
						{
							Common.PositionEnum pos = p.getPosition();
							
							if (pos == Common.PositionEnum.Sub)
								Substitutes.add(p);
						}

						Collections.sort(Substitutes);
						
						teamlistAdapter.notifyDataSetChanged();
						// Forces the visible rows to redraw as well as signalling the data change.
						lv.invalidateViews();
						
						// Week is shown one-based: a stored Week of 0 with TotalWeeks 20 displays
						// "Week 1 of 20".
						textView_Week.setText(String.format("Week %d of %d", _viewModel.getCurrentLeague().Week+1, _viewModel.getCurrentLeague().TotalWeeks));
						textView_Level.setText(String.format("%d - %s", _viewModel.getMyTeam().Level, _viewModel.getCurrentLeague().LeagueName));
						
						textView_CP.setText(Integer.toString(myTeam.CP));

						textView_GoalieSkill.setText(Integer.toString((int) myTeam.GoalieSkill)); 
						textView_DefSkill.setText(Integer.toString((int)myTeam.DefenseSkill));
						textView_MidSkill.setText(Integer.toString((int)myTeam.MidfieldSkill)); 
						textView_FwdSkill.setText(Integer.toString((int)myTeam.ForwardSkill)); 
						
						
					}
					catch(Exception e)
					{
						// toString, since Log.v throws on the null message of some exceptions.
						Log.v("TeamView", e.toString());
					}
				}
			}
		); 
	}
	
	/**
	 * Handles taps on lineup slots with the same two-tap selection rules as the substitute list.
	 */
	private class OnStarting11ClickListener implements OnClickListener
	{
		public void onClick(View v)
        {
            
        	try
    		{
            
        	// The tag is the PlayerControlTag set in onCreate, holding this slot's position,
        	// column and player name.
        	PlayerControlTag btnTag = (PlayerControlTag) v.getTag();

        	
        	if (_sourcePlayer == null)
        	{
        		// Tapping an empty slot with nothing selected does nothing.
        		if (btnTag.PlayerName != null)
        		{
        			_sourcePlayer = btnTag.PlayerName;
        			
        			Player player = _viewModel.getMyTeam().getPlayerByName(_sourcePlayer);
        			textView_ActivePlayer.setText(String.format("%s, %s, %d, %d", player.Name, player.NativePosition.toString(), (int)player.Talent, (int)player.Skill  ));
        		}
        	}
        	else
        	{
        		if (btnTag.PlayerName == null)
        		{
        			// An empty slot with a selection moves the selected player to this slot's
        			// position and column. Failure comes back in the ReturnValue rather than as an
        			// exception.
        			ReturnValue ack = _viewModel.getMyTeam().ChangePosition(_sourcePlayer, btnTag.Position, btnTag.Column);    
    				if (ack.IsSuccess == false)
    				{
    					displayToast(ack.Message);        				
    				}
        		}
        		else
        		{
        			
        			
        			// Same rule as the list: same position moves the selection, different
        			// positions swap the players.
        			if (_viewModel.getMyTeam().getPlayerByName(btnTag.PlayerName).getPosition() == _viewModel.getMyTeam().getPlayerByName(_sourcePlayer).getPosition())
		            {
        				_sourcePlayer = btnTag.PlayerName;
        				
        				Player player = _viewModel.getMyTeam().getPlayerByName(_sourcePlayer);
    		    		textView_ActivePlayer.setText(String.format("%s, %s, %d, %d", player.Name, player.NativePosition.toString(), (int)player.Talent, (int)player.Skill  ));
		            }
		            else
		            {
		            	_viewModel.getMyTeam().SwapPlayers(_sourcePlayer, btnTag.PlayerName);
		            	_sourcePlayer = null;
		            }
        			
        		}
        	}
        	
        	
    		} 
    		catch (Exception e)
    		{
    			// Catches exceptions from name lookups and SwapPlayers; _sourcePlayer is left as
    			// it was.
    			displayToast(e.getMessage());
    		} 

        }
	};
	
	public class OnStarting11LongClickListener implements OnLongClickListener
	{
		public boolean onLongClick(View v)
		{
			PlayerControlTag btnTag = (PlayerControlTag) v.getTag();
			// Column -1 is passed together with the Sub position to bench the slot's player.
			ReturnValue ack = _viewModel.getMyTeam().ChangePosition(btnTag.PlayerName, Common.PositionEnum.Sub, -1);
			
			if (ack.IsSuccess == false)
			{
				displayToast(ack.Message);        				
			}

			// Returning true consumes the long press, so the tap listener does not also fire for
			// it.
			return true;
		}
	}
	
	
	 private void displayToast(String message)
	    {
	        // Uses the application context, so it can be called from the inner listeners.
	        Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
	    }
	
}
