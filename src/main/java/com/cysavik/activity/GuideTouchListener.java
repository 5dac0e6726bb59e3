/*
 * Observes touches on a view without consuming them. Returning false lets the view's own touch
 * handling continue.
 */
package com.cysavik.activity;

import android.view.MotionEvent;
import android.view.View;

public final class GuideTouchListener implements View.OnTouchListener {
  final SearchGuideActivity activity;

  public GuideTouchListener(SearchGuideActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    return false;
  }
}
