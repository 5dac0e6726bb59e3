/*
 * Opens GoodsActivity for the tapped cart row, passing that item's goods_id as an extra.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ShopCartItemClickListener implements AdapterView.OnItemClickListener{
	final ShopCartActivity activity;
	
	ShopCartItemClickListener(ShopCartActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
      String TAG = ShopCartActivity.TAG;
		activity.orderIntent=new Intent(activity, GoodsActivity.class);

		// The row id is used as the list index, which holds because the adapter's getItemId
		// returns the position.
		activity.orderIntent.putExtra("goods_id", activity.cartItems.get((int) id).getGoods_id());
		activity.startActivity(activity.orderIntent);
	}

}
