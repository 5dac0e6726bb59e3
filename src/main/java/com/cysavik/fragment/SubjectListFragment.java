/*
 * Shows a paged list of subjects from the "weeklies" API, with pull-to-refresh and loading of more
 * pages when the list is scrolled to its end. loadPage marks a request in flight, records its page
 * and posts. SubjectListHandler then appends the results, updates lastLoadedPage and hasMore,
 * clears loading and shows or hides the load-more footer. Page 1 always replaces the list, which
 * is how a refresh or a style filter starts over. Tapping a row opens LookbookListWeeklyActivity
 * with that Subject.
 */
package com.cysavik.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.zalnera.ApiUrls;
import cn.zalnera.HttpClientHolder;

import com.cysavik.activity.LookbookListWeeklyActivity;
import com.cysavik.model.Subject;
import com.dailyshisk.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public final class SubjectListFragment extends Fragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    /**
     * The page of the request most recently sent. The handler reads it to decide whether to clear
     * the list first.
     */
    int currentPage;

    /**
     * The last page that returned at least one item; scroll loading asks for the page after it.
     */
    int lastLoadedPage = 0;

    /**
     * Starts false and becomes true only when the last non-empty page had 20 or more items.
     */
    boolean hasMore;

    /**
     * Set by loadPage and cleared by the handler on both success and failure. While it is true,
     * scrolling starts no new request.
     */
    boolean loading;

    LinearLayout footerView;

    PullToRefreshListView refreshList;

    private String styleId;

    /**
     * Shared with the adapter and filled by the handler.
     */
    List<Subject> subjects = new ArrayList();

    SubjectAdapter adapter;

    public SubjectListFragment() {
    }

    final void loadPage(int currentPage) {
        loading = true;
        this.currentPage = currentPage;
        RequestParams params = new RequestParams();
        params.put("page", currentPage);
        // style_id is sent only after filterByStyle has set one. Passing null there drops the
        // filter.
        if (styleId != null) {
            params.put("style_id", this.styleId);
        }
        String url = ApiUrls.getApiUrl("weeklies");
        HttpClientHolder.getAsyncClient()
                .post(getActivity(), url, params, new SubjectListHandler(SubjectListFragment.this));
    }

    public final void filterByStyle(String styleId) {
        this.styleId = styleId;
        // Restarts from page 1 so the filtered results replace the current list.
        loadPage(1);
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dfsubject, viewGroup, false);
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id is used as an index into subjects. The range check drops any id outside the
        // list, so such a tap opens nothing.
        int pos = (int) id;
        if (pos >= 0 && pos < this.subjects.size()) {
            Intent intent = new Intent(this.getActivity(), LookbookListWeeklyActivity.class);
            intent.putExtra("week", this.subjects.get(pos));
            startActivity(intent);
        }
    }

    public final void onScroll(AbsListView view, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount) {
        // This fires when the last visible row reaches the total, which includes the footer. For
        // example, first 10 plus 11 visible against a total of 21 gives 21 >= 21, so page
        // lastLoadedPage + 1 is requested.
        if (hasMore && !loading && (firstVisibleItem + visibleItemCount) >= totalItemCount) {
            loadPage(lastLoadedPage + 1);
        }
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshList = ((PullToRefreshListView) view.findViewById(R.id.pull_refresh_listview));
        // Only pull-down from the top refreshes; more pages come from scrolling, not pull-up.
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshList.setOnRefreshListener(new SubjectRefreshListener(SubjectListFragment.this));
        ListView actualListView = refreshList.getRefreshableView();
        footerView = (LinearLayout) getActivity()
                .getLayoutInflater()
                .inflate(R.layout.layout_load_more, actualListView, false);
        actualListView.setOnItemClickListener(SubjectListFragment.this);
        // The footer is added before setAdapter, which older Android versions require for header
        // and footer views.
        actualListView.addFooterView(footerView);
        actualListView.setOnScrollListener(SubjectListFragment.this);
        actualListView.setHeaderDividersEnabled(false);
        actualListView.setFooterDividersEnabled(false);
        adapter = new SubjectAdapter(SubjectListFragment.this, getActivity(), SubjectListFragment.this.subjects);
        actualListView.setAdapter(adapter);
        // The first page loads as soon as the view exists.
        loadPage(1);
    }
}
