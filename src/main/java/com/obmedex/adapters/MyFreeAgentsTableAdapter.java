/*
 * Shows Player objects in freeagencyrow rows, the same layout FreeAgencyArrayAdapter inflates,
 * with name, position, talent and a price. The price column is filled from the offer price in the
 * player's MyFreeAgency record rather than from a price field on the object itself. getView takes
 * each player through getItem from the list also given to the superclass, and reuses recycled rows
 * when offered.
 */
package com.obmedex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obmedex.data.Player;
import com.obmedex.gui.R;

import java.util.List;

public class MyFreeAgentsTableAdapter extends ArrayAdapter<Player>
{
	private TextView textView_Name = null;
	private TextView textView_Position = null;
	private TextView textView_Skill = null;
	private TextView textView_OfferedPrice = null;
	public List<Player> items = null;
	Context context = null;
    int _resource;
    
	public MyFreeAgentsTableAdapter(Context context, int resource, List<Player> objects)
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
    public Player getItem(int position)
    {
       return items.get(position);
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
    	Player player = getItem(position);
        
        if (convertView == null)
        {
        	LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.freeagencyrow, null);
        }
        
        textView_Name = (TextView) convertView.findViewById(R.id.playerlistRow_Name);
        textView_Skill = (TextView) convertView.findViewById(R.id.playerListRow_Skill);
        textView_OfferedPrice = (TextView) convertView.findViewById(R.id.playerListRow_OfferPrice);
        textView_Position = (TextView) convertView.findViewById(R.id.playerListRow_Position);
        
        textView_Name.setText(player.Name);
        textView_Position.setText(player.NativePosition.toString());
        // Truncates Talent to an int, so 8.7 shows as 8.
        textView_Skill.setText(Integer.toString((int) player.Talent));
        // Reads through the nested MyFreeAgency record, so that record must be non-null for every
        // listed player or binding throws.
        textView_OfferedPrice.setText(Integer.toString(player.MyFreeAgency.OfferPrice));
        
        return convertView;
    }
}
