/*
 * Shows a squad of Player objects in playerlistrow rows with name, talent, fitness and position.
 * Each row also has two status icons: one for the player's Card and one for their free-agency
 * state. getView takes the player from getItem over the list also given to the ArrayAdapter
 * superclass, fills a recycled or newly inflated row, then runs one switch for each icon. Each
 * switch sets the icon's visibility in every case it handles, so recycled rows do not keep a
 * previous player's icon.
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

public class TeamArrayAdapter extends ArrayAdapter<Player>
{
	private TextView textView_Name = null;
	private TextView textView_Skill = null;
	private TextView textView_Fitness = null;
	private TextView textView_Position = null;
	/**
	 * Disciplinary card icon; imageView_TradingCards below is the separate free-agency icon.
	 */
	private ImageView imageView_Cards = null;
	private ImageView imageView_TradingCards = null;
	public List<Player> items = null;
	Context context = null;
    int _resource;
    
	public TeamArrayAdapter(Context context, int resource, List<Player> objects)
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
            convertView = vi.inflate(R.layout.playerlistrow, null);
        }
        
        textView_Name = (TextView) convertView.findViewById(R.id.playerlistRow_Name);
        textView_Skill = (TextView) convertView.findViewById(R.id.playerListRow_Skill);
        textView_Fitness = (TextView) convertView.findViewById(R.id.playerListRow_Fitness);
        textView_Position = (TextView) convertView.findViewById(R.id.playerListRow_Position);
        imageView_Cards = (ImageView) convertView.findViewById(R.id.playerListRow_Cards);
        imageView_TradingCards = (ImageView) convertView.findViewById(R.id.playerListRow_TradingCard);
        
        textView_Name.setText(player.Name);
        textView_Skill.setText(Integer.toString((int) player.Talent));
        // Talent and Fitness are both truncated by the cast, so a fitness of 92.6 shows as 92.
        textView_Fitness.setText(Integer.toString((int) player.Fitness));
        textView_Position.setText(player.NativePosition.toString());
        
        // None hides the icon, while Yellow and Red show it and swap in the matching drawable.
        // Setting the image in each shown case matters because a recycled row may hold the other
        // colour.
        switch (player.Card)
        {
        	case None:
        	{
        		imageView_Cards.setVisibility(View.INVISIBLE);
        	} break;
        	
        	case Yellow:
        	{
        		imageView_Cards.setVisibility(View.VISIBLE);
        		imageView_Cards.setImageResource(R.drawable.yellowcard);
        	} break;
        	
        	case Red:
        	{
        		imageView_Cards.setVisibility(View.VISIBLE);
        		imageView_Cards.setImageResource(R.drawable.redcard);
        	} break;
        }
        
        // Same rule as ManagerArrayAdapter: None hides the icon, and Trade and Offer share one
        // trading-card image.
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
