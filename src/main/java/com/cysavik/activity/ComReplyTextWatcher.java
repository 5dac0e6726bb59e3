/*
 * Keeps a remaining-character count for the comment field, caps its text at 500 characters, and
 * shows a fixed hint when the field is empty.
 */
package com.cysavik.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.dailyshisk.activity.R;
import com.zalnera.base.util.StringUtils;

public final class ComReplyTextWatcher
  implements TextWatcher
{
  final ComReplyActivity activity;
  int viewId;

  public ComReplyTextWatcher(ComReplyActivity activity)
  {
    this.activity = activity;
    // The id is fixed to the comment field, so the switch below always reaches its handling case.
    this.viewId = R.id.et_comment;
  }

  public final void afterTextChanged(Editable editable)
  {
    switch (this.viewId)
    {
    default:
      return;
    case R.id.et_comment:
    }
    if (!StringUtils.isEmpty(editable.toString()))
    {
      // Show remaining characters and cut the text at 500
      this.activity.countView.setText("" + (500 - editable.toString().length()));
      // Setting the text fires this watcher again; for example, 510 characters first shows -10,
      // then the cut text shows 0.
      if (this.activity.commentEdit.getText().toString().length() > 500)
        this.activity.commentEdit.setText(this.activity.commentEdit.getText().toString().substring(0, 500));
      return;
    }
    this.activity.countView.setText("500字内");
  }

  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
  }
}
