/*
 * Dismisses the activity's morePopup when it is showing. It returns false, so the touch is not
 * consumed and the view still handles it as usual.
 */
package com.cysavik.activity;

import android.view.MotionEvent;
import android.view.View;

final class FirstPopupTouchListener implements View.OnTouchListener {

    final LookbookItemsActivity activity;

    FirstPopupTouchListener(LookbookItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.morePopup != null) {
            if (activity.morePopup.isShowing()) {
                activity.morePopup.dismiss();
            }
        }
        return false;
    }
}
