package com.cysavik.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Multiple touch ViewPager
 */
public class MutipleTouchViewPager extends ViewPager {

    private boolean mIsDisallowIntercept = false;

    public MutipleTouchViewPager(Context context) {
        super(context);
    }

    public MutipleTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // put requestDisallowInterceptTouchEvent = false to allow ViewPager to intercept touch events when there are multi-touch
        // and restore it to true afterwards so the child's request is kept
        final boolean result;
        // With several pointers, a child's disallow request is lifted for this one dispatch so the
        // pager may intercept, then set back to true.
        if (ev.getPointerCount() > 1 && mIsDisallowIntercept) {
            requestDisallowInterceptTouchEvent(false);
            result = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
        } else {
            result = super.dispatchTouchEvent(ev);
        }
        return result;
    }

    /**
     * Records each request so dispatchTouchEvent knows whether a child has blocked interception.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean requestDisallowIntercept) {
        mIsDisallowIntercept = requestDisallowIntercept;
        super.requestDisallowInterceptTouchEvent(requestDisallowIntercept);
    }
}
