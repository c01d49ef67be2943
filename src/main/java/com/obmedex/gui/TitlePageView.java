/*
 * Title screen. Its single image button starts ObmeDexActivity.
 */
package com.obmedex.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

public class TitlePageView extends Activity {
	
	 
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.titlepage);
		
		
		ImageButton btn_Ok = (ImageButton) findViewById(R.id.button_titlepage_ok);
		btn_Ok.setOnClickListener( 
				new OnClickListener() 
				{
					public void onClick(View v)
			        {
			        	// Each tap starts a new ObmeDexActivity; this screen is not finished.
			        	Intent myIntent = new Intent(getApplicationContext(), ObmeDexActivity.class);
			        	startActivity(myIntent);
			        }
				});
		
	}

}
