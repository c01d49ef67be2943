/*
 * Lets the user spend team CP on one player, either training or rehab depending on the "Action"
 * extra, with the player found through the "Name" extra. A spinner filled from a resource array of
 * CP amounts sets cpToSpend and shows the estimated gain for that amount. The action button checks
 * the amount against the team's CP and calls Train or Rehab. CP is deducted only when that call
 * reports success, and the labels are refreshed afterwards.
 */
package com.obmedex.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obmedex.classes.ViewModel;
import com.obmedex.data.Player;
import com.obmedex.data.ReturnValue;

public class TrainView extends Activity {

	
	ViewModel _viewModel =  ViewModel.getInstance();
	
	Player activePlayer = null;
	TextView txtView_ExpectedDeltaSkill = null;
	TextView txtView_Playername=null;
	TextView txtView_Position=null;
	TextView txtView_Talent=null;
	TextView txtView_Fitness=null;
	TextView txtView_AvailableCP=null;
	TextView txtView_Text=null;
	
	/**
	 * Starts in training mode; any Action value other than exactly "Train" switches to rehab.
	 */
	boolean isTrain=true;
	
	/**
	 * Stays 0 until the spinner reports a selection, and the button rejects 0.
	 */
	int cpToSpend = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trainview);
		
		try {

			
			txtView_Playername = (TextView) findViewById(R.id.textView_trainview_Name);
			txtView_Position = (TextView) findViewById(R.id.textView_trainview_Position);
			txtView_Talent = (TextView) findViewById(R.id.textView_trainview_Talent);
			txtView_Fitness = (TextView) findViewById(R.id.textView_trainview_Fitness);
			txtView_AvailableCP = (TextView) findViewById(R.id.textView_trainView_AvailableCP);
			txtView_Text = (TextView) findViewById(R.id.textView_trainview_text);
			
			String playername = getIntent().getStringExtra("Name");
			//determine train or rehab
			String action=getIntent().getStringExtra("Action");
			// compareTo only matches the exact string "Train". If the extra is missing, this call
			// throws, the outer catch shows a toast, and the rest of the setup is skipped.
			if(action.compareTo("Train")==0)
			{isTrain=true;
			}
			else
			{
				isTrain=false;
				// In rehab mode this label, the button text and the estimate all switch to
				// fitness.
				txtView_Text.setText("Est. fitness increase : ");
			}
				
			activePlayer = _viewModel.getMyTeam().getPlayerByName(playername);
			
			
			txtView_ExpectedDeltaSkill = (TextView) findViewById(R.id.textView_trainview_nominalDeltaSkill);
			ArrayAdapter<CharSequence> trainValueAdapter = ArrayAdapter.createFromResource(this, R.array.trainvalue_array, R.layout.style_text_in_spinner);
			trainValueAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
			Spinner spinner_train = (Spinner) findViewById(R.id.spinner_trainview);
			spinner_train.setAdapter(trainValueAdapter);
			
			spinner_train.setOnItemSelectedListener(
			    new AdapterView.OnItemSelectedListener() 
			    {
					public void onItemSelected(AdapterView<?> adapterView, View view, int position,long id)
			        {
			            // Every entry in trainvalue_array must be an integer string, since it is
			            // parsed directly.
			            String strValue = trainValueAdapter.getItem(position).toString();
			            
			            cpToSpend = Integer.parseInt(strValue);
			            double deltaSkill;
			     
			            //calculate increase
			            if(isTrain)
			            {
			            	       deltaSkill = activePlayer.getEstimatedSkillIncrease(cpToSpend);
			            }
			            else
			            {
					           deltaSkill = activePlayer.getEstimatedFitnessIncrease(cpToSpend);
			            }
			            // The estimate is truncated for display: 3.7 is shown as 3.
			            txtView_ExpectedDeltaSkill.setText(Integer.toString((int)deltaSkill));
			            
			        }

			        public void onNothingSelected(AdapterView<?> parent) 
			        {
			        }

			    }
			);		
			
			
			Button btn_Train = (Button) findViewById(R.id.button_trainview_train);
			
			if(isTrain==false)
			{
				btn_Train.setText("Rehab");
			}
			btn_Train.setOnClickListener( 
					new OnClickListener() 
					{
						public void onClick(View v)
				        {
							if(cpToSpend>0)
							{
								// The amount may equal the available CP but not exceed it. For
								// example, 10 CP allows 10 but rejects 15.
								if(cpToSpend<=_viewModel.getMyTeam().CP)
				        		{
									ReturnValue ack;
									
									
									if(isTrain)
									{
										ack = activePlayer.Train(cpToSpend);
									}
									else
									{
										ack = activePlayer.Rehab(cpToSpend);
									}
									
									if(ack.IsSuccess)
									{
										// CP is deducted only on success, but the result message
										// is shown either way.
										_viewModel.getMyTeam().reduceCP(cpToSpend);
									}
				        			Toast.makeText(getApplicationContext(), ack.Message, Toast.LENGTH_SHORT).show();
				        			// Refreshes the labels so the new fitness and remaining CP are
				        			// shown.
				        			updatePlayerGUI();
				
				        		}
								else
								{
									Toast.makeText(getApplicationContext(), "Sorry but you do not have enough CP.", Toast.LENGTH_SHORT).show();
								}
							}
							else
							{
								Toast.makeText(getApplicationContext(), "You must select at least 1 CP to apply to your player.", Toast.LENGTH_SHORT).show();
							}
				        }
					});
			
			Button btn_Exit = (Button) findViewById(R.id.button_trainview_Exit);
			btn_Exit.setOnClickListener( 
					new OnClickListener() 
					{
				        public void onClick(View v)
				        {
				        	// Exit starts a new ManagerView rather than finishing this activity.
				        	Intent myIntent = new Intent(getApplicationContext(), ManagerView.class);
				        	startActivity(myIntent);
				         }
					});
			
			
			updatePlayerGUI();
			
		}
		catch(Exception ex)
		{
			Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
		
		
		
	}
	
	private void updatePlayerGUI()
	{
		txtView_Playername.setText(activePlayer.Name);
		txtView_Position.setText(activePlayer.getPosition().toString());
		txtView_Talent.setText(Integer.toString((int)activePlayer.Talent));
		txtView_Fitness.setText(Integer.toString((int)activePlayer.Fitness));
		
		// Available CP is team-wide, not per player.
		txtView_AvailableCP.setText(Integer.toString(_viewModel.getMyTeam().CP));
		
	}
	
	
	public void onSaveInstanceState(Bundle savedInstanceState) {
	    // Same "Blob" key that onRestoreInstanceState reads.
	    savedInstanceState.putByteArray("Blob", _viewModel.getStream());  
	    super.onSaveInstanceState(savedInstanceState);
	  }
	 
	public void onRestoreInstanceState(Bundle savedInstanceState) { 
		
		_viewModel.loadFromStream(savedInstanceState.getByteArray("Blob"));  
	    super.onRestoreInstanceState(savedInstanceState);

	  }
	
	
}
