/*
 * Applies one page of trends from the server to DFTrendListActivity, then refreshes the list. On
 * page 1 the existing trends are cleared first. A successful reply appends its data and decides,
 * through activity.enabled, whether a further page can be requested. On page 1 it also sets
 * activity.fetching from the strategy_cnt entry of the info map. The footer is then shown or
 * hidden from enabled, and the list is either notified of the change or built for the first time
 * through setupListViews.
 */
package com.cysavik.activity;

import android.text.TextUtils;
import android.view.View;

import com.cysavik.model.JSONResult;
import com.cysavik.model.Trend;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

final class DFTrendListResponseHandler extends AsyncHttpResponseHandler {
    final DFTrendListActivity activity;

    DFTrendListResponseHandler(DFTrendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] response) {
        String responseStr = new String(response);
        try {
            TypeToken token = new DFTrendListResultType(this);
            Type type = token.getType();
            JSONResult<List<Trend>> result = new Gson().fromJson(responseStr, type);
            // Clearing comes before the code check, so a first page that returns a nonzero code or
            // parses to null still empties the list.
            if (activity.currentPage == 1) {
                activity.trends.clear();
            }
            if (result != null && result.code == 0) {
                if (result.data != null) {
                    activity.trends.addAll(result.data);
                    if (result.data != null && result.data.size() > 0) {
                        // A page of 20 or more items keeps paging possible, while 7 items turns it
                        // off. pageUnused records this page as the last one loaded, and
                        // DFTrendNextPageListener adds 1 to it.
                        activity.enabled = result.data.size() >= 20;
                        activity.pageUnused = activity.currentPage;
                    } else {
                        activity.enabled = false;
                    }
                    // fetching is decided only from the first page; later pages leave it as it
                    // was.
                    if (activity.currentPage == 1) {
                        Map info = result.info;
                        if (info != null) {
                            // The value is cast to String. A missing, empty or "0" value sets
                            // fetching false, and anything else sets it true.
                            String strategyCnt = (String) info.get("strategy_cnt");
                            if (TextUtils.isEmpty(strategyCnt) || strategyCnt.equals("0")) {
                                activity.fetching = false;
                            } else {
                                activity.fetching = true;
                            }
                        } else {
                            activity.fetching = false;
                        }
                    }
                } else {
                    activity.enabled = false;
                }
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        // Runs even after a parse error, using whatever value enabled held before.
        if (activity.enabled) {
            activity.footerView.setVisibility(View.VISIBLE);
        } else {
            activity.footerView.setVisibility(View.INVISIBLE);
        }
        // A null adapter means the list views have not been built yet, so the first response
        // builds them and later ones only refresh.
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.setupListViews(activity.fetching, activity.enabled);
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
    }
}
