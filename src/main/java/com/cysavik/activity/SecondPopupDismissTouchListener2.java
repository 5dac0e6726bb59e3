/*
 * Closes the image grid's sharePopup when the attached view is touched and the popup is showing.
 * It returns false, leaving the touch unconsumed for other handling.
 */
package com.cysavik.activity;

import android.view.MotionEvent;
import android.view.View;

final class SecondPopupDismissTouchListener2 implements View.OnTouchListener {
	
	final ImageGridActivity activity;
	
	SecondPopupDismissTouchListener2(ImageGridActivity instance) {
		this.activity = instance;
	}
	
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (activity.sharePopup != null && activity.sharePopup.isShowing()) {
        	activity.sharePopup.dismiss();
        }
        return false;
    }
}
