/*
 * Dialog button listener for RetrieveActivity that takes no action, so pressing the button does
 * nothing beyond what the dialog itself does.
 */
package com.cysavik.activity;

import android.content.DialogInterface;

final class NoopDialogClickListener implements android.content.DialogInterface.OnClickListener {
	
	final RetrieveActivity activity;
	
	NoopDialogClickListener(RetrieveActivity a) {
		activity = a;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
	}
}
