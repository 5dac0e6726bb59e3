/*
 * Dialog button handler that only dismisses the dialog; it keeps a reference to the menu click
 * listener that created it.
 */
package com.cysavik.activity;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

	final ContactSwipeMenuItemClickListener parent;
	
	DialogDismissListener(ContactSwipeMenuItemClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
