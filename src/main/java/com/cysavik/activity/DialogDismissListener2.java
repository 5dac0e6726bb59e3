/*
 * Closes the cancel confirmation dialog when its negative button is pressed, leaving the order
 * untouched.
 */
package com.cysavik.activity;

import android.content.DialogInterface;

final class DialogDismissListener2 implements DialogInterface.OnClickListener {
	final MyOrderClickListener owner;

	DialogDismissListener2(MyOrderClickListener owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
