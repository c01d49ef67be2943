/*
 * Binds FreeAgent objects into freeagencyrow rows showing name, position, talent and asking price.
 * It passes the list to the ArrayAdapter superclass but also keeps it, and overrides getCount and
 * getItem to read that stored list. getView takes each agent from getItem and fills either a
 * recycled row or a freshly inflated one.
 */
package com.obmedex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obmedex.data.FreeAgent;
import com.obmedex.gui.R;

import java.util.List;

public class FreeAgencyArrayAdapter extends ArrayAdapter<FreeAgent>
{
	private TextView textView_Name = null;
	private TextView textView_Position = null;
	private TextView textView_Skill = null;
	private TextView textView_OfferedPrice = null;
	public List<FreeAgent> items = null;
	Context context = null;
    int _resource;
    
	public FreeAgencyArrayAdapter(Context context, int resource, List<FreeAgent> objects)
	{
	   super(context, resource, objects);
	   
	   this.context = context;
	   _resource = resource;
	   items = objects;
	}
	
	@Override
    public int getCount() 
	{
        return items.size();
    }
 
    @Override
    public FreeAgent getItem(int position) 
    {
       return items.get(position);
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
    	FreeAgent freeagent = getItem(position);
        
        if (convertView == null)
        {
        	LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.freeagencyrow, null);
        }
        
        textView_Name = (TextView) convertView.findViewById(R.id.playerlistRow_Name);
        textView_Skill = (TextView) convertView.findViewById(R.id.playerListRow_Skill);
        textView_Position = (TextView) convertView.findViewById(R.id.playerListRow_Position);
        textView_OfferedPrice = (TextView) convertView.findViewById(R.id.playerListRow_OfferPrice);
        
        textView_Name.setText(freeagent.Name);
        // The position column shows whatever NativePosition's toString returns.
        textView_Position.setText(freeagent.NativePosition.toString());
        // The cast drops any fractional part of Talent, so a talent of 7.9 would show as 7.
        textView_Skill.setText(Integer.toString((int) freeagent.Talent));
        // Converted to text because setText with an int would look up a string resource of that
        // id.
        textView_OfferedPrice.setText(Integer.toString(freeagent.Price));
        
        return convertView;
    }
}
