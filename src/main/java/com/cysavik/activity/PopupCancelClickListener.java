/*
 * On click, dismisses the activity's cancel-reason popup if it exists and is showing, and leaves
 * the order as it was.
 */
package com.cysavik.activity;

import android.view.View;

/**
 * The fourth row of the order's cancel-reason popup: closes the popup without cancelling.
 */
final class PopupCancelClickListener implements View.OnClickListener {

    final OrderInfoActivity activity;

    PopupCancelClickListener(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        }
    }
}
