/*
 * Click listener that finishes CommonDescActivity, whichever view it is attached to.
 */
package com.cysavik.activity;

import android.view.View;

final class CommonDescCloseListener implements View.OnClickListener {
	
	final CommonDescActivity activity;
	
	CommonDescCloseListener(CommonDescActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
