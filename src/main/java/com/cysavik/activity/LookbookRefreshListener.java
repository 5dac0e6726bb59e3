/*
 * On pull-to-refresh, requests the page after the last one that returned rows; for example, an
 * offset of 2 fetches page 3.
 */
package com.cysavik.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class LookbookRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final MyLookbookActivity activity;

    LookbookRefreshListener(MyLookbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        int offsets = activity.offset + 1;
        activity.fetchLookbooks(offsets);
    }
}
