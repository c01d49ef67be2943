/*
 * A compound view that inflates its own XML layout into this LinearLayout and shows a title beside
 * an image picked from a placing number, which callers set through SetTrophy.
 */
package com.obmedex.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class trophycontrol extends LinearLayout {
	/**
	 * Both views stay null until loadView finds them, so SetTrophy depends on a constructor having
	 * run first.
	 */
	private ImageView imageView_Trophy = null;
	private TextView textView_Title = null;

	public trophycontrol(Context context) {
		super(context);
		// use the custom layout created in XML for this custom widget
		LayoutInflater.from(context).inflate(R.layout.trophycontrol, this);
		// Must follow inflate, because findViewById searches only children already added to this
		// layout.
		loadView();
	}	
	
	
	public trophycontrol(Context context, AttributeSet attrs) {
		super(context, attrs);
		// impart the inflater service to do the job
		LayoutInflater.from(context).inflate(R.layout.trophycontrol, this);
		loadView();
	}

	
	private void loadView() {
		imageView_Trophy = (ImageView) findViewById(R.id.imageView_trophycontrol);
		textView_Title = (TextView) findViewById(R.id.textView_trophycontrol_Title);
		textView_Title.setTextColor(getResources().getColor(R.color.white));
	}

	public void SetTrophy(String title, int position) {
		textView_Title.setText(title);
		switch (position) 
		{
		case 1:
				imageView_Trophy.setImageResource(R.drawable.firstplace);
			break;
		case 2:
				imageView_Trophy.setImageResource(R.drawable.secondplace);
			break;
		case 3:
				imageView_Trophy.setImageResource(R.drawable.thirdplace);
			break;
		// Any position other than 1 to 3, such as 0, 4 or a negative number, falls back to the
		// not-completed image.
		default:
				imageView_Trophy.setImageResource(R.drawable.new_notcompleted);
			break;
		}

	}

}
