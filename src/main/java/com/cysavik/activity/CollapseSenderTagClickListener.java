/*
 * Click handler the adapter attaches when it rebinds a recycled first row; like its twin, it sets
 * quantity to 0, shows the edit box and item-4 widgets, and hides the item-2 widgets.
 */
package com.cysavik.activity;

import android.view.View;

final class CollapseSenderTagClickListener implements View.OnClickListener {

	final SubmitOrderAdapter adapter;

	final ItemOneHolder holder;

	CollapseSenderTagClickListener(SubmitOrderAdapter adapter, ItemOneHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		adapter.activity.quantity = 0;
		holder.item1View2.setVisibility(View.INVISIBLE);
		holder.item1View4.setVisibility(View.VISIBLE);

		holder.item1Image2.setVisibility(View.GONE);
		holder.item1Image4.setVisibility(View.VISIBLE);

		holder.item1Edit.setVisibility(View.VISIBLE);
	}
}
