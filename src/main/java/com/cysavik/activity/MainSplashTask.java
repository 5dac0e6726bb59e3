/*
 * Timer task that opens DFHomeActivity and finishes MainActivity so it leaves the back stack; it
 * runs on the timer's thread.
 */
package com.cysavik.activity;

import android.content.Intent;

import java.util.TimerTask;

final class MainSplashTask extends TimerTask{
	
	final MainActivity activity;
	MainSplashTask(MainActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Intent home = new Intent(activity,
				DFHomeActivity.class);
		activity.startActivity(home);
		activity.finish();
	}
}
