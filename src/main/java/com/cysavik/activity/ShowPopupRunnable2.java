/*
 * Shows the activity's popup at the bottom of the window's decor view with no offset, and does
 * nothing when no popup exists.
 */
package com.cysavik.activity;

import android.view.Gravity;

final class ShowPopupRunnable2 implements Runnable {

    final MyLookbookActivity activity;

    ShowPopupRunnable2(MyLookbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.popupWindow != null) {
            activity.popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
