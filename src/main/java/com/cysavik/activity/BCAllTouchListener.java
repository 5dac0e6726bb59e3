/*
 * A touch listener for BCAllActivity that does nothing and returns false, so the touch still
 * reaches the view's own handling.
 */
package com.cysavik.activity;

import android.view.MotionEvent;
import android.view.View;

final class BCAllTouchListener
  implements android.view.View.OnTouchListener
{
  final BCAllActivity activity;

  BCAllTouchListener(BCAllActivity bcallactivity)
  {
    activity = bcallactivity;
  }

  public final boolean onTouch(View view, MotionEvent motionevent)
  {
    return false;
  }
}
