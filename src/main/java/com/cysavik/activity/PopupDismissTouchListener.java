/*
 * A touch listener on the lookbook editor that closes its more popup when that popup exists and is
 * showing, then returns false so the touch still reaches the view.
 */
package com.cysavik.activity;

import android.view.MotionEvent;
import android.view.View;

final class PopupDismissTouchListener
  implements android.view.View.OnTouchListener
{
  final EditLookbookActivity activity;

  PopupDismissTouchListener(EditLookbookActivity editlookbookactivity)
  {
    activity = editlookbookactivity;
  }

  public final boolean onTouch(View view, MotionEvent motionevent)
  {
    if ((activity.morePopup != null) && (activity.morePopup.isShowing()))
      activity.morePopup.dismiss();
    return false;
  }
}
