/*
 * Click handler that dismisses DFHomeActivity's update popup; it does nothing when no popup exists
 * or the popup is already hidden.
 */
package com.cysavik.activity;

import android.view.View;

final class DFHomePopupCloseListener implements View.OnClickListener {

    final DFHomeActivity activity;

    DFHomePopupCloseListener(DFHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.updatePopup != null && activity.updatePopup.isShowing()) {
            activity.updatePopup.dismiss();
        }
    }
}
