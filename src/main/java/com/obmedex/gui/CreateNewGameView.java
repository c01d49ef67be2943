/*
 * Reads a team name and, on OK, shows a blocking progress dialog while a background task rejects a
 * name already saved, creates a fresh game in the shared view model and saves it. The task returns
 * any failure as an Exception to onPostExecute on the UI thread. onPostExecute closes the dialog,
 * then shows either the error or a success message and leaves the screen. The view model's state
 * is also written to and read back from the instance bundle so that it survives the activity being
 * recreated.
 */
package com.obmedex.gui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obmedex.classes.ViewModel;
import com.obmedex.data.ReturnValue;
import com.obmedex.db.DBAdapter;

import java.util.List;

/**
 * Screen that creates a new team by name; the game state is kept in the ViewModel singleton and
 * saved in the database under the team's name.
 */
public class CreateNewGameView extends Activity
{
	/**
	 * Shared singleton, so a game created here is the one the other screens see.
	 */
	ViewModel _viewModel = ViewModel.getInstance();
	EditText editView_TeamName = null;
	/**
	 * Null whenever no wait dialog is showing.
	 */
	ProgressDialog _pd = null;
	
	@Override public void onCreate(Bundle savedInstanceState)
	{
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.createnewgame);
	  this.editView_TeamName = (EditText) findViewById(R.id.editText_createnewuser_teamName);
	  
	  Button btn_Cancel = (Button)findViewById(R.id.button_createnewuser_Cancel);
	  btn_Cancel.setOnClickListener(new View.OnClickListener() 
	  {
		public void onClick(View v) 
		{
			finish();
		}
	  });
	  
	  Button btn_Ok = (Button)findViewById(R.id.button_createnewuser_Ok);
	  btn_Ok.setOnClickListener(new View.OnClickListener() 
	  {
		public void onClick(View v) 
		{
			String newTeam = editView_TeamName.getText().toString();
			// Only names longer than four characters pass: "abcd" is rejected and "abcde" is
			// accepted.
			if (newTeam.length() > 4)
			{
				openWaitDialog(String.format("Creating team %s.", newTeam));
				// The work runs off the UI thread; the result comes back through onPostExecute.
				new CreateGameTask().execute(newTeam);
			}
			else
			{
				Toast.makeText(getApplicationContext(), "Team name must be between 4-24 characters.", Toast.LENGTH_SHORT).show();
			}
		}
	  });
	}
	
	@Override
	public void onSaveInstanceState (Bundle savedInstanceState)
	{
		// The whole view model is serialized under "Blob", the same key that
		// onRestoreInstanceState reads.
		savedInstanceState.putByteArray("Blob", _viewModel.getStream());
		super.onSaveInstanceState(savedInstanceState);
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		_viewModel.loadFromStream(savedInstanceState.getByteArray("Blob"));
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	private void openWaitDialog(String message)
	{
		// If a dialog is already up, its message is left unchanged and no second dialog is opened.
		if (_pd == null)
		{
			_pd = ProgressDialog.show(this, "", message, true);
		}
	}
	
	private void closeWaitDialog()
	{
		if (_pd != null)
		{
			_pd.dismiss();
		}
		// Reset so that the next openWaitDialog call creates a new dialog.
		_pd = null;
	}
	
	/**
	 * Returns null on success or the caught exception on failure, so that the UI-thread callback
	 * can decide which message to show.
	 */
	private class CreateGameTask extends AsyncTask<String, Void, Exception>
	{
		@Override
		protected Exception doInBackground(String... param)
		{
			Exception exception = null;
			try
			{
				// The team name passed to execute.
				String filename = param[0];
				// Duplicate check compares the team name against the saved games in the database,
				// exact and case-sensitive.
				DBAdapter db = new DBAdapter(getApplicationContext());
				db.open();
				List<String> children = db.getAllTeams();
				db.close();
				for (String file : children)
				{
					// compareTo returns 0 only for identical strings.
					if (file.compareTo(filename) == 0)
					{
						throw new Exception("Team already exists.");
					}
				}
				
				// CreateNewGame and SaveGame report failure through ReturnValue instead of
				// throwing, so their message is wrapped in an exception to reach the toast.
				ReturnValue ack = _viewModel.CreateNewGame(filename);
				if (!ack.IsSuccess)
				{
					throw new Exception(ack.Message);
				}
				// Saving only happens after creation succeeded, and it uses the same name.
				ack = _viewModel.SaveGame(getApplicationContext(), filename);
				if (!ack.IsSuccess)
				{
					throw new Exception(ack.Message);
				}
			}
			catch (Exception ex)
			{
				exception = ex;
			}
			return exception;
		}
	
		@Override
		protected void onPostExecute(Exception exception)
		{
			// The dialog is closed first, whatever the outcome.
			closeWaitDialog();
			if (exception != null)
			{
				Toast.makeText(getApplicationContext(), exception.getMessage(), Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(getApplicationContext(), "Team successfully created.", Toast.LENGTH_SHORT).show();
				// The screen closes only on success, so after an error the user can edit the name
				// and try again.
				finish();
			}
		}
	}
	
}
