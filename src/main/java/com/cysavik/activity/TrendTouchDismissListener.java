/*
 * Touch listener that closes the activity's share popup on any touch outside it.
 */
package com.cysavik.activity;

import android.view.MotionEvent;
import android.view.View;

final class TrendTouchDismissListener implements View.OnTouchListener {

	final TrendInfoActivity activity;

	TrendTouchDismissListener(TrendInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if ((activity.sharePopup != null) && (activity.sharePopup.isShowing())) {
			activity.sharePopup.dismiss();
		}
		// Returning false leaves the touch unconsumed, so the view still handles it normally.
		return false;
	}
}
