/*
 * Click handler that sets the activity's quantity to 0 and switches the sender row to its
 * collapsed look: the edit box and the item-4 widgets show, and the item-2 widgets hide.
 */
package com.cysavik.activity;

import android.view.View;

final class CollapseSenderClickListener implements View.OnClickListener {

	final SubmitOrderAdapter adapter;

	final ItemOneHolder holder;

	CollapseSenderClickListener(SubmitOrderAdapter adapter, ItemOneHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		adapter.activity.quantity = 0;
		// INVISIBLE keeps item1View2's space in the layout, while GONE on item1Image2 below
		// removes the image's space entirely.
		holder.item1View2.setVisibility(View.INVISIBLE);
		holder.item1View4.setVisibility(View.VISIBLE);

		holder.item1Image2.setVisibility(View.GONE);
		holder.item1Image4.setVisibility(View.VISIBLE);

		holder.item1Edit.setVisibility(View.VISIBLE);
	}
}
