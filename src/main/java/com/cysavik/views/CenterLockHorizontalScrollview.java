/*
 * Recentres the scroll on each focus change inside the view. requestChildFocus adds up the left
 * offsets from the focused view up to this view, adds half the focused width, and smoothly scrolls
 * so that point sits in the middle.
 */
package com.cysavik.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A sideways scroll view that keeps the selected (focused) item in the middle: when a view inside
 * takes focus, the content scrolls so the centre of that view meets the centre of this one.
 */
public class CenterLockHorizontalScrollview extends HorizontalScrollView {

    public CenterLockHorizontalScrollview(Context context) {
        super(context);
    }

    public CenterLockHorizontalScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (focused == null || getChildCount() == 0) {
            return;
        }
        // centre of the focused view in the content's coordinates
        int centre = focused.getWidth() / 2;
        View view = focused;
        while (view != this && view != null) {
            centre += view.getLeft();
            // Stops without scrolling if the parent chain leaves the View tree before reaching
            // this view, that is, if the focused view is not inside it.
            if (!(view.getParent() instanceof View)) {
                return;
            }
            view = (View) view.getParent();
        }
        // Example: a 100 px wide item at content x 400 in a 300 px view gives centre 450 and
        // scroll target 300; smoothScrollTo keeps the target within the content's scroll range.
        smoothScrollTo(centre - getWidth() / 2, 0);
    }
}
