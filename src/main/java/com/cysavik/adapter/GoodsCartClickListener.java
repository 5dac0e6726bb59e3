/*
 * Handles a tap on a related-goods buy button for one index in TrendDetailAdapter's goods list. A
 * logged-in user is sent to JoinShopCartActivity with the goods' id, name, cover and price as
 * extras. Otherwise LoginActivity is started.
 */
package com.cysavik.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cysavik.activity.JoinShopCartActivity;
import com.cysavik.activity.LoginActivity;
import com.cysavik.model.RelatedGoods;
import com.cysavik.model.User;

final class GoodsCartClickListener implements View.OnClickListener {
	private int position;
	final TrendDetailAdapter adapter;

	public GoodsCartClickListener(TrendDetailAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (User.getCurrentUser().logined()) {
			// The position is the goods index fixed when TrendDetailAdapter bound the row, not the
			// list position.
			RelatedGoods relatedGoods = adapter.goods.get(position);

			Intent i = new Intent();
			i.setClass(adapter.context, JoinShopCartActivity.class);
			i.putExtra("goods_id", relatedGoods.goods_id);
			i.putExtra("goods_name", relatedGoods.name);
			i.putExtra("goods_cover", relatedGoods.cover);
			i.putExtra("goods_price", relatedGoods.price);
			((Activity)adapter.context).startActivity(i);
		} else {
			adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
		}

	}

}
