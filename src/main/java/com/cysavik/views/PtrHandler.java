package com.cysavik.views;

import android.view.View;

/**
 * Implementations decide when a pull may start refreshing and respond once refreshing begins.
 */
public interface PtrHandler {

    /**
     * Check can do refresh or not. For example the content is empty or the first child is in view.
     */
    boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

    /**
     * When refresh begin
     *
     * @param frame the layout that starts refreshing
     */
    void onRefreshBegin(final PtrFrameLayout frame);
}
