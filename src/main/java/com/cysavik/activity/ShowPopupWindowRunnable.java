/*
 * A runnable that, when removePopup exists, shows it at the bottom edge of mainLayout with no x or
 * y offset; 80 is Gravity.BOTTOM.
 */
package com.cysavik.activity;

final class ShowPopupWindowRunnable
  implements Runnable
{
  final EditLookbookActivity activity;

  ShowPopupWindowRunnable(EditLookbookActivity editlookbookactivity)
  {
    activity = editlookbookactivity;
  }

  public final void run()
  {
    if (activity.removePopup != null)
      activity.removePopup.showAtLocation(activity.mainLayout, 80, 0, 0);
  }
}
