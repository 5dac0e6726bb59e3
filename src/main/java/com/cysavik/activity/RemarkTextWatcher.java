/*
 * Mirrors the remark edit box into the activity's remark field after every change, so the activity
 * holds the current text without reading the widget.
 */
package com.cysavik.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class RemarkTextWatcher implements TextWatcher {

	final SubmitOrderAdapter adapter;

	RemarkTextWatcher(SubmitOrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		adapter.activity.remark = editable.toString();
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int i, int j, int k) {
	}

	@Override
	public final void onTextChanged(CharSequence text, int i, int j, int k) {
	}
}
