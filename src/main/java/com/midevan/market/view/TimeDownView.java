/*
 * A countdown display of days, hours, minutes and seconds that drives itself by reposting as a
 * Runnable. setTimes loads the four counters from an array. Each run takes one second off, writes
 * the counters into four inflated text views, and posts itself again one second later until all
 * reach zero or it is paused. setTimes must be called before the first run, and the caller must
 * start that first run. run sets running but never clears it.
 */
package com.midevan.market.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midevan.market.R;

public class TimeDownView extends RelativeLayout implements Runnable {
	private TextView dayView, hourView,minuteView, secondView;
	private long[] times;
	private boolean paused = false;
	private boolean running = false;
	private boolean finished = false;

	public TimeDownView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public TimeDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public TimeDownView(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		View.inflate(context, R.layout.timedown_layout, this);
		dayView = (TextView)findViewById(R.id.timedown_day);
		hourView = (TextView)findViewById(R.id.timedown_hour);
		minuteView = (TextView)findViewById(R.id.timedown_min);
		secondView = (TextView)findViewById(R.id.timedown_second);
		paint = new Paint();
	}

	public long[] getTimes() {
		return times;
	}

	public void setTimes(long[] times) {
		this.times = times;

		// Expects at least four elements, in the order days, hours, minutes, seconds. The values
		// are copied into the counters, so later changes to the array don't affect the countdown,
		// although getTimes returns the same array.
		days = times[0];
		hours = times[1];
		minutes = times[2];
		seconds = times[3];
	}
	
	private long days;
	private long hours;
	private long minutes;
	private long seconds;
	private Paint paint;

	private void tick() {
		// Borrows like a clock; for example, 1 day 0:00:00 becomes 0 days 23:59:59. Seconds wrap
		// to 59, minutes to 59 and hours to 23.
		seconds--;
		if (seconds < 0) {
			minutes--;
			seconds = 59;
			if (minutes < 0) {
				minutes = 59;
				hours--;
				if (hours < 0) {
					hours = 23;
					days--;

				}
			}
		}
	}

	public boolean isRunning(){
		return running;
	}
	
	/**
	 * Only stores the flag; it neither starts nor stops the countdown.
	 */
	public void setRun(boolean run){
		running = run;
	}
	
	@Override
	public void run() {
		running = true;
		// The tick comes before display, so the first run shows one second less than the set time.
		// A countdown already at zero is not ticked below it.
		if (days > 0 || hours > 0 || minutes > 0 || seconds > 0) {
			tick();
		}

		dayView.setText(days+"");
		hourView.setText(hours+"");
		minuteView.setText(minutes+"");
		secondView.setText(seconds+"");

		// Stops at zero.
		if (days == 0 && hours == 0 && minutes == 0 && seconds == 0) {
			finished = true;
		} else if (!paused) {
			// Pausing ends the repost chain after this update. setPaused(false) posts nothing, so
			// resuming needs a new run.
			postDelayed(this, 1000);
		}
	}
	
	public boolean isFinished(){
		return finished;
	}
	
	public void setPaused(boolean pause){
		paused = pause;
	}
}
