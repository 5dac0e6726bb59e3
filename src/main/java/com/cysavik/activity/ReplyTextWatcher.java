/*
 * Keeps ReplyActivity's remaining-character counter in step with the comment box and caps the
 * input at 500 characters.
 */
package com.cysavik.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.dailyshisk.activity.R;
import com.zalnera.base.util.StringUtils;

public final class ReplyTextWatcher implements TextWatcher {
	final ReplyActivity activity;
    int watchedViewId;

	public ReplyTextWatcher(ReplyActivity a) {
		activity = a;
        // The watcher is built for the comment field only, and the switch below acts only on that
        // id.
        watchedViewId = R.id.et_comment;
	}

	public final void afterTextChanged(Editable s) {
        switch (watchedViewId) {
            case R.id.et_comment:
                if (!StringUtils.isEmpty(s.toString())) {
                    // The counter shows the characters left, so 120 typed gives 380. Above 500 the
                    // text is cut back to its first 500 characters, and that setText fires this
                    // watcher again with the trimmed text.
                    activity.commentCountView.setText("" + (500 - s.toString().length()));
                    if (activity.commentEdit.getText().toString().length() > 500)
                        activity.commentEdit.setText(activity.commentEdit.getText().toString().substring(0, 500));
                } else {
                    // An empty box shows a fixed label instead of a count.
                    activity.commentCountView.setText("500字内");
                }
                break;
        }
    }

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}


	public final void onTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}
}
