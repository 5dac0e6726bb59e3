/*
 * Touch listener that consumes nothing: returning false lets every touch continue to the view's
 * normal handling.
 */
package com.cysavik.activity;

import android.view.MotionEvent;
import android.view.View;

final class LookbookTouchListener implements View.OnTouchListener {

    final MyLookbookActivity activity;

    LookbookTouchListener(MyLookbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
