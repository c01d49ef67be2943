/*
 * Feeds a list of comment strings to an Android list view, one row per string. getView inflates
 * the commentaryrow layout when no recycled row is passed and writes the string at that position
 * into the row's text view. The adapter holds the caller's list itself rather than a copy, so rows
 * show whatever that list contains when they are redrawn.
 */
package com.obmedex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obmedex.gui.R;

import java.util.List;

public class CommentaryTableAdapter extends BaseAdapter
{
	List<String> _items = null;
	Context context = null;
    TextView textView_Comments = null;
    
    public CommentaryTableAdapter(Context context, List<String> comments)
    {
    	this.context = context;
    	_items = comments;
    }
    
    @Override
    public int getCount() 
    {
        // An empty list gives zero rows.
        return _items.size();
    }
 
    @Override
    public Object getItem(int location) 
    {
        return _items.get(location);
    }
    
    @Override
    public long getItemId(int position)
    {
    	// The id is just the position, so it changes if the list is reordered.
    	return position;
	}
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
    	String message = _items.get(position);
        
        if (convertView == null)
        {
        	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.commentaryrow, null);
            // Only newly inflated rows are marked clickable here; recycled rows keep the setting
            // they already had.
            convertView.setClickable(true);
        }
        
        // Looked up on every call because the row may be recycled; the field only ever points at
        // the most recently bound row.
        textView_Comments = (TextView) convertView.findViewById(R.id.textView_commentaryrow_text);
        
        textView_Comments.setText(message);
        
        return convertView;
    }
}
