/*
 * Handles a tap on a related-goods follow button. For a logged-in user it posts a follow request
 * for the goods at the stored index through the shared async HTTP client, and
 * GoodsFollowResponseHandler updates the goods and the tapped button once the server answers.
 * Without a login it opens LoginActivity instead.
 */
package com.cysavik.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import cn.zalnera.ApiUrls;
import cn.zalnera.HttpClientHolder;

import com.cysavik.activity.LoginActivity;
import com.cysavik.model.RelatedGoods;
import com.cysavik.model.User;
import com.loopj.android.http.RequestParams;

final class GoodsFollowClickListener implements View.OnClickListener {
	private int position;
	final TrendDetailAdapter adapter;

	public GoodsFollowClickListener(TrendDetailAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (User.getCurrentUser().logined()) {
			RelatedGoods relatedGoods = this.adapter.goods.get(position);
			final ImageButton favButton = (ImageButton) v;
			final RequestParams params = new RequestParams();
			params.put("obj_id", relatedGoods.goods_id);
			// The requested value is the opposite of the current followed flag, so each tap asks
			// for a toggle: "1" sends "0", and anything else, null included, sends "1".
			if("1".equals(relatedGoods.followed))
				params.put("v", "0");
			else
				params.put("v", "1");
			params.put("type","5");
			HttpClientHolder.getAsyncClient().post(ApiUrls.getApiUrl("follow"), params, new GoodsFollowResponseHandler(this, relatedGoods, favButton));
		} else {
			this.adapter.context.startActivity(new Intent(this.adapter.context, LoginActivity.class));
		}

	}

}
