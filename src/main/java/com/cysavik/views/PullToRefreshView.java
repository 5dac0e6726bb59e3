/*
 * Fixes a LinearLayout to vertical orientation and declares two callback types that each receive
 * the view itself, so one listener can tell several instances apart. Nothing in this class calls
 * either callback; a listener runs only when other code calls onHeaderRefresh or onFooterRefresh.
 */
package com.cysavik.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical layout whose owner is told of a pull at the top (header refresh) or at the bottom
 * (footer refresh) through the two listener types below. The app only implements the listeners;
 * no layout places this view, so it holds no pulling logic of its own.
 */
public class PullToRefreshView extends LinearLayout {

    public PullToRefreshView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * Set after super, which has already read the layout attributes, so vertical wins over any
     * orientation given in XML.
     */
    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Told when the content is pulled down from the top. */
    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    /** Told when the content is pulled up from the bottom. */
    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
