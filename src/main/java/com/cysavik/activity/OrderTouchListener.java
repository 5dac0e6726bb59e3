/*
 * On any touch, dismisses the order screen's cancel popup if it is showing, then returns false so
 * the touch still reaches the view's normal handling.
 */
package com.cysavik.activity;

import android.view.MotionEvent;
import android.view.View;

final class OrderTouchListener implements View.OnTouchListener {

    final MyOrderActivity activity;

    OrderTouchListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.activity.cancelPopup != null && this.activity.cancelPopup.isShowing()) {
            this.activity.cancelPopup.dismiss();
        }
        return false;
    }
}
