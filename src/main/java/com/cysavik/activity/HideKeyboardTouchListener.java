/*
 * A touch listener that calls the lookbook editor's dismissPopups on every touch and then returns
 * false, so the event still passes on.
 */
package com.cysavik.activity;

import android.view.MotionEvent;
import android.view.View;

final class HideKeyboardTouchListener
  implements android.view.View.OnTouchListener
{
  final EditLookbookActivity activity;

  HideKeyboardTouchListener(EditLookbookActivity editlookbookactivity)
  {
    activity = editlookbookactivity;
  }

  public final boolean onTouch(View view, MotionEvent motionevent)
  {
    activity.dismissPopups();
    return false;
  }
}
