/*
 * Draws a football pitch with the ball at one of a few positions on the horizontal centre line,
 * and shows match commentary as short toasts. All drawing goes to an offscreen bitmap built in
 * onMeasure, and onDraw only copies that bitmap to the screen. SetBallLocation redraws the pitch
 * and ball on that bitmap, so it needs a measure pass to have run first. Start runs a one-second
 * timer whose thread hands any pending comment to the UI thread through a Handler, and End cancels
 * that timer.
 */
package com.obmedex.gui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.obmedex.data.Common;

import java.util.Timer;
import java.util.TimerTask;

public class FieldControl extends View 
{
	private Canvas _canvas;
	private Bitmap _bitmap;
	private Bitmap _fieldBitmap;
	private Bitmap _ballBitmap;
	private Paint _paint;
	private int _width;
	private int _height;
	private Paint _textPaint;
    private String _comments;
    private ImageView imageView_Ball = null;
    /**
     * Top-left corner that centres the ball, set in onMeasure; SetBallLocation scales these values
     * to place the ball elsewhere.
     */
    float centerX = 0;
    float centerY = 0;
    /**
     * Created in loadView on the constructing thread, so runnables posted to it run there rather
     * than on the timer thread.
     */
    Handler handler = null;
    Timer timer = null;
    
	public FieldControl(Context context)
	{
		super(context);
		loadView();
	}
	
	public FieldControl(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		loadView();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawBitmap(_bitmap, 0, 0, _paint);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		_height = MeasureSpec.getSize(heightMeasureSpec);
		_width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(_width, _height);
		// Rebuilt on every measure pass, which discards earlier drawing and puts the ball back in
		// the centre; the field image is drawn unscaled at 0,0.
		_bitmap = Bitmap.createBitmap(_width, _height ,Bitmap.Config.ARGB_8888);
		_canvas = new Canvas(_bitmap);
		_fieldBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.soccerfield);
		_ballBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ball);
		_canvas.drawBitmap(_fieldBitmap , 0, 0, _paint);
		// Example: width 800 and a 40-pixel ball give centerX = 400 - 20 = 380; the division is
		// integer division.
		centerX = _width/2 - _ballBitmap.getWidth()/2;
		centerY = _height/2 - _ballBitmap.getHeight()/2;
		_canvas.drawBitmap(_ballBitmap, centerX, centerY, _paint);
		
	}
	
	private void loadView()
	{
		handler = new Handler();
		_paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		_textPaint = new Paint();
		_textPaint.setStyle(Paint.Style.FILL);
		_textPaint.setColor(Color.RED);
		_textPaint.setTextSize(16);
		_textPaint.setAntiAlias(true);
		_textPaint.setTypeface(Typeface.MONOSPACE);
		imageView_Ball = new ImageView(this.getContext());
		imageView_Ball.setImageResource(R.drawable.ball);
		imageView_Ball.setVisibility(View.VISIBLE);
	}
	
	public void Start()
	{
		timer = new Timer();
        // First tick immediately, then every 1000 ms on the Timer's own thread, which is why the
        // Toast is posted to the handler.
        timer.scheduleAtFixedRate(new TimerTask(){
            @Override
            public void run() {
            	// At most one comment is shown per tick; if two arrive before a tick, only the
            	// later one is shown.
            	if (FieldControl.this._comments != null)
            	{
	                // post a runnable to the handler
	                handler.post(new Runnable(){
	                    @Override
	                    public void run() {
	                    	Toast.makeText(getContext(), _comments , Toast.LENGTH_SHORT).show();
	                    	// Cleared after showing so the same comment is not shown again on the
	                    	// next tick.
	                    	_comments = null;
	                    }
	                });
            	}
            }
        }, 0, 1000);
		
	}
	
	public void End()
	{
		// A cancelled Timer cannot be rescheduled, which is why Start creates a new one each time.
		timer.cancel();
	}
    
    public void SetBallLocation(Common.BallLocationEnum ballLocation, String comment)
    {
    	float cx = 0;
    	float cy = 0;
    	// x is a multiple of centerX and y always stays centred: with centerX 380, Forward1 gives
    	// 608 and ShotAtGoal2 gives 38. Factors above 1 move right and below 1 move left; any
    	// other value leaves the ball at 0,0.
    	switch (ballLocation)
    	{
	    	case Midfield:
	    		cx = centerX;
	    		cy = centerY;
	    		break;
	    	case Midfield1:
	    		cx = centerX*1.3f;
	    		cy = centerY;
	    		break;
	    	case Midfield2:
	    		cx = centerX*.7f;
	    		cy = centerY;
	    		break;
	    	case Forward1:
	    		cx = centerX*1.6f;
	    		cy = centerY;
	    		break;
	    	case ShotAtGoal1:
	    		cx = centerX*1.9f;
	    		cy = centerY;
	    		break;
	    	case Forward2:
	    		cx = centerX*.4f;
	    		cy = centerY;
	    		break;
	    	case ShotAtGoal2:
	    		cx = centerX*.1f;
	    		cy = centerY;
	    		break;
	    	default:
	    		break;
    	}
    	// The pitch is redrawn first so the ball from the previous position is painted over.
    	_canvas.drawBitmap(_fieldBitmap , 0, 0, null);
    	_canvas.drawBitmap(_ballBitmap, cx, cy, null);
    	// A null comment keeps any comment that is still waiting to be shown.
    	if (comment != null)
    	{
    		_comments = comment;
    	}
    	// Schedules onDraw, which copies the updated bitmap to the screen.
    	invalidate();
    }
    
	
}
