/*
 * Gate for a password-protected lookbook. The click compares the typed text with the view_pwd of
 * the lookbook at the captured list position, and opens LookbookItemsActivity only on an exact
 * match.
 */
package com.cysavik.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.cysavik.model.Lookbook;
import com.zalnera.base.util.StringUtils;

final class LookbookPasswordDialogListener implements DialogInterface.OnClickListener {

	final UserHomeActivity activity;
	final EditText passwordInput;
	final int position;

	LookbookPasswordDialogListener(UserHomeActivity activity,
			EditText passwordInput, int position) {
		this.activity = activity;
		this.passwordInput = passwordInput;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Empty input is always rejected, even when view_pwd is empty. On a mismatch nothing
		// happens here.
		if ((!StringUtils.isEmpty(passwordInput.getText().toString()))
				&& (passwordInput.getText().toString().equals(((Lookbook) activity.lookbooks.get(position)).view_pwd)))
		{
			// The intent is kept in the activity's shared intent field. It carries only
			// lookbook_id.
			activity.intent = new Intent(activity, LookbookItemsActivity.class);
			activity.intent.putExtra("lookbook_id",
					((Lookbook) activity.lookbooks.get(position)).lookbook_id);
			activity.startActivity(activity.intent);
		}
	}
}
