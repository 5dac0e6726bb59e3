/*
 * Dismisses the fragment's lock popup on any touch of the popup content view. It returns false, so
 * the event is not consumed.
 */
package com.cysavik.fragment;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener implements View.OnTouchListener {

  final TrendCookbookFragment fragment;

  PopupTouchListener(TrendCookbookFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final boolean onTouch(View v, MotionEvent event) {
    if (fragment.lockPopup != null && fragment.lockPopup.isShowing()) {
      fragment.lockPopup.dismiss();
    }
    return false;
  }

}
