/*
 * A FrameLayout with no added state, measuring or drawing: both constructors only forward to
 * FrameLayout, so children are stacked and laid out exactly as in a plain frame.
 */
package com.cysavik.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame that a PtrHandler is asked about (whether a pull may refresh, and when refreshing
 * begins). Nothing in the app places one or sets a handler, so it is a plain frame.
 */
public class PtrFrameLayout extends FrameLayout {

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
