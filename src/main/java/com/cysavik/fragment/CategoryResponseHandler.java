/*
 * Parses the category response as a list of top-level categories. It stamps each child with its
 * parent's name as title, then appends all children to the fragment's flat subs list and redraws
 * the adapter. A JSON syntax error is printed and nothing is added, and a failed request is
 * ignored.
 */
package com.cysavik.fragment;

import com.cysavik.model.Sub;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.List;

final class CategoryResponseHandler extends AsyncHttpResponseHandler {

  final CategoryFragment fragment;

  CategoryResponseHandler(CategoryFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    String result = new String(responseBody);
    try {
      Type t = new SubListTypeToken(this).getType();
      List<Sub> category = new Gson().fromJson(result, t);
      if (category != null) {
        for (int i = 0; i < category.size(); i++) {
          Sub sub = category.get(i);
          // Each category's subs must be non-null, or size() throws.
          List<Sub> temp = sub.subs;
          for (int j = 0; j < temp.size(); j++) {
            // For example, a category named Soup with two children gives both children the title
            // Soup.
            temp.get(j).title = sub.name;
          }
          fragment.subs.addAll(category.get(i).subs);
        }
      }
      // Also runs for a null parse result, which just redraws the unchanged list.
      fragment.adapter.notifyDataSetChanged();
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
    }
  }

  @Override public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
      Throwable error) {

  }

}
