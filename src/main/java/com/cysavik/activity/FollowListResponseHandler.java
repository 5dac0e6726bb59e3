/*
 * Handles the follow-list HTTP response by parsing the JSON body into a result that wraps a list
 * of follows and merging it into the activity's paging state. Page 1 replaces the list and later
 * pages append to it. The footer, the refresh state and the adapter are then updated, while a
 * failed request only ends the refresh.
 */
package com.cysavik.activity;

import com.cysavik.model.Follow;
import com.cysavik.model.JSONResult;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class FollowListResponseHandler extends AsyncHttpResponseHandler {

    final MyFollowActivity activity;

    FollowListResponseHandler(MyFollowActivity activity) {
        this.activity = activity;
    }

    @Override // com.loopj.android.http.AsyncHttpResponseHandler
    public final void onSuccess(int i, Header[] headers, byte[] responseBody) {
        String str = new String(responseBody);
        // The type token keeps the generic list type so Gson builds Follow objects.
        Type type = new FollowListTypeToken(this).getType();
        String s = MyFollowActivity.TAG;
        Gson gson = new Gson();
        // Any parse or cast error is printed and swallowed; the footer, refresh and adapter
        // updates below still run, so the screen always leaves its loading state.
        try {
            JSONResult<ArrayList<Follow>> jsonResult = gson.fromJson(str, type);
            // A non-zero code leaves follows and hasMore as they were.
            if (jsonResult.code == 0) {
                if (activity.page == 1) {
                    activity.follows.clear();
                }
                if (jsonResult.data != null) {
                    activity.follows.addAll((ArrayList) jsonResult.data);
                    if (((ArrayList) jsonResult.data).size() > 0) {
                        // pageOffset records the last page that returned rows, so an empty page
                        // does not advance it.
                        activity.pageOffset = activity.page;
                    }
                    // A page of 20 or more rows means another page may exist: 20 rows sets
                    // hasMore, while 7 clears it.
                    if (((ArrayList) jsonResult.data).size() >= 20) {
                        activity.hasMore = true;
                    } else {
                        activity.hasMore = false;
                    }

                    String tag = MyFollowActivity.TAG;
                    ArrayList<Follow> arrayList = activity.follows;
                    new StringBuilder("onSuccess: DATA :").append(arrayList.toString());
                } else {
                    activity.hasMore = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.setFooterVisible(activity.hasMore);
        activity.completeRefresh();
        activity.adapter.notifyDataSetChanged();
    }

    @Override // com.loopj.android.http.AsyncHttpResponseHandler
    public final void onFailure(int i, Header[] headers, byte[] responseBody, Throwable th) {
        activity.completeRefresh();
    }
}
