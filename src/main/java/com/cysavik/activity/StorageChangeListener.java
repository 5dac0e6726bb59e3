/*
 * Sets the quantity limit and current quantity of one cart row's amount view in edit mode. It
 * reads sale mode, stock and quantity from the item at its position.
 */
package com.cysavik.activity;

import com.cysavik.views.AmountView;

final class StorageChangeListener implements AmountView.OnStorageChangeListener {
	final ShopCartAdapter adapter;
	final int position;
	final ShopCartHolder holder;

	StorageChangeListener(ShopCartAdapter shopCartAdapter, int position,ShopCartHolder holder) {
		this.adapter = shopCartAdapter;
		this.position = position;
        this.holder = holder;
	}

	@Override
	public final void OnStorageChangeListener() {
		// preorders are capped at 100, sold-out items at 1
		if (adapter.activity.cartItems.get(position).getSale_mode().equals("PREORDER")) {
			holder.amountView.setGoods_storage(100);
		} else {
			if (Integer.parseInt(adapter.activity.cartItems.get(position).getAmount()) <= 0) {
				holder.amountView.setGoods_storage(1);
			} else {
				// Otherwise the limit is the parsed stock, so amount "5" gives a limit of 5.
				holder.amountView.setGoods_storage(Integer
						.parseInt(adapter.activity.cartItems.get(position).getAmount()));
			}

		}

		// The current quantity is set after the limit and comes from num, parsed as an int.
		holder.amountView.setAmount(Integer.parseInt(adapter.activity.cartItems.get(position)
				.getNum()));
	}

}
