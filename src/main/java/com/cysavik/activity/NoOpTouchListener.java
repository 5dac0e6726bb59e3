/*
 * A touch listener for the lookbook editor that ignores every touch and returns false, leaving the
 * event to normal view handling.
 */
package com.cysavik.activity;

import android.view.MotionEvent;
import android.view.View;

final class NoOpTouchListener
  implements android.view.View.OnTouchListener
{
  final EditLookbookActivity activity;

  NoOpTouchListener(EditLookbookActivity editlookbookactivity)
  {
    activity = editlookbookactivity;
  }

  public final boolean onTouch(View view, MotionEvent motionevent)
  {
    return false;
  }
}
