/*
 * A dialog button listener for the lookbook editor that does nothing, so pressing the button only
 * closes the dialog.
 */
package com.cysavik.activity;

import android.content.DialogInterface;

final class NoOpDialogListener
  implements android.content.DialogInterface.OnClickListener
{
  final EditLookbookActivity activity;

  NoOpDialogListener(EditLookbookActivity editlookbookactivity)
  {
    activity = editlookbookactivity;
  }

  public final void onClick(DialogInterface dialoginterface, int i)
  {
  }
}
