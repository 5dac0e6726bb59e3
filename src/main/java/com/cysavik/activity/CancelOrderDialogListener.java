package com.cysavik.activity;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

final class CancelOrderDialogListener implements DialogInterface.OnClickListener {
	final MyOrderClickListener owner;
	final View view;

	CancelOrderDialogListener(MyOrderClickListener owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	/**
	 * The view is the tapped cancel button, and its tag holds the row position. The popup is
	 * built for that row each time, so its reasons cancel the order of the tapped row.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		MyOrderActivity.initCancelPopup(this.owner.activity, (Integer) this.view.getTag());
		// initCancelPopup may leave the popup null, so it is checked again.
		if (this.owner.activity.cancelPopup != null) {
			this.owner.activity.cancelPopup.showAtLocation(this.view, Gravity.BOTTOM, 0, 0);
		}
	}
}
