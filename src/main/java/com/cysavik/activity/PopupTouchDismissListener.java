/*
 * Dismisses the activity's cancel-reason popup on any touch that reaches this listener, if the
 * popup exists and is showing.
 */
package com.cysavik.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the cancel-reason popup's background closes it. The touch is not consumed.
 */
final class PopupTouchDismissListener implements View.OnTouchListener {

    final OrderInfoActivity activity;

    PopupTouchDismissListener(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        }
        // Returning false lets the view still handle the touch after the popup closes.
        return false;
    }
}
