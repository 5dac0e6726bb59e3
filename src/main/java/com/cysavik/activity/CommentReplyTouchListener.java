/*
 * Touch listener for CommentReplyActivity that returns false, so it never consumes the touch and
 * the view's normal handling still runs.
 */
package com.cysavik.activity;

import android.view.MotionEvent;
import android.view.View;

final class CommentReplyTouchListener implements View.OnTouchListener {
	
	final CommentReplyActivity activity;
	
	CommentReplyTouchListener(CommentReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	final public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
