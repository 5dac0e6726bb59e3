/*
 * Opens ContactChooseActivity with type 1 for a result under request code 0, which sets this
 * receiver pick apart from the contact-person pick that uses code 1.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.view.View;

final class ReceiverContactClickListener implements View.OnClickListener {

	final SubmitOrderAdapter adapter;

	ReceiverContactClickListener(SubmitOrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		// The intent is kept in the activity's shared field, overwritten per click.
		adapter.activity.intent = new Intent(adapter.activity, ContactChooseActivity.class);
		adapter.activity.intent.putExtra("type", 1);
		adapter.activity.startActivityForResult(adapter.activity.intent, 0);
	}
}
