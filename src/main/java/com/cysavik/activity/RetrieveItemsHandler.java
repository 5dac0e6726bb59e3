/*
 * Loads RetrieveActivity's item list from the reply. The list is cleared, refilled from data when
 * code is 0, and the adapter is notified; the empty view appears when no items remain.
 */
package com.cysavik.activity;

import android.view.View;

import com.cysavik.model.BCItem;
import com.cysavik.model.JSONResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class RetrieveItemsHandler extends AsyncHttpResponseHandler {
	final RetrieveActivity activity;
	
	RetrieveItemsHandler(RetrieveActivity a) {
		activity = a;
	}

	public final void onFailure(int arg0, Header[] arg1, byte[] arg2,
			Throwable arg3) {
	}

	public final void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		// The list is cleared before parsing, so a failed or non-zero reply leaves it empty
		// instead of keeping the old items.
		activity.items.clear();
		try {
			Type type = new ItemsResultType(this).getType();
			JSONResult<ArrayList<BCItem>> result = new Gson().fromJson(new String(arg2),
					type);
			if (result != null && result.code == 0 && result.data != null) {
				activity.items.addAll(result.data);
			}
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
		activity.adapter.notifyDataSetChanged();
		// Parse errors also reach this point, so they show the empty view too.
		if (activity.items.size() == 0) {
			activity.emptyView.setVisibility(View.VISIBLE);
		}
	}
}
