/*
 * Dialog button handler that copies the text of an input field into a target TextView in
 * UserProfileActivity.
 */
package com.cysavik.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

final class TextSetClickListener implements DialogInterface.OnClickListener {

	final UserProfileActivity activity;
	final TextView targetView;
	final EditText sourceInput;

	TextSetClickListener(UserProfileActivity activity, TextView targetView,
			EditText sourceInput) {
		this.activity = activity;
		this.targetView = targetView;
		this.sourceInput = sourceInput;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		// The text is read when the button is clicked, not when the listener is built, so the
		// latest edit is used.
		targetView.setText(sourceInput.getText().toString());

	}

}
