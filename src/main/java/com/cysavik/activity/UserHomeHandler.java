/*
 * Main-thread handler for UserHomeActivity that turns server responses into screen state. Message
 * 1 fills the user profile. Message 2 takes a lookbook page, shows at most 10 entries and buffers
 * the rest in lookbookItems. Message 4 drains that buffer 10 at a time before UserHomeLoadMoreTask
 * asks the server for another page. Message 3 toggles the follow state on success.
 */
package com.cysavik.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cysavik.model.JSONCommonResult;
import com.cysavik.model.JSONResult;
import com.cysavik.model.Lookbook;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

final class UserHomeHandler extends Handler {

	final UserHomeActivity activity;

	UserHomeHandler(UserHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		List<Lookbook> lookbooks;
		super.handleMessage(msg);
		Gson gson = new Gson();
		
		switch (msg.what) {
		default:
			break;
		case 1://用户信息
			String tag = UserHomeActivity.TAG;
			new StringBuilder("handleMessage: ").append(msg.obj.toString());
			try {
				Type type = new UserHomeMapResultType(this).getType();
				JSONResult jsonResult = gson.fromJson(
						msg.obj.toString(), type);
				// Profile fields are merged into the activity's user only on code 0 with data
				// present.
				if (jsonResult != null && (jsonResult.code == 0) && (jsonResult.data != null)) {
					activity.user.fillWithMap((Map) jsonResult.data);
				}
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
			// The user info is redrawn even after a parse failure, so the screen shows whatever
			// the user object already held.
			activity.showUserInfo();
			break;
		case 2://用户lookbook
			lookbooks = null;
			try {
				Type type = new UserHomeLookbookResultType(this).getType();
				JSONResult jsonResult = gson.fromJson(
						msg.obj.toString(), type);
				if (jsonResult != null && jsonResult.code == 0) {
					lookbooks = (List<Lookbook>) jsonResult.data;
				}
			} catch (JsonParseException e) {
				e.printStackTrace();
			}

			// 加入lookbook
			if (activity.page == 1) {
				activity.lookbooks.clear();
			}
			if (lookbooks == null) {
				activity.footerView.setVisibility(View.GONE);
				activity.footerLayoutParams.height = 12;
			} else {
				// Fewer than 20 entries are treated as the last page: the footer is hidden and
				// shrunk to a height of 12.
				if (lookbooks.size() < 20) {
					activity.footerView.setVisibility(View.GONE);
					activity.footerLayoutParams.height = 12;
				} else {
					activity.footerView.setVisibility(View.VISIBLE);
					activity.footerLayoutParams.height = 200;
				}
				if (lookbooks.size() > 0) {
					// Only 10 entries are shown at once. For example, 20 received shows 10 and
					// appends the other 10 to the lookbookItems buffer.
					if (lookbooks.size() > 10) {
						for (int i = 10; i > 0; i--) {
							activity.lookbooks.add(lookbooks.get(0));
							lookbooks.remove(0);
						}
						// 其余的留到加载更多时显示
						activity.lookbookItems.addAll(lookbooks);
					} else {
						activity.lookbooks.addAll(lookbooks);
						// With 10 or fewer received, everything is shown and the buffer is
						// emptied.
						activity.lookbookItems.clear();
					}
				}
			}
			// Both message 2 and message 4 end the pull-to-refresh, redraw the list, hide the
			// loading view and restart the footer progress animation.
			activity.lookbookList.onRefreshComplete();
			activity.adapter.notifyDataSetChanged();
			activity.hideLoading();
			activity.startLoadingAnimation(activity.footerProgress);
			break;
		case 3://关注
			activity.result = JSONCommonResult.fromJsonString(msg.obj
					.toString());
			if ((activity.result != null && activity.result.code == 0)) {
				// The follow state flips only when the response parses with code 0.
				activity.toggleFollow();
			}
			break;
			
		case 4:
			// The buffer drains 10 at a time. For example, 15 buffered moves 10 and leaves 5,
			// while 11 moves 10 and leaves 1.
			if (activity.lookbookItems.size() > 10) {
				for (int i = 10; i > 0; i--) {
					activity.lookbooks.add(activity.lookbookItems.get(0));
					activity.lookbookItems.remove(0);
				}
			} else {
				// With 10 or fewer buffered, all of them move at once and the buffer becomes
				// empty.
				activity.lookbooks.addAll(activity.lookbookItems);
				activity.lookbookItems.clear();
			}

			activity.lookbookList.onRefreshComplete();
			activity.adapter.notifyDataSetChanged();
			activity.hideLoading();
			activity.startLoadingAnimation(activity.footerProgress);
			break;
		}
	}

}
