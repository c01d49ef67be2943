/*
 * Lists Player objects in playerlisttraderow rows showing name, talent and position, plus a
 * trading-card icon driven by the player's free-agency state. getView takes the player from
 * getItem, which reads the same list handed to the ArrayAdapter superclass, and fills either a
 * recycled row or a newly inflated one. The icon's visibility is set on every bind so recycled
 * rows don't carry over another player's icon.
 */
package com.obmedex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmedex.data.Player;
import com.obmedex.gui.R;

import java.util.List;

public class ManagerArrayAdapter extends ArrayAdapter<Player>
{
	private TextView textView_Name = null;
	private TextView textView_Skill = null;
	private TextView textView_Position = null;
	private ImageView imageView_TradingCards = null;
	public List<Player> items = null;
	Context context = null;
    int _resource;
    
	public ManagerArrayAdapter(Context context, int resource, List<Player> objects)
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
            convertView = vi.inflate(R.layout.playerlisttraderow, null);
        }
        
        textView_Name = (TextView) convertView.findViewById(R.id.playerlistRow_Name);
        textView_Skill = (TextView) convertView.findViewById(R.id.playerListRow_Skill);
        textView_Position = (TextView) convertView.findViewById(R.id.playerListRow_Position);
        imageView_TradingCards = (ImageView) convertView.findViewById(R.id.playerListRow_TradingCard);
        
        textView_Name.setText(player.Name);
        // The cast drops any fractional part, so a talent of 6.5 shows as 6.
        textView_Skill.setText(Integer.toString((int) player.Talent));
        textView_Position.setText(player.NativePosition.toString());
        
        // A None state hides the icon, and Trade and Offer both show the same trading-card image.
        // Visibility is set in each case because a recycled row may still be showing the previous
        // player's icon.
        switch (player.MyFreeAgency.State)
        {
        	case None:
        	{
        		imageView_TradingCards.setVisibility(View.INVISIBLE);
        	} break;
        	
        	case Trade:
        	case Offer:
        	{
        		imageView_TradingCards.setVisibility(View.VISIBLE);
        		imageView_TradingCards.setImageResource(R.drawable.tradingcard);
        	} break;
        }
        
        return convertView;
    }
}
