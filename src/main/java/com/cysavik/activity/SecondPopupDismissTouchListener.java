/*
 * A touch listener on the lookbook editor that closes the text popup, txtPopup, when it exists and
 * is showing, then returns false so the touch still reaches the view.
 */
package com.cysavik.activity;

import android.view.MotionEvent;
import android.view.View;

final class SecondPopupDismissTouchListener
  implements android.view.View.OnTouchListener
{
  final EditLookbookActivity activity;

  SecondPopupDismissTouchListener(EditLookbookActivity editlookbookactivity)
  {
    activity = editlookbookactivity;
  }

  public final boolean onTouch(View view, MotionEvent motionevent)
  {
    if ((activity.txtPopup != null) && (activity.txtPopup.isShowing()))
      activity.txtPopup.dismiss();
    return false;
  }
}
