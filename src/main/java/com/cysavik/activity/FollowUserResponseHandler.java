/*
 * Parses one page of followed users from an HTTP response into the activity's users list, then
 * updates the footer and refreshes the adapter. The page given at construction decides whether the
 * list is cleared first. Loading stops at the start of both success and failure.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

final class FollowUserResponseHandler extends AsyncHttpResponseHandler {
  final int page;
  final FollowUserActivity activity;

  FollowUserResponseHandler(FollowUserActivity activity, int page) {
    this.activity = activity;
    this.page = page;
  }

  @Override
  public final void onSuccess(int i, Header[] headers, byte[] bytes) {
    String result = new String(bytes);
    JSONResult jsonResult = null;
    this.activity.stopLoading();
    Type type = new FollowUserListType(this).getType();
    Gson gson = new Gson();
    if (this.page == 1) {
      this.activity.users.clear();
    }
    // Any exception while parsing or reading the result is printed and skipped, so the footer and
    // notify steps below still run on whatever the list holds.
    try {
      jsonResult = gson.fromJson(result, type);
      // A non-zero code leaves both the list and hasMore as they were.
      if (jsonResult.code == 0){
        if (jsonResult.data != null) {
          this.activity.users.addAll((Collection) jsonResult.data);
          if (((ArrayList) jsonResult.data).size() > 0) {
            // currentPage takes requestPage only when the page returned users, so an empty page
            // does not advance it.
            this.activity.currentPage = this.activity.requestPage;
          }
          // A page of 20 or more users means another page may exist.
          this.activity.hasMore = ((ArrayList) jsonResult.data).size() >= 20;
        } else {
          this.activity.hasMore = false;
        }
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    this.activity.setFooterShown(this.activity.hasMore);
    this.activity.adapter.notifyDataSetChanged();
  }

  @Override
  public final void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
    this.activity.stopLoading();
  }
}
