/*
 * Handles the reply to a subject page request. When the page is 1, the list is cleared first; the
 * body is then parsed with Gson, using the type captured by SubjectListType, and appended. After
 * that, loading is cleared, the list redrawn, the pull animation ended and the footer shown only
 * when more pages are expected. On failure, only the refresh animation and the loading flag are
 * reset, so scrolling to the end retries the same page.
 */
package com.cysavik.fragment;

import android.view.View;

import com.cysavik.model.JSONResult;
import com.cysavik.model.Subject;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.List;

final class SubjectListHandler extends AsyncHttpResponseHandler {

    final SubjectListFragment fragment;

    SubjectListHandler(SubjectListFragment fragment) {
        this.fragment = fragment;
    }

    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        fragment.refreshList.onRefreshComplete();
        fragment.loading = false;
    }

    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String body = new String(responseBody);
        // The list is cleared before parsing, so a page 1 reply that fails to parse leaves the
        // list empty.
        if (fragment.currentPage == 1) {
            fragment.subjects.clear();
        }
        try {
            Type subjectListType = new SubjectListType(this).getType();
            JSONResult<List<Subject>> result = new Gson().fromJson(body, subjectListType);
            // Only code 0 with non-null data adds items.
            if (result != null && result.code == 0 && result.data != null) {
                fragment.subjects.addAll(result.data);
                // An empty page leaves lastLoadedPage and hasMore as they were. A full page of 20
                // items sets hasMore, while 7 items clears it.
                if (result.data.size() > 0) {
                    fragment.lastLoadedPage = fragment.currentPage;
                    if (result.data.size() >= 20) {
                        fragment.hasMore = true;
                    } else {
                        fragment.hasMore = false;
                    }
                }
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        // These steps run whether or not parsing succeeded.
        fragment.loading = false;
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshList.onRefreshComplete();
        if (fragment.hasMore) {
            fragment.footerView.setVisibility(View.VISIBLE);
        } else {
            fragment.footerView.setVisibility(View.GONE);
        }
    }
}
