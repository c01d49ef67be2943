/*
 * Shows the bundled help page from the app's assets in a WebView. The close button finishes the
 * activity, returning to whichever screen opened it.
 */
package com.obmedex.gui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;

public class TutorialView extends Activity {
		
	
	WebView webView = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutorialview);
		
		
		webView = (WebView)findViewById(R.id.webview_tutorialView);
		// Lets the layout background show through the page.
		webView.setBackgroundColor(Color.TRANSPARENT);
		

		webView.loadUrl("file:///android_asset/help.html");
		
		
		Button btn_Close = (Button) findViewById(R.id.button_tutorialView_Close);
		btn_Close.setOnClickListener( 
				new OnClickListener() 
				{
					public void onClick(View v)
			        {
						finish();
			         }
				});
		
		
		
	}
	
}
