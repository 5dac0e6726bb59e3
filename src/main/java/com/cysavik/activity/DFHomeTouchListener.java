/*
 * Touch listener that never consumes events: returning false passes each touch on to the view's
 * normal handling.
 */
package com.cysavik.activity;

import android.view.MotionEvent;
import android.view.View;

final class DFHomeTouchListener implements View.OnTouchListener {

    final DFHomeActivity activity;

    DFHomeTouchListener(DFHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
