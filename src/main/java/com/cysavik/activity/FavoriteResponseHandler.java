/*
 * Handles the favourites page response for MyFavoriteActivity. It parses the body into a list
 * result, merges the rows into activity.items, updates the paging state, then refreshes the footer
 * and the adapter.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

final class FavoriteResponseHandler extends AsyncHttpResponseHandler {
    final MyFavoriteActivity activity;

    FavoriteResponseHandler(MyFavoriteActivity myFavoriteActivity) {
        super();
        this.activity = myFavoriteActivity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        // The refresh layout is reset first, on success and failure alike, before any parsing that
        // may fail.
        activity.setupRefreshLayout();
        String response = new String(bytes);
        Type type = new FavoriteListTypeToken(this).getType();
        Gson gson = new Gson();
        try {
            JSONResult result = gson.fromJson(response, type);
            if (result.code == 0) {
                // Page 1 replaces the list; later pages append to it.
                if (activity.page == 1) {
                    activity.items.clear();
                }

                if (result.data != null) {
                    activity.items.addAll((ArrayList<Map<String, String>>) result.data);
                    // pageOffset advances only on a non-empty page. A full page means more may
                    // follow: 20 rows set hasMore, 13 rows clear it.
                    if (((ArrayList<Map<String, String>>) result.data).size() > 0) {
                        activity.pageOffset = activity.page;
                    }
                    // 还有更多
                    activity.hasMore = ((ArrayList<Map<String, String>>) result.data).size() >= 20;
                } else {
                    activity.hasMore = false;
                }
            }
        } catch (Exception e) {
            // Parse or cast errors are only logged. The footer and adapter still update below with
            // the previous hasMore, which also stays unchanged when the code is non-zero.
            e.printStackTrace();
        }

        activity.setFooterVisible(activity.hasMore);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        // A failure only stops the refresh indicator; items, paging and footer stay as they were.
        activity.setupRefreshLayout();
    }
}
