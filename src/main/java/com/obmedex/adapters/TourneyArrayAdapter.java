/*
 * Lists LeagueDataEx entries in tourneyrow rows showing each league name and an Unlocked or Locked
 * label. Whether a row can be selected is decided separately from that label. setLevel stores an
 * index, and isEnabled allows a row only when its position is at or below that index. Until
 * setLevel is called the level is 0, so only the first row is selectable.
 */
package com.obmedex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obmedex.data.LeagueDataEx;
import com.obmedex.gui.R;

import java.util.List;

public class TourneyArrayAdapter extends ArrayAdapter<LeagueDataEx>
{
	Context context = null;
	public List<LeagueDataEx> items = null;
	/**
	 * Highest selectable row index; written only through setLevel.
	 */
	private int level;
	private TextView textView_Name = null;
	private TextView textView_Status = null;
	
    int _resource;
    
	public TourneyArrayAdapter(Context context, int resource, List<LeagueDataEx> objects)
	{
	   super(context, resource, objects);
	   
	   this.context = context;
	   _resource = resource;
	   items = objects;
	}
	
	public void setLevel(int l)
	{
		this.level = l;
	}
	
	@Override
    public int getCount()
	{
        return items.size();
    }
 
    @Override
    public LeagueDataEx getItem(int position) 
    {
       return items.get(position);
    }
    
    // Only rows up to the current level can be selected
    @Override
    public boolean isEnabled(int position)
    {
    	// For example, after setLevel(2) rows 0, 1 and 2 are enabled and rows from 3 onward are
    	// not; a negative level disables every row.
    	return (position <= this.level);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
    	LeagueDataEx leagueData = getItem(position);
        
        if (convertView == null)
        {
        	LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.tourneyrow, null);
        }
        
        textView_Name = (TextView) convertView.findViewById(R.id.tourneyrow_Name);
        textView_Status = (TextView) convertView.findViewById(R.id.tourneyrow_Status);
        
        textView_Name.setText(leagueData.LeagueName);
        // The label depends on IsUnlocked alone, so a row can read Unlocked while disabled because
        // its position is past the level, or the reverse.
        textView_Status.setText(leagueData.IsUnlocked ? "Unlocked" : "Locked");
        
        return convertView;
    }
}
