/*
 * Adds nothing to HorizontalListView: both constructors only forward to the superclass, so
 * instances built in code or inflated from a layout behave exactly like the parent list.
 */
package com.cysavik.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sideways photo strip of a topic lookbook row. It behaves as HorizontalListView; a sideways
 * drag keeps the surrounding vertical list from taking the touch.
 */
public class HorizontalListView_t extends HorizontalListView {

    public HorizontalListView_t(Context context) {
        super(context);
    }

    public HorizontalListView_t(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
