/*
 * Presents Team objects as a league table, one tablelistrow row per team with name, games played,
 * wins, draws, losses, goals for, goals against and points. Rows appear in the list's own order
 * and nothing is sorted here, so any ranking must already be in the list. getView reuses a
 * recycled row when offered, otherwise inflates one, then looks up its eight text views and writes
 * each count as a string.
 */
package com.obmedex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obmedex.data.Team;
import com.obmedex.gui.R;

import java.util.List;

public class ListViewTableAdapter extends BaseAdapter
{
	Context context = null;
	List<Team> _teams = null;
	TextView textView_Name = null;
	TextView textView_Played = null;
	TextView textView_Wins = null;
	TextView textView_Draws = null;
	TextView textView_Losses = null;
	TextView textView_For = null;
	TextView textView_Against = null;
	TextView textView_Points = null;
	
    public ListViewTableAdapter(Context context, List<Team> teams)
    {
    	this.context = context;
    	_teams = teams;
    }

    @Override
    public int getCount() 
    {
        return _teams.size();
    }
 
    @Override
    public Object getItem(int position) 
    {
       return _teams.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
      return position;
    }
    
    /**
     * Together with isEnabled below, every row is reported as selectable, which is also what
     * BaseAdapter reports by default.
     */
    @Override
    public boolean areAllItemsEnabled()
    {
    	return true;
    }
    
    @Override
    public boolean isEnabled(int position)
    {             
    	return true;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
    	Team team = _teams.get(position);
        
        if (convertView == null)
        {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.tablelistrow, null);
            // Only newly inflated rows are set clickable; a recycled row keeps its earlier
            // setting.
            convertView.setClickable(true);
        }
        
        // All eight views are looked up again on each call because the row may have been recycled
        // from another team.
        textView_Name = (TextView) convertView.findViewById(R.id.tablelistRow_TeamName);
        textView_Played = (TextView) convertView.findViewById(R.id.tablelistRow_Played);
        textView_Wins = (TextView) convertView.findViewById(R.id.tablelistRow_Win);
        textView_Draws = (TextView) convertView.findViewById(R.id.tablelistRow_Draw);
        textView_Losses = (TextView) convertView.findViewById(R.id.tablelistRow_Lose);
        textView_For = (TextView) convertView.findViewById(R.id.tablelistRow_For);
        textView_Against = (TextView) convertView.findViewById(R.id.tablelistRow_Against);
        textView_Points = (TextView) convertView.findViewById(R.id.tablelistRow_Pts);
        
        textView_Name.setText(team.Name);
        // Each count goes through Integer.toString because setText with a bare int would be read
        // as a string resource id.
        textView_Played.setText(Integer.toString(team.GamesPlayed));
        textView_Wins.setText(Integer.toString(team.Wins));
        textView_Draws.setText(Integer.toString(team.Draw));
        textView_Losses.setText(Integer.toString(team.Losses));
        textView_For.setText(Integer.toString(team.GoalsFor));
        textView_Against.setText(Integer.toString(team.GoalsAgainst));
        textView_Points.setText(Integer.toString(team.Pts));
        
        return convertView;
    }
 
}
