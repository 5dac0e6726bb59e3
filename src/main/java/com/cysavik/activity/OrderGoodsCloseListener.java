/*
 * Closes OrderGoodsActivity when its back control is tapped, without cancelling any requests.
 */
package com.cysavik.activity;

import android.view.View;

final class OrderGoodsCloseListener implements View.OnClickListener {

	final OrderGoodsActivity activity;


	OrderGoodsCloseListener(OrderGoodsActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {

		activity.finish();
	}

}
