/*
 * Pull-to-refresh callback for the cookbook grid. Every pull reloads page 1, which makes the
 * response handler clear the fragment's list before adding the new page.
 */
package com.cysavik.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import net.open.GridViewWithHeaderAndFooter;

final class CookbookRefreshListener
    implements PullToRefreshBase.OnRefreshListener<GridViewWithHeaderAndFooter> {

  final TrendCookbookFragment fragment;

  CookbookRefreshListener(TrendCookbookFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
    fragment.loadPage(1);
  }

}
