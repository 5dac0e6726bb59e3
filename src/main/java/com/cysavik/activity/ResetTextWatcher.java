/*
 * Each field of ResetpasswordActivity gets its own watcher instance, told apart by fieldId. Each
 * edit records whether that field (email, code or new password) is non-empty in the activity's
 * shared flags. The submit button is then shown only when all three flags are true, and because
 * the flags live on the activity, every instance sees the others' state.
 */
package com.cysavik.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dailyshisk.activity.R;
import com.zalnera.base.util.StringUtils;

public final class ResetTextWatcher implements TextWatcher {
	final ResetpasswordActivity activity;
    /**
     * An id that matches none of the three cases changes no flag, but the button is still
     * re-evaluated.
     */
    int fieldId;

	public ResetTextWatcher(ResetpasswordActivity a, int id) {
		activity = a;
        fieldId = id;
	}

	public final void afterTextChanged(Editable s) {
        switch (fieldId) {
            case R.id.et_reset_email:
                if (!StringUtils.isEmpty(s.toString())) {
                    activity.emailOk = true;
                } else {
                    activity.emailOk = false;
                }
                break;
            case R.id.et_reset_code:
                if (!StringUtils.isEmpty(s.toString())) {
                    activity.codeOk = true;
                } else {
                    activity.codeOk = false;
                }
                break;
            case R.id.et_reset_pwd:
                if (!StringUtils.isEmpty(s.toString())) {
                    activity.pwdOk = true;
                } else {
                    activity.pwdOk = false;
                }
                break;
        }

        // This check runs after every edit, so clearing any one field hides the button again. For
        // example, with email and code filled but the password empty, the button is INVISIBLE and
        // keeps its space in the layout.
        if (activity.emailOk && activity.codeOk && activity.pwdOk) {
            activity.searchButton.setVisibility(View.VISIBLE);
        } else {
            activity.searchButton.setVisibility(View.INVISIBLE);
        }
    }

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}


	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}
}
