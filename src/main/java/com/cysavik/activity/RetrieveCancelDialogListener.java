/*
 * Dialog button listener in RetrieveActivity that sends an unfollow request and switches the
 * follow icon off at once, without waiting for the reply.
 */
package com.cysavik.activity;

import android.content.DialogInterface;

final class RetrieveCancelDialogListener implements android.content.DialogInterface.OnClickListener {
	final RetrieveActivity activity;
	
	RetrieveCancelDialogListener(RetrieveActivity a) {
		activity = a;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		activity.requestFollow(false);
		activity.setSearchIcon(false);
	}
}
