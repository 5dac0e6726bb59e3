// Small replacement for the outside pull-to-refresh library, written from the app's callers:
// a pull-to-refresh wrapper around a ListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // A plain ListView here, where the library builds its own subclass.
        ListView listView = new ListView(context, attrs);
        // Its own id, so it is not found in place of this wrapper, which carries the layout's id.
        listView.setId(android.R.id.list);
        // The list's own first row (the library keeps its loading row there): callers count their
        // header rows after it.
        listView.addHeaderView(new View(context), null, false);
        return listView;
    }

    /** Shows or hides the loading row pulled up from the end (View.VISIBLE, INVISIBLE or GONE). */
    public void setFooter(int visibility) {
        setFooterLayoutVisibility(visibility);
    }
}
