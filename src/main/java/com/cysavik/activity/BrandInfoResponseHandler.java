/*
 * Handles the brand-info HTTP reply for BrandInfoActivity. The body is read into a
 * JSONResult<BrandInfo> and stored on the activity. Its story text and p1 image URL are then
 * pushed into the activity's views. Each view is filled only when its value is non-empty, so the
 * empty-state text stays visible when no story comes back.
 */
package com.cysavik.activity;

import android.view.View;

import com.cysavik.model.BrandInfo;
import com.cysavik.model.JSONResult;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.util.StringUtils;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

final class BrandInfoResponseHandler extends AsyncHttpResponseHandler {
	final BrandInfoActivity activity;

	BrandInfoResponseHandler(BrandInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The returned type is handed to Gson so the data field is built as a BrandInfo rather
		// than a generic map.
		Type type = new BrandInfoTypeToken(this).getType();
		JSONResult<BrandInfo> result = new Gson().fromJson(new String(responseBody), type);

		// Only code 0 with non-null data counts as success; any other reply leaves the screen as
		// it was.
		if (result != null && result.code == 0 && result.data != null) {
			this.activity.brandInfo = result.data;
			if (!StringUtils.isEmpty(this.activity.brandInfo.story)) {
				this.activity.emptyTextView.setVisibility(View.GONE);
				this.activity.storyTextView.setText(this.activity.brandInfo.story);
			}
			if (!StringUtils.isEmpty(this.activity.brandInfo.p1)) {
				// p1 is used as the image URL for the logo view and is loaded through the shared
				// ImageLoader.
				ImageLoader.getInstance().displayImage(this.activity.brandInfo.p1, this.activity.logoImageView);

			}
		}

	}
}
