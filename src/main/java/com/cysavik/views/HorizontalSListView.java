/*
 * Both constructors only forward to HorizontalListView, so this type changes nothing about the
 * list; the AttributeSet one is used when a layout inflates it.
 */
package com.cysavik.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A second sideways list of the lookbook screen (id listview); it behaves as HorizontalListView.
 */
public class HorizontalSListView extends HorizontalListView {

    public HorizontalSListView(Context context) {
        super(context);
    }

    public HorizontalSListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
