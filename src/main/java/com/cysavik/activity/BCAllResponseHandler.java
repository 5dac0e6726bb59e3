/*
 * Parses one page of a paged photo list from an HTTP response into the activity's photos list,
 * then updates paging state, the load-more footer and the adapter. Page 1 replaces the list and
 * later pages append to it. The activity's page, photos, hasMore, loadedCount, adapter and
 * loadMoreView are the shared state, and stopLoading runs on both success and failure.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

final class BCAllResponseHandler extends AsyncHttpResponseHandler {
  final BCAllActivity activity;

  BCAllResponseHandler(BCAllActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onSuccess(int i, Header[] headers, byte[] bytes) {
    String response = new String(bytes);
    int added_item_count = 0;
    // Clearing happens before parsing, so page 1 empties the list even when the response then
    // fails to parse.
    if (activity.page == 1) {
      activity.photos.clear();
    }
    try {
      Type type = new PhotoListTypeToken(this).getType();
      Gson gson = new Gson();
      JSONResult jsonResult = gson.fromJson(response, type);
      if (jsonResult != null && jsonResult.code == 0 && jsonResult.data != null ) {
        // A page of 100 or more items means another page may exist: 100 items sets hasMore, and 40
        // items clears it.
        activity.hasMore = ((List) jsonResult.data).size() >= 100;
        if (((List) jsonResult.data).size() > 0) {
          // loadedCount only moves forward when the page brought items, so an empty page leaves it
          // on the last page that had data.
          activity.loadedCount = activity.page;
          added_item_count = ((List) jsonResult.data).size();
        }
        activity.photos.addAll((Collection) jsonResult.data);
      } else {
        activity.hasMore = false;
      }
      // The footer is added or removed only when its current presence differs, so it is never
      // added twice.
      if (activity.hasMore) {
        if (activity.adapter.getFooterView() == null) {
          activity.adapter.addFooterView(activity.loadMoreView);
        }
      } else if (activity.adapter.getFooterView() != null) {
        activity.adapter.removeFooterView(activity.loadMoreView);
      }
    } catch (JsonParseException jsonParseException) {
      jsonParseException.printStackTrace();
    }
    // Loading stops even after a parse error; then added_item_count stays 0, so a further page's
    // range notify covers no items.
    activity.stopLoading();
    if (activity.page == 1) {
      activity.adapter.notifyDataSetChanged();
    } else {
      // The start index is the size before this page: 60 photos after adding 20 gives start 40 and
      // count 20.
      activity.adapter.notifyItemRangeInserted(activity.photos.size() - added_item_count, added_item_count);
    }
  }

  @Override
  public final void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
    activity.stopLoading();
  }
}
