/*
 * Opens ContactChooseActivity with type 2 and waits for its result under request code 1, which
 * keeps it apart from the receiver pick that uses code 0.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.view.View;

final class ContactPersonClickListener implements View.OnClickListener {

	final SubmitOrderAdapter adapter;

	ContactPersonClickListener(SubmitOrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		// The intent is kept in the activity's shared field, overwritten on every click.
		adapter.activity.intent = new Intent(adapter.activity, ContactChooseActivity.class);
		adapter.activity.intent.putExtra("type", 2);
		adapter.activity.startActivityForResult(adapter.activity.intent, 1);
	}
}
