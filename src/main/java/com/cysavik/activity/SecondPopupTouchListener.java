/*
 * Dismisses the activity's sharePopup when it is showing. It returns false, so the touch is not
 * consumed and the view still handles it as usual.
 */
package com.cysavik.activity;

import android.view.MotionEvent;
import android.view.View;

final class SecondPopupTouchListener implements View.OnTouchListener {

    final LookbookItemsActivity activity;

    SecondPopupTouchListener(LookbookItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.sharePopup != null) {
            if (activity.sharePopup.isShowing()) {
                activity.sharePopup.dismiss();
            }
        }
        return false;
    }
}
