/*
 * Applies one page of trend cookbooks to the fragment. It parses a JSONResult wrapper and accepts
 * data only when code is 0 and data is present. For page 1 it replaces the list, and for later
 * pages it appends and updates the paging state. In every case it then ends the refresh animation,
 * shows or hides the load-more footer, clears loading and redraws the grid.
 */
package com.cysavik.fragment;

import android.view.View;

import com.cysavik.model.JSONResult;
import com.cysavik.model.TrendCookbook;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.List;

final class CookbookResponseHandler extends AsyncHttpResponseHandler {

  final TrendCookbookFragment fragment;

  CookbookResponseHandler(TrendCookbookFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    String result = new String(responseBody);
    try {
      Type t  = new CookbookListTypeToken(this).getType();
      JSONResult<List<TrendCookbook>> json = new Gson().fromJson(result, t);
      List<TrendCookbook> cookbooks = null;
      if (json != null && json.code == 0 && json.data != null) {
        cookbooks = json.data;
        // The list is cleared only after a valid page-1 response, so a failed refresh keeps the
        // old rows.
        if (fragment.currentPage == 1) {
          fragment.cookbooks.clear();
        }
        // An empty page leaves hasMore and lastLoadedPage as they were.
        if (cookbooks.size() > 0) {
          fragment.lastLoadedPage = fragment.currentPage;
          // A full page is 20 items: 20 results keep hasMore true, while 19 end further loading.
          fragment.hasMore = cookbooks.size() >= 20;
          fragment.cookbooks.addAll(cookbooks);
        }
      } else {
        // A missing response, nonzero code or absent data stops further scroll loads.
        fragment.hasMore = false;
      }
    } catch (JsonParseException e) {
      e.printStackTrace();
    }
    // This runs after the try, so even a parse error ends the refresh and clears loading. In that
    // case hasMore keeps its previous value.
    fragment.refreshGridView.onRefreshComplete();
    if (fragment.hasMore) {
      fragment.loadMoreFooter.setVisibility(View.VISIBLE);
    } else {
      fragment.loadMoreFooter.setVisibility(View.GONE);
    }
    fragment.loading = false;
    fragment.adapter.notifyDataSetChanged();
  }

  @Override public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
      Throwable error) {
    // Failure only ends the refresh and clears loading. hasMore and the footer keep their state,
    // so scrolling to the end can request the same page again.
    fragment.refreshGridView.onRefreshComplete();
    fragment.loading = false;
  }

}
