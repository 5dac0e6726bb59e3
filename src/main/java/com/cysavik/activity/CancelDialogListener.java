/*
 * Dialog button listener that only dismisses its dialog; ShopCartClickListener uses it as the
 * cancel choice of the cart's delete confirmation.
 */
package com.cysavik.activity;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener{
	final ShopCartClickListener parent;

	CancelDialogListener(ShopCartClickListener shopCartClickListener){
		this.parent=shopCartClickListener;
	}
	

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
	}

}
