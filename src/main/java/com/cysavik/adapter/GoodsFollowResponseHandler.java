/*
 * Receives the server's reply to a follow toggle and, on success, flips the goods' followed flag
 * and swaps the button icon to match. The flag changes only after the server confirms, so a failed
 * or rejected request leaves both the flag and the icon as they were.
 */
package com.cysavik.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.ImageButton;

import com.cysavik.model.JSONCommonResult;
import com.cysavik.model.JSONResult;
import com.cysavik.model.RelatedGoods;
import com.hq.adsdk.maindafa.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class GoodsFollowResponseHandler extends
		AsyncHttpResponseHandler {
	final RelatedGoods goods;
	final ImageButton button;
	final GoodsFollowClickListener outer;

	GoodsFollowResponseHandler(GoodsFollowClickListener outer, RelatedGoods goods, ImageButton button) {
		super();
		this.outer = outer;
		this.goods = goods;
		this.button = button;
	}
	
	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		
		String tag = TrendDetailAdapter.TAG;
		new StringBuilder("onSuccess: ").append(new String(responseBody));
		JSONResult res = JSONCommonResult.fromJsonString(new String(responseBody));
		
		// A null parse result, or any code other than 0, leaves the goods and the button
		// unchanged.
		if(res != null && res.code == 0) {
			if("1".equals(goods.followed)) {
				goods.followed = "0";
				// These are the same two drawables TrendDetailAdapter picks between from the
				// followed flag, so the icon stays consistent when the row is bound again.
				button.setImageDrawable(ContextCompat.getDrawable(outer.adapter.context, R.drawable.paddingEnd));
			} else {
				goods.followed = "1";
				button.setImageDrawable(ContextCompat.getDrawable(outer.adapter.context, R.drawable.overlapAnchor));
			}
		}
	}

}
