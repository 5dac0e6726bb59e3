/*
 * A runnable that shows the lookbook editor's removePopup at the bottom of mainLayout, since 80 is
 * Gravity.BOTTOM, when the popup exists.
 */
package com.cysavik.activity;

final class ShowPopupRunnable
  implements Runnable
{
  final EditLookbookActivity activity;

  ShowPopupRunnable(EditLookbookActivity editlookbookactivity)
  {
    activity = editlookbookactivity;
  }

  public final void run()
  {
    if (activity.removePopup != null)
      activity.removePopup.showAtLocation(activity.mainLayout, 80, 0, 0);
  }
}
