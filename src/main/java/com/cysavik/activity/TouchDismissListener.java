/*
 * Closes the activity's more popup on any touch of the view this listener is set on. Returning
 * false leaves the event unconsumed, so the view still handles it normally.
 */
package com.cysavik.activity;

import android.view.MotionEvent;
import android.view.View;

final class TouchDismissListener implements View.OnTouchListener {
  final EditTxtActivity activity;

  TouchDismissListener(EditTxtActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    if (activity.morePopup != null && activity.morePopup.isShowing()) {
      activity.morePopup.dismiss();
    }
    return false;
  }
}
