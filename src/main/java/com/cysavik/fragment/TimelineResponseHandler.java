/*
 * Parses a timeline response, adds it to the fragment's timelineItems as typed rows, then
 * refreshes the list. A date row comes first unless singleDate is set. Theme, strategy,
 * trend-pair, subject, lookbook and topic rows follow in that order. After a pull-to-refresh
 * (loadedToday) the list is cleared first; otherwise new rows are appended after earlier ones.
 * Whether or not parsing succeeds, the refresh indicator is stopped and the adapter is notified.
 */
package com.cysavik.fragment;

import com.cysavik.model.JSONResult;
import com.cysavik.model.Lookbook;
import com.cysavik.model.Strategy;
import com.cysavik.model.Subject;
import com.cysavik.model.TLDateItem;
import com.cysavik.model.Theme;
import com.cysavik.model.Timeline;
import com.cysavik.model.TimelineItem;
import com.cysavik.model.Topic;
import com.cysavik.model.TrendTwins;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hq.adsdk.maindafa.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zalnera.base.util.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

final class TimelineResponseHandler extends AsyncHttpResponseHandler{
	final TimelineFragment owner;
	TimelineResponseHandler(TimelineFragment owner) {
		this.owner = owner;
	}

	public final void onFailure(int statusCode,
			Header[] headers, byte[] responseBody,
			Throwable error) {
		// On failure the existing items are kept; only the refresh indicator, the empty state and
		// a toast change.
		owner.pullListView.onRefreshComplete();
		owner.updateEmptyState();
		ToastUtils.show(owner.getActivity(), R.drawable.abc_spinner_mtrl_am_alpha);
	}
	
	public final void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		String respStr = new String(responseBody);
		try {
			Type type = new TimelineTypeToken(this).getType();
			Gson gson = new Gson();
			JSONResult<Timeline> jsonResult = gson.fromJson(respStr,type);
			if (jsonResult != null) {
				if (jsonResult.code == 0) {
					if (jsonResult.data != null) {
						// Read before loadedToday is reset, so the date row can still be marked as
						// the first one.
						boolean isToday = owner.loadedToday;
						if (owner.loadedToday) {
			            	// The list is cleared only once valid data arrives, so a failed
			            	// refresh or one with no data leaves the old items on screen.
			            	owner.timelineItems.clear();
			            	owner.loadedToday = false;
			            }
						Timeline timeline = jsonResult.data;
						if (!owner.singleDate) {
							TimelineItem dateItem = new TimelineItem();
							dateItem.type = 0;
							TLDateItem date = new TLDateItem(owner.selectedDate);
							date.isFirst=isToday;
							dateItem.obj = date;
							owner.timelineItems.add(dateItem);
						}
						if (timeline.theme != null) {
							for (Theme theme : timeline.theme) {
								owner.timelineItems.add(new TimelineItem(6, theme));
							}
						}
						if (timeline.strategy != null) {
							for (Strategy strategy : timeline.strategy) {
								owner.timelineItems.add(new TimelineItem(5, strategy));
							}
						}
						if (timeline.trend != null) {
							//每两条趋势合成一项
							for (int i = 0; i < timeline.trend.size(); i += 2) {
								TrendTwins trendTwins = new TrendTwins();
								trendTwins.leftOne = timeline.trend.get(i);
								if (i + 1 < timeline.trend.size()) {
									trendTwins.rightOne = timeline.trend.get(i + 1);
								}
								owner.timelineItems.add(new TimelineItem(3, trendTwins));
							}
						}
						if (timeline.subject != null) {
							for (Subject subject : timeline.subject) {
								owner.timelineItems.add(new TimelineItem(2, subject));
							}
						}
						if (timeline.lookbook != null) {
							for (Lookbook lookbook : timeline.lookbook) {
								owner.timelineItems.add(new TimelineItem(1, lookbook));
							}
						}
						if (timeline.topic != null) {
							for (Topic topic : timeline.topic) {
								owner.timelineItems.add(new TimelineItem(4, topic));
							}
						}
					}
				}

            }
            
        } catch (JsonParseException e) {
            // Only JSON parse errors are caught. The list is still refreshed below with whatever
            // rows were added before the error.
            e.printStackTrace();

        }
        
        owner.pullListView.onRefreshComplete();
        owner.updateEmptyState();
		owner.timelineAdapter.notifyDataSetChanged();
		
		// The top views are shown and callback.onDone fires only if the top pager has not been
		// scrolled and a callback is set.
		if(!owner.pagerScrolled) {
			if(owner.callback!=null) {
				owner.showTopViews();
				owner.callback.onDone();
			}
		} 
	}
}
