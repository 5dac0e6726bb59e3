/*
 * Applies a page of lookbooks from the server to MyLookbookActivity. It parses the JSON body,
 * replaces or extends the lookbooks list, updates the paging fields offset and loading, merges
 * local lookbooks on the first page, and switches between the empty-state layout and the list.
 * Whatever the parse result, it then notifies the adapter, ends the pull-to-refresh and sets the
 * pull mode from loading. A failed request changes nothing.
 */
package com.cysavik.activity;

import android.view.View;

import com.cysavik.model.JSONResult;
import com.cysavik.model.Lookbook;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.List;

final class LookbookListResponseHandler extends AsyncHttpResponseHandler {

    final MyLookbookActivity activity;

    LookbookListResponseHandler(MyLookbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        JSONResult<List<Lookbook>> jsonResult = null;
        try {
            String jsonString = new String(responseBody);
            Type type = new LookbookListTypeToken(this).getType();
            Gson gson = new Gson();
            jsonResult = gson.fromJson(jsonString, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        if (jsonResult != null && jsonResult.code == 0) {
            // Page 1 replaces the list; the local cache is reset with the clear and merged in after loading.
            if (activity.page == 1) {
                activity.lookbooks.clear();
                MyLookbookActivity.resetCachedLookbooks(activity);
            }

            if (jsonResult.data != null) {
                activity.lookbooks.addAll(jsonResult.data);
                // offset is the last page loaded; an empty page leaves it unchanged.
                if (jsonResult.data.size() > 0) {
                    activity.offset = activity.page;
                }
                // loading decides the pull mode below: a page of 20 or more rows keeps pulling
                // from the end enabled (20 rows keeps it, 12 disables it). When data is null,
                // loading keeps its previous value.
                if (jsonResult.data.size() >= 20) {
                    activity.loading = true;
                } else {
                    activity.loading = false;
                }
            }
            // Runs after the server rows are added and only for page 1, so later pages do not
            // merge local lookbooks again.
            if (activity.page == 1) {
                MyLookbookActivity.loadLocalLookbooks(activity);
            }
            // The empty state is checked after loadLocalLookbooks has run, and the create text is
            // wired to the shared click listener only in that case.
            if (activity.lookbooks.size() == 0) {
                activity.noneLayout.setVisibility(View.VISIBLE);
                activity.addTextView.setText("创建笔记");
                activity.addTextView.setOnClickListener(activity.clickListener);
                activity.listView.setVisibility(View.GONE);
            } else {
                activity.noneLayout.setVisibility(View.GONE);
                activity.addTextView.setText("");
                activity.listView.setVisibility(View.VISIBLE);
            }
        }
        activity.adapter.notifyDataSetChanged();
        // Runs even when parsing failed or the code was non-zero, so the pull indicator stops
        // after every successful response.
        activity.listView.onRefreshComplete();
        // PULL_FROM_END lets a pull at the bottom fetch the next page through
        // LookbookRefreshListener, while DISABLED stops paging after a short page.
        if (activity.loading) {
            activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }

}
