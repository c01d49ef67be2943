/*
 * Shows Fixture objects as rows of the fixturelistrow layout, each giving both team names and both
 * scores. The list view calls getCount and then getView for each visible row. getView reuses a
 * recycled row when one is passed, otherwise inflates a new one, then fills its four text views
 * from the fixture at that position. The caller's list is held by reference, so rows follow its
 * current contents.
 */
package com.obmedex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obmedex.gui.R;
import com.obmedex.data.Fixture;

import java.util.List;

public class FixtureTableAdapter extends BaseAdapter
{
	List<Fixture> _fixtures = null;
	Context context = null;
    /**
     * Scratch references that are reassigned on every getView call and point at the last bound row
     * only.
     */
    TextView textView_Team1Name = null;
    TextView textView_Team2Name = null;
    TextView textView_Team1Score = null;
    TextView textView_Team2Score = null;
    
    public FixtureTableAdapter(Context context, List<Fixture> fixtures)
    {
    	this.context = context;
    	_fixtures = fixtures;
    }
    
	@Override
	public int getCount() 
	{
        return _fixtures.size();
    }
 
    @Override
    public Object getItem(int pos) 
    {
       return _fixtures.get(pos);
    }
    
    @Override
    public long getItemId(int pos)
    {
        return pos;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
    	Fixture fixture = _fixtures.get(position);
        
        if (convertView == null)
        {
        	LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.fixturelistrow, null);
            convertView.setClickable(true);
        }
        
        textView_Team1Name = (TextView) convertView.findViewById(R.id.txtView_fixtureView_Team1);
        textView_Team2Name = (TextView) convertView.findViewById(R.id.txtView_fixtureView_Team2);
        textView_Team1Score = (TextView) convertView.findViewById(R.id.txtView_fixtureView_Team1Score);
        textView_Team2Score = (TextView) convertView.findViewById(R.id.txtView_fixtureView_Team2Score);
        
        textView_Team1Name.setText(fixture.Team1.Name);
        textView_Team2Name.setText(fixture.Team2.Name);
        // Scores are turned into strings first, because setText given a bare int would treat it as
        // a string resource id.
        textView_Team1Score.setText(Integer.toString(fixture.Team1Score));
        textView_Team2Score.setText(Integer.toString(fixture.Team2Score));
        
        return convertView;
    }
}
