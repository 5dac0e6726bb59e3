/*
 * Toggles one cart row's checked state when its radio button is tapped. It then adds or subtracts
 * that row's price times quantity from the activity's running total and redraws the total text.
 */
package com.cysavik.activity;

import android.view.View;

final class CheckChangeListener implements View.OnClickListener {
	final ShopCartAdapter adapter;
	final int position;
	final ShopCartHolder holder;

	CheckChangeListener(ShopCartAdapter shopCartAdapter, int position, ShopCartHolder shopCartHolder) {
		this.adapter = shopCartAdapter;
		this.position = position;
        this.holder = shopCartHolder;
	}

	@Override
	public final void onClick(View view) {
		boolean tag;
		// A missing map entry counts as unchecked, so the first tap on a fresh row checks it.
		if (adapter.isChecked(position) != null) {
			if (adapter.isChecked(position) == true) {
				tag = false;
				adapter.setChecked(position, tag);
			} else {
				tag = true;
				adapter.setChecked(position, tag);
			}
		} else {
			tag = true;
			adapter.setChecked(position, tag);
		}
		holder.radioButton.setChecked(tag);
		// keep the running total in step with the selection
		if (tag == true) {
			// Price and quantity are strings parsed on each tap; price "12.5" with num "2" moves
			// the total by 25.0.
			adapter.activity.totalMoney += Double.parseDouble(adapter.activity.cartItems.get(position)
					.getPrice())
					* Double.parseDouble(adapter.activity.cartItems.get(position)
							.getNum());
		} else {
			adapter.activity.totalMoney -= Double.parseDouble(adapter.activity.cartItems.get(position)
					.getPrice())
					* Double.parseDouble(adapter.activity.cartItems.get(position)
							.getNum());
		}
		adapter.activity.totalMoneyText.setText(adapter.activity.priceFormat
				.format(adapter.activity.totalMoney) + "元");

	}
}
