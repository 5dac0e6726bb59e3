/*
 * Click listener that closes the popup window it was given when its view is clicked.
 */
package com.cysavik.fragment;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 关闭弹窗
 */
final class PopupDismissListener implements View.OnClickListener {
	final TimelineFragment owner;
	final PopupWindow popupWindow;
	PopupDismissListener(TimelineFragment owner,PopupWindow popupWindow) {
		this.owner = owner;
		this.popupWindow = popupWindow;
	}
	public final void onClick(View v) {
		popupWindow.dismiss();
	}
}
