/*
 * Receives one search page for SearchAllActivity and merges it into the activity's items. The
 * position field is the requested page: page 1 replaces the list and later pages append. Both
 * outcomes remove the progress dialog and end the pull-to-refresh. Only success updates the items,
 * hasMore, the footer and the adapter.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.SearchItem;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.List;

final class SearchResponseHandler extends AsyncHttpResponseHandler {
  final SearchAllActivity activity;
  final int position;

  SearchResponseHandler(SearchAllActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    activity.removeProgressDialog();
    activity.listView.onRefreshComplete();
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    activity.removeProgressDialog();
    String content = new String(responseBody);
    try {
      // The TypeToken subclass keeps the generic type, so Gson can build the JSONResult with its
      // list of SearchItem.
      Type type = new SearchResultType(this).getType();
      Gson gson = new Gson();
      JSONResult<List<SearchItem>> result = gson.fromJson(content, type);
      if (result != null && result.code == 0 && result.data != null) {
        if (position == 1) {
          activity.items.clear();
        }
        activity.items.addAll(result.data);
        if (result.data.size() > 0)
          activity.loadedPage = activity.page;
        // A page of 20 or more results means another page may exist. For example, 13 results ends
        // paging.
        activity.hasMore = result.data.size() >= 20;
      } else {
        activity.hasMore = false;
      }
    } catch (JsonParseException e) {
      e.printStackTrace();
    }

    activity.setFooterVisible(activity.hasMore);
    activity.adapter.notifyDataSetChanged();
    activity.listView.onRefreshComplete();
  }

}
