/*
 * Fills RetrieveActivity's brand header from the brand info reply. The parsed BCOther is stored on
 * the activity, and the follow icon is turned on when followed is positive. Logo, names and
 * location are each shown or hidden depending on which fields are empty, and postLayoutUpdate runs
 * on every successful reply, even when data is missing.
 */
package com.cysavik.activity;

import android.view.View;

import com.cysavik.model.BCOther;
import com.cysavik.model.JSONResult;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.util.StringUtils;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

final class RetrieveBrandInfoHandler extends AsyncHttpResponseHandler {
	final RetrieveActivity activity;
	
	RetrieveBrandInfoHandler(RetrieveActivity a) {
		activity = a;
	}

	public final void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		Type type = new BrandInfoResultType(this).getType();
		// new String(byte[]) decodes the body with the platform default charset.
		JSONResult<BCOther> result = new Gson().fromJson(new String(arg2), type);
		if (result != null && result.data != null) {
			activity.brandOther = result.data;
			// followed is parsed only when it is not empty, and any value above 0 marks the brand as
			// followed.
			if (!StringUtils.isEmpty(activity.brandOther.followed)
					&& Integer.valueOf(activity.brandOther.followed).intValue() > 0) {
				// This only switches the icon on; a zero or empty value leaves it as it was.
				activity.setSearchIcon(true);
			}

			// The shared ImageLoader loads the logo asynchronously; without a URL the view becomes
			// INVISIBLE, so the header keeps its spacing.
			if (!StringUtils.isEmpty(activity.brandOther.logo)) {
				ImageLoader.getInstance().displayImage(activity.brandOther.logo, activity.logoView);
			} else {
				activity.logoView.setVisibility(View.INVISIBLE);
			}

			if (!StringUtils.isEmpty(activity.brandOther.name)) {
				activity.brandCnView.setText(activity.brandOther.name);
			}

			if (!StringUtils.isEmpty(activity.brandOther.name_en)) {
				activity.brandEnView.setText(activity.brandOther.name_en);
			}

			// The district sets the area text; without a district the view is hidden.
			if (!StringUtils.isEmpty(activity.brandOther.district)) {
				activity.brandAreaView.setText(activity.brandOther.district);
			} else {
				activity.brandAreaView.setVisibility(View.GONE);
			}

			// The city is appended after a fixed separator character, so district and city share
			// one line.
			if (!StringUtils.isEmpty(activity.brandOther.city)) {
				activity.brandAreaView.append((new StringBuilder("\267")).append(activity.brandOther.city)
						.toString());
			}
		}
		activity.postLayoutUpdate();
	}

	public final void onFailure(int arg0, Header[] arg1, byte[] arg2,
			Throwable arg3) {
	}
}
