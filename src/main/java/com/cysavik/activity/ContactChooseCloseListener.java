/*
 * Click listener that finishes ContactChooseActivity, whichever view it is attached to.
 */
package com.cysavik.activity;

import android.view.View;

final class ContactChooseCloseListener implements View.OnClickListener {
	
	final ContactChooseActivity activity;
	
	ContactChooseCloseListener(ContactChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
