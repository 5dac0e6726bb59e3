/*
 * A long-press listener for lookbook rows that only returns true, marking the long press as
 * consumed so that no click follows it.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.AdapterView;

final class LookbookItemLongClickListener
  implements android.widget.AdapterView.OnItemLongClickListener
{
  final EditLookbookActivity activity;

  LookbookItemLongClickListener(EditLookbookActivity editlookbookactivity)
  {
    activity = editlookbookactivity;
  }

  public final boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
  {
    return true;
  }
}
