/*
 * Dismisses the share popup on any touch of the list while it is showing, and returns false so
 * scrolling and taps go on as usual.
 */
package com.cysavik.activity;

import android.view.MotionEvent;
import android.view.View;

final class WeeklyListTouchListener implements View.OnTouchListener {
	
	final LookbookListWeeklyActivity activity;
	
	WeeklyListTouchListener(LookbookListWeeklyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (activity.sharePopup != null && activity.sharePopup.isShowing()) {
			activity.sharePopup.dismiss();
		}
		return false;
	}
}
