/*
 * Closes the image grid's morePopup when the attached view is touched and the popup exists and is
 * showing. It returns false so the touch still reaches the view.
 */
package com.cysavik.activity;

import android.view.MotionEvent;
import android.view.View;

final class PopupDismissTouchListener2 implements View.OnTouchListener {
	
	final ImageGridActivity activity;
	
	PopupDismissTouchListener2(ImageGridActivity instance) {
		this.activity = instance;
	}
	
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (activity.morePopup != null && activity.morePopup.isShowing()) {
            activity.morePopup.dismiss();
        }
        return false;
    }
}
