/*
 * Dismisses the settings popup on any touch while it is showing, and returns false so the touched
 * view still handles the event.
 */
package com.cysavik.activity;

import android.view.MotionEvent;
import android.view.View;

final class LookbookSettingTouchListener implements View.OnTouchListener {
	
	final LookbookSettingActivity activity;
	
	LookbookSettingTouchListener(LookbookSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent e) {
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
		}
		return false;
	}
}
