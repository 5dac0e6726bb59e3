/*
 * Click handler for a related-goods row button. A logged-in user gets the join-cart flow for the
 * tapped item, and anyone else is sent to LoginActivity.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.view.View;

import com.cysavik.model.User;

final class RelatedGoodsClickListener2 implements View.OnClickListener {

	private final TrendInfoActivity activity;

	private RelatedGoodsClickListener2(TrendInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument only selects this constructor and is not stored.
	 */
	RelatedGoodsClickListener2(TrendInfoActivity activity, byte b) {
		this(activity);
	}

	@Override
	public final void onClick(View view) {
		if (User.getCurrentUser().logined()) {
			// The tag must be the Integer position set in RelatedGoodsAdapter2.getView.
			Integer index = (Integer) view.getTag();
			this.activity.openJoinShopCart(index.intValue());
		} else {
			activity.startActivity(new Intent(activity, LoginActivity.class));
		}
	}
}
