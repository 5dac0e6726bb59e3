/*
 * Reloads page 1 when the list is pulled down. The handler treats page 1 as a replacement, so the
 * list is rebuilt.
 */
package com.cysavik.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class SubjectRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final SubjectListFragment fragment;

    SubjectRefreshListener(SubjectListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadPage(1);
    }
}
