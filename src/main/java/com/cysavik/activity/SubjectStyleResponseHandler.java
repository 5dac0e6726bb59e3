/*
 * Parses the subject style reply, a plain JSON list, and flattens it into the activity's
 * subjectCategories list. Each style becomes a type 1 heading followed by its children paired into
 * type 2 rows. After notifying the adapter, it opens the popup if a load was pending and the list
 * has items.
 */
package com.cysavik.activity;

import com.cysavik.model.SubjectCategoryItem;
import com.cysavik.model.SubjectStyle;
import com.cysavik.model.SubjectStyleTwins;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.List;

final class SubjectStyleResponseHandler extends AsyncHttpResponseHandler {

	final CommonActivity activity;
	
	SubjectStyleResponseHandler(CommonActivity activity) {
		this.activity = activity;
	}
	
	@Override
	final public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		
	}

	@Override
	final public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String result = new String(responseBody);
		try {
			Type listType = new SubjectStyleListType(this).getType();
			List<SubjectStyle> response = new Gson().fromJson(result, listType);
			if(response != null) {
				for (SubjectStyle subjectStyle : response) {
					SubjectCategoryItem item = new SubjectCategoryItem(1);
					item.obj = subjectStyle;
					List<SubjectStyle> children = subjectStyle.subs;
					// Items are appended to whatever subjectCategories already holds.
					activity.subjectCategories.add(item);
					if(children != null) {
						int childCount = children.size();
						// two children per row
						for(int index = 0; index < childCount; index += 2) {
							SubjectStyleTwins twins = new SubjectStyleTwins();
							twins.leftOne = children.get(index);
							if(index + 1 < childCount) {
								twins.rightOne = children.get(index + 1);
							}
							SubjectCategoryItem child = new SubjectCategoryItem(2);
							child.obj = twins;
							activity.subjectCategories.add(child);
						}
					}
				}
				activity.subjectAdapter.notifyDataSetChanged();
				if(activity.pendingLoad && activity.subjectCategories.size() > 0) {
					activity.showSubjectPopup();
				}
			}
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
	}
}
