/*
 * Click handler the adapter attaches when it rebinds a recycled first row; it sets quantity to 1,
 * shows the item-2 widgets, and hides the item-4 widgets and the edit box.
 */
package com.cysavik.activity;

import android.view.View;

final class ExpandSenderTagClickListener implements View.OnClickListener {

	final SubmitOrderAdapter adapter;

	final ItemOneHolder holder;

	ExpandSenderTagClickListener(SubmitOrderAdapter adapter, ItemOneHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		adapter.activity.quantity = 1;
		holder.item1View2.setVisibility(View.VISIBLE);
		holder.item1View4.setVisibility(View.INVISIBLE);

		holder.item1Image2.setVisibility(View.VISIBLE);
		holder.item1Image4.setVisibility(View.GONE);

		holder.item1Edit.setVisibility(View.GONE);
	}
}
