/*
 * A touch listener on the photo editor that closes its more popup when that popup exists and is
 * showing, then returns false so the touch still reaches the view.
 */
package com.cysavik.activity;

import android.view.MotionEvent;
import android.view.View;

final class PhotoPopupDismissTouchListener
  implements android.view.View.OnTouchListener
{
  final EditPhotoActivity activity;

  PhotoPopupDismissTouchListener(EditPhotoActivity editphotoactivity)
  {
    activity = editphotoactivity;
  }

  public final boolean onTouch(View view, MotionEvent motionevent)
  {
    if ((activity.morePopup != null) && (activity.morePopup.isShowing()))
      activity.morePopup.dismiss();
    return false;
  }
}
