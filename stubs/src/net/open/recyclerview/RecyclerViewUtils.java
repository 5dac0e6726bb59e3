// Small replacement for the outside view-helper library (net.open), written from the app's callers:
// helpers for a RecyclerView whose adapter is a HeaderAndFooterRecyclerViewAdapter.
package net.open.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class RecyclerViewUtils {

    private RecyclerViewUtils() {
    }

    /** Makes the given view the footer of the RecyclerView's HeaderAndFooterRecyclerViewAdapter. */
    public static void setFooterView(RecyclerView recyclerView, View view) {
        HeaderAndFooterRecyclerViewAdapter adapter =
                (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        if (adapter.getFooterView() != view) {
            adapter.addFooterView(view);
        }
    }
}
