/*
 * Tracks whether the email, name and password fields have text, with one watcher per field chosen
 * by the view id. The activity's submit button shows only while all three flags are set. The flags
 * live on the activity, so each watcher sees the latest state set by the others.
 */
package com.cysavik.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dailyshisk.activity.R;
import com.zalnera.base.util.StringUtils;

public final class UserRegisterTextWatcher
  implements TextWatcher
{
  final UserRegisterActivity activity;
  int viewId;

  public UserRegisterTextWatcher(UserRegisterActivity activity, int viewId)
  {
    this.activity = activity;
    this.viewId = viewId;
  }

  /**
   * INVISIBLE rather than GONE keeps the button's layout space, so the form does not shift as
   * fields fill or empty.
   */
  public final void afterTextChanged(Editable editable)
  {
    // An unknown id changes no flag but still re-evaluates the button below.
    switch (this.viewId)
    {
    case R.id.et_user_email:
      if (!StringUtils.isEmpty(editable.toString()))
        this.activity.isEmailFilled = true;
      else
        this.activity.isEmailFilled = false;
      break;
    case R.id.et_user_name:
      if (!StringUtils.isEmpty(editable.toString()))
        this.activity.isNameFilled = true;
      else
        this.activity.isNameFilled = false;
      break;
    case R.id.et_user_pwd:
      if (!StringUtils.isEmpty(editable.toString()))
        this.activity.isPasswordFilled = true;
      else
        this.activity.isPasswordFilled = false;
      break;
    default:
      break;
    }
    // The submit button only shows once every field has content
    if ((this.activity.isEmailFilled) && (this.activity.isPasswordFilled) && (this.activity.isNameFilled))
      this.activity.searchButton.setVisibility(View.VISIBLE);
    else
      this.activity.searchButton.setVisibility(View.INVISIBLE);
  }

  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
  }
}
