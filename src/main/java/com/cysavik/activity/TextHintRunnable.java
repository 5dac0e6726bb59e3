/*
 * A runnable that sets the text editor's switch label from isDescMode: the editd string in
 * description mode, otherwise editp. The flag is read when the runnable runs.
 */
package com.cysavik.activity;

final class TextHintRunnable
  implements Runnable
{
  final EditTxtActivity activity;

  TextHintRunnable(EditTxtActivity edittxtactivity)
  {
    activity = edittxtactivity;
  }

  public final void run()
  {
    if (activity.isDescMode)
    {
      activity.switchView.setText(com.dailyshisk.activity.R.string.editd);
      return;
    }
    else
    {
      activity.switchView.setText(com.dailyshisk.activity.R.string.editp);
      return;
    }
  }
}
