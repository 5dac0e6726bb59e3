/*
 * Main-thread message handler for TrendInfoActivity. Message 1 carries a JSON string that is
 * parsed into a Trend, stored on the activity and displayed. Message 2 starts SinaActivity with
 * share content built from that stored trend, so message 1 must have succeeded first.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cysavik.model.JSONResult;
import com.cysavik.model.Trend;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import cn.zalnera.ApiUrls;

final class TrendInfoHandler extends Handler {

	final TrendInfoActivity activity;

	TrendInfoHandler(TrendInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		JSONResult result;
		super.handleMessage(msg);
		
		switch (msg.what) {
		default:
			break;
		// msg.obj must be the raw JSON response. Its toString() is parsed.
		case 1://加载Trend信息
			try {
				Type type = new TrendInfoResultType(this).getType();
				result = new Gson().fromJson(msg.obj.toString(), type);
				if (result != null && result.code == 0) {
					// The activity's trend is replaced even when data is null. The null check
					// below then skips display.
					activity.trend = (Trend) result.data;
					if (activity.trend != null) {
						TrendInfoActivity.showTrend(activity);
					}
				}
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
			break;
		// This case needs a loaded trend with at least one photo, because photos.get(0) supplies
		// the share image.
		case 2://分享
			activity.intent = new Intent(activity, SinaActivity.class);
			activity.intent.putExtra("content", "推荐天天时装趋势:" + activity.trend.title);
			// The share URL is built from the activity's trendId, while the id extra uses the
			// parsed trend's trend_id.
			activity.intent.putExtra("url", ApiUrls.getTrendDetailUrl(activity.trendId));
			activity.intent.putExtra("imgurl", activity.trend.photos.get(0).photo);
			activity.intent.putExtra("t", "trend");
			activity.intent.putExtra("id", activity.trend.trend_id);
			activity.startActivity(activity.intent);
			break;
		}
	}

}
