/*
 * Tracks how far the product list has scrolled and tints the activity's headLayout white in six
 * steps, from transparent to opaque. A ListView only reports its first visible row, so each row's
 * height and top are cached by position when that row is first. The scroll distance is then
 * rebuilt from those cached records.
 */
package com.cysavik.activity;

import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;

final class ScrollTintListener implements AbsListView.OnScrollListener {
  private int firstVisibleItem;
  /**
   * Maps a row position to its ItemMetrics; rows never seen as first count as height 0, so a fast
   * fling can understate the distance.
   */
  private SparseArray itemHeights;
  final GoodsActivity activity;

  ScrollTintListener(GoodsActivity activity) {
    this.activity = activity;
    firstVisibleItem = 0;
    itemHeights = new SparseArray(0);
  }

  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    this.firstVisibleItem = firstVisibleItem;
    View v = view.getChildAt(0);
    if (v != null) {
      ItemMetrics itemRecod = (ItemMetrics) itemHeights.get(firstVisibleItem);
      if (itemRecod == null) { itemRecod = new ItemMetrics(this); }
      itemRecod.height = v.getHeight();
      itemRecod.top = v.getTop();
      // Stores the refreshed record so that later scrolls can sum this row's height.
      itemHeights.append(firstVisibleItem, itemRecod);
      int height = 0;
      // The distance is the cached height of every row above plus how far the first row is pushed
      // up: rows 0 and 1 of 200 px each, with row 2 at top -50, give 400 + 50 = 450.
      for (int icount = 0; icount < this.firstVisibleItem; icount++) {
        ItemMetrics itemRecod0 = (ItemMetrics) itemHeights.get(icount);
        if (itemRecod0 == null) { itemRecod0 = new ItemMetrics(this); }
        height += itemRecod0.height;
      }
      ItemMetrics itemRecod00 = (ItemMetrics) itemHeights.get(this.firstVisibleItem);
      if (itemRecod00 == null) { itemRecod00 = new ItemMetrics(this); }
      int scrollY = height - itemRecod00.top;
      // the header grows more opaque the further the list has scrolled
      if (scrollY <= 10) {
        // A value of 0 is fully transparent; each band above 10 raises alpha by 0x33, so 450 falls
        // in the band that ends at 450.
        this.activity.headLayout.setBackgroundColor(0);
      } else if (scrollY > 10 && scrollY <= 150) {
        this.activity.headLayout.setBackgroundColor(Color.parseColor("#33FFFFFF"));
      } else if (scrollY > 150 && scrollY <= 300) {
        this.activity.headLayout.setBackgroundColor(Color.parseColor("#66FFFFFF"));
      } else if (scrollY > 300 && scrollY <= 450) {
        this.activity.headLayout.setBackgroundColor(Color.parseColor("#99FFFFFF"));
      } else if (scrollY > 450 && scrollY <= 600) {
        this.activity.headLayout.setBackgroundColor(Color.parseColor("#CCFFFFFF"));
      } else if (scrollY > 600) {
        this.activity.headLayout.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
      }
    }
  }

  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState) {}
}
