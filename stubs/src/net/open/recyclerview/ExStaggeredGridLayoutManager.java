// Small replacement for the outside view-helper library (net.open), written from the app's callers:
// a StaggeredGridLayoutManager that takes a span size lookup; an item whose span size fills
// all spans (such as a footer) is laid out across the full width.
package net.open.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

public class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    private GridLayoutManager.SpanSizeLookup spanSizeLookup;

    public ExStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public void setSpanSizeLookup(GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    /**
     * Marks an item view as full span when the lookup gives it all spans. Called while the item
     * is bound, before this manager reads its layout params.
     */
    void applySpanSize(View itemView, int position) {
        if (spanSizeLookup == null) {
            return;
        }
        boolean fullSpan = spanSizeLookup.getSpanSize(position) >= getSpanCount();
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp instanceof LayoutParams) {
            if (((LayoutParams) lp).isFullSpan() != fullSpan) {
                ((LayoutParams) lp).setFullSpan(fullSpan);
            }
        } else if (fullSpan) {
            LayoutParams staggered = lp == null
                    ? (LayoutParams) generateDefaultLayoutParams()
                    : (LayoutParams) generateLayoutParams(lp);
            staggered.setFullSpan(true);
            itemView.setLayoutParams(staggered);
        }
    }
}
