/*
 * Fills RetrieveActivity's header from the trend reply and stores the parsed BCOther. It shows the
 * trend section only when trend_count is positive and hides the logo and area. The name is copied
 * into the trend label, the title view, the title field and subCategory. The follow icon is set
 * when followed is positive, and postLayoutUpdate runs only when data was present.
 */
package com.cysavik.activity;

import android.view.View;

import com.cysavik.model.BCOther;
import com.cysavik.model.JSONResult;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zalnera.base.util.StringUtils;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

final class RetrieveTrendHandler extends AsyncHttpResponseHandler {
	final RetrieveActivity activity;
	
	RetrieveTrendHandler(RetrieveActivity a) {
		activity = a;
	}

	public final void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		Type type = new TrendResultType(this).getType();
		JSONResult<BCOther> result = new Gson().fromJson(new String(arg2), type);
		if (result != null && result.data != null) {
			activity.brandOther = result.data;
			// An empty trend_count leaves the trend layout's visibility untouched, while a count
			// of 0 or less hides it.
			if (!StringUtils.isEmpty(activity.brandOther.trend_count)) {
				if (Integer.valueOf(activity.brandOther.trend_count).intValue() > 0) {
					activity.trendLayout.setVisibility(View.VISIBLE);
				} else {
					activity.trendLayout.setVisibility(View.GONE);
				}
			}
			// The logo and area are hidden in every case, because this header shows names only.
			activity.logoView.setVisibility(View.INVISIBLE);
			if (!StringUtils.isEmpty(activity.brandOther.name)) {
				activity.brandCnView.setText(activity.brandOther.name);
			}
			if (!StringUtils.isEmpty(activity.brandOther.name_en)) {
				activity.brandEnView.setText(activity.brandOther.name_en);
			}
			activity.brandAreaView.setVisibility(View.GONE);
			// The trend label is the name followed by a fixed suffix, and the same name becomes
			// the activity title and the subCategory name.
			if (!StringUtils.isEmpty(activity.brandOther.name)) {
				activity.trendView.setText((new StringBuilder())
						.append(activity.brandOther.name).append("\u76F8\u5173\u8D8B\u52BF").toString());
				activity.titleView.setText(activity.brandOther.name);
				activity.title = activity.brandOther.name;
				activity.subCategory.name = activity.brandOther.name;
			}
			if (!StringUtils.isEmpty(activity.brandOther.followed)
					&& Integer.valueOf(activity.brandOther.followed).intValue() > 0) {
				// This only switches the icon on; a zero or empty followed leaves it unchanged.
				activity.setSearchIcon(true);
			}
			activity.postLayoutUpdate();
		}
	}

	public final void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
	}
}
