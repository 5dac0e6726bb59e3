/*
 * Scrolls by keeping two offsets: nextX, the content offset wanted at the next layout, and
 * currentX, the one shown now. Touches and flings only change nextX or start the scroller, then
 * request a layout. onLayout clamps nextX to 0..maxX, lets fill drop and add children, places
 * them, and posts itself again each frame while a fling runs. The children are always consecutive
 * adapter positions from firstPosition, whose left edge is at content offset firstLeft. maxX stays
 * MAX_VALUE until a fill reaches the last item.
 */
package com.cysavik.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that lays its adapter's views out side by side and scrolls sideways, by drag or fling.
 * Only the views in sight are kept as children; views that leave are reused for the next ones.
 * Each child is as wide as it measures and as tall as the list unless its layout params say
 * otherwise. A tap on a child reports an item click, unless a clickable view inside the child
 * took the touch. scrollTo(int) moves to a pixel offset from the start of the first item.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * One bin per item view type, indexed by the type number, holding views taken off the list.
     */
    private final List<List<View>> recycled = new ArrayList<>();

    // pixel offset of the content shown at the left edge, now and after the next layout
    private int currentX;
    private int nextX;
    // largest offset, known once the last item has been laid out
    private int maxX = Integer.MAX_VALUE;
    // adapter position of child 0 and the content offset of its left edge
    private int firstPosition;
    private int firstLeft;
    /**
     * Set by the observer and handled in the next onLayout, so several changes cost only one
     * rebuild.
     */
    private boolean dataChanged;
    // true when the latest ACTION_DOWN was not taken by a child
    private boolean downReachedSelf;

    private OnScrollStateChangedListener scrollStateListener;
    private OnScrollStateChangedListener.ScrollState scrollState =
            OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            reset();
            requestLayout();
            invalidate();
        }
    };

    /**
     * Posted each frame during a fling so the scroller's next position gets applied.
     */
    private final Runnable layoutRunnable = new Runnable() {
        @Override
        public void run() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureListener());
        setWillNotDraw(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        reset();
        requestLayout();
    }

    private void reset() {
        // Stops any fling first, so an old scroller position is not applied to the new data.
        scroller.forceFinished(true);
        removeAllViewsInLayout();
        recycled.clear();
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        firstPosition = 0;
        firstLeft = 0;
        dataChanged = false;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /** Scrolls so the item at position starts at the left edge. */
    @Override
    public void setSelection(int position) {
        if (adapter == null) {
            return;
        }
        // Adds up the measured widths of the items before position; for example, items 80 and 120
        // px wide give offset 200 for position 2.
        int x = 0;
        for (int i = 0; i < position && i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            measureChild(child, paramsOf(child));
            x += child.getMeasuredWidth();
        }
        scrollTo(x);
    }

    /** Moves the content so the given pixel offset is at the left edge. */
    public void scrollTo(int x) {
        scroller.forceFinished(true);
        // Only sets nextX; the move, and any clamping to 0..maxX, happen in the next onLayout.
        nextX = x;
        requestLayout();
    }

    @Override
    public int getFirstVisiblePosition() {
        return firstPosition;
    }

    @Override
    public int getLastVisiblePosition() {
        return firstPosition + getChildCount() - 1;
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
        scrollStateListener = listener;
    }

    private void setScrollState(OnScrollStateChangedListener.ScrollState state) {
        // Only real changes reach the listener, so the same state set once per scroll event is
        // reported once.
        if (state != scrollState) {
            scrollState = state;
            if (scrollStateListener != null) {
                scrollStateListener.onScrollStateChanged(state, getFirstVisiblePosition());
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // the end offset depends on the width; it is found again on the next layout
        maxX = Integer.MAX_VALUE;
        // children take their height from the list, so they are measured again
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, paramsOf(child));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // item sizes may have changed: the views are made again from the first item
            dataChanged = false;
            removeAllViewsInLayout();
            recycled.clear();
            firstPosition = 0;
            firstLeft = 0;
            maxX = Integer.MAX_VALUE;
        }
        // While a fling runs, the scroller sets the next offset.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        clampNextX();
        fill();
        // A far offset, as after scrollTo or a fling bounded by MAX_VALUE, only learns maxX during
        // fill; the second pass clamps to it and fills again at the real end.
        if (nextX > maxX) {
            // the end was found by this fill
            clampNextX();
            fill();
        }
        positionChildren();
        // onScroll fires only when this layout actually changed the shown offset.
        boolean moved = nextX != currentX;
        currentX = nextX;
        if (moved && scrollStateListener != null) {
            scrollStateListener.onScroll(getFirstVisiblePosition());
        }
        // The end of a fling is detected here: once the scroller finishes, FLING falls back to
        // IDLE.
        if (!scroller.isFinished()) {
            postOnAnimation(layoutRunnable);
        } else if (scrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING) {
            setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
        }
    }

    private void clampNextX() {
        if (nextX < 0) {
            nextX = 0;
            // Reaching either end also stops a fling, so FLING can turn IDLE on this same layout.
            scroller.forceFinished(true);
        } else if (nextX > maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
    }

    private int viewportWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /** Drops the children out of sight and adds the adapter views that come into sight. */
    private void fill() {
        int width = viewportWidth();
        int count = adapter.getCount();

        // Children whose right edge is at or left of nextX have scrolled out and are recycled;
        // firstLeft and firstPosition move past each one.
        while (getChildCount() > 0 && firstLeft + getChildAt(0).getMeasuredWidth() <= nextX) {
            firstLeft += getChildAt(0).getMeasuredWidth();
            recycle(0);
            firstPosition++;
        }
        int right = firstLeft;
        for (int i = 0; i < getChildCount(); i++) {
            right += getChildAt(i).getMeasuredWidth();
        }
        // Recycles children from the end whose left edge is at or past the right edge of the view.
        while (getChildCount() > 0) {
            int lastLeft = right - getChildAt(getChildCount() - 1).getMeasuredWidth();
            if (lastLeft < nextX + width) {
                break;
            }
            recycle(getChildCount() - 1);
            right = lastLeft;
        }

        // to the right
        int position = firstPosition + getChildCount();
        // Example: with a 300 px viewport, nextX 0 and items 120 px wide, three items are added,
        // ending at right 360, the first edge past 300.
        while (right < nextX + width && position < count) {
            View child = obtainView(position);
            addAndMeasure(child, -1);
            int w = child.getMeasuredWidth();
            right += w;
            position++;
            if (getChildCount() == 1 && firstLeft + w <= nextX) {
                // still left of the view: passed over on the way to a far offset
                firstLeft += w;
                recycle(0);
                firstPosition++;
            }
        }
        // Every item up to the last has been placed, so maxX is the total width minus the
        // viewport, or 0 when everything fits; 5 items of 120 px in 300 px give 300.
        if (position >= count) {
            maxX = Math.max(0, right - width);
        }

        // to the left
        while (firstLeft > nextX && firstPosition > 0) {
            View child = obtainView(firstPosition - 1);
            // Inserted at index 0 so children stay in position order; firstLeft then moves back by
            // the new width.
            addAndMeasure(child, 0);
            firstPosition--;
            firstLeft -= child.getMeasuredWidth();
            if (getChildCount() == 1 && firstLeft >= nextX + width) {
                // still right of the view: passed over on the way to a far offset
                recycle(0);
            }
        }
    }

    private void positionChildren() {
        // Content offset firstLeft maps to screen x firstLeft - nextX past the left padding;
        // firstLeft 240 with nextX 250 puts child 0 at -10 plus padding.
        int x = getPaddingLeft() + firstLeft - nextX;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            child.layout(x, top, x + w, top + child.getMeasuredHeight());
            x += w;
        }
    }

    private View obtainView(int position) {
        int type = adapter.getItemViewType(position);
        View convertView = null;
        // A view is only reused for the same view type; otherwise the adapter gets null and makes
        // a new one.
        if (type >= 0 && type < recycled.size() && !recycled.get(type).isEmpty()) {
            List<View> bin = recycled.get(type);
            convertView = bin.remove(bin.size() - 1);
        }
        return adapter.getView(position, convertView, this);
    }

    private void recycle(int index) {
        View child = getChildAt(index);
        // Uses firstPosition as it stands, so a caller dropping child 0 must advance firstPosition
        // afterwards, as fill does.
        int position = firstPosition + index;
        removeViewInLayout(child);
        // Views whose position is past the adapter's current count, or whose type is negative,
        // such as ITEM_VIEW_TYPE_IGNORE, are dropped rather than kept for reuse.
        if (position < adapter.getCount()) {
            int type = adapter.getItemViewType(position);
            if (type >= 0) {
                while (recycled.size() <= type) {
                    recycled.add(new ArrayList<View>());
                }
                recycled.get(type).add(child);
            }
        }
    }

    private LayoutParams paramsOf(View child) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        return params;
    }

    private void addAndMeasure(View child, int index) {
        LayoutParams params = paramsOf(child);
        addViewInLayout(child, index, params, true);
        measureChild(child, params);
    }

    private void measureChild(View child, LayoutParams params) {
        int height = Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom());
        // Widths that are not fixed are measured UNSPECIFIED, so each item takes its natural width
        // however long the list is.
        int widthSpec = params.width >= 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec;
        if (params.height >= 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        } else if (params.height == LayoutParams.MATCH_PARENT) {
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            // A WRAP_CONTENT height may grow to the list's inner height but no further.
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        }
        child.measure(widthSpec, heightSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Cleared for each new gesture; onTouchEvent sets it again only if no child took the
            // DOWN.
            downReachedSelf = false;
        }
        // Children get the event first and the gesture detector always sees it as well; returning
        // true keeps the whole gesture coming to this view.
        super.dispatchTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        // Ends a finger drag on release. If the same UP produced a fling, the state is already
        // FLING, so it is left alone.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && scrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL) {
            setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // once the finger drags the list, the children get no more of the gesture
        return scrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downReachedSelf = true;
        }
        return true;
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch stops a running fling where it is.
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Mainly sideways drags claim the gesture from the parents, so an enclosing vertical
            // scroller does not take over.
            if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            }
            // distanceX is the old finger x minus the new one, so dragging left is positive and
            // moves the content toward higher offsets.
            nextX += (int) distanceX;
            setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
            requestLayout();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The velocity is negated because a leftward fling has negative velocityX but must
            // raise the offset; maxX bounds the fling and may still be MAX_VALUE if the end has
            // not been seen.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
            setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING);
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap that a clickable child already consumed is not reported again as an item
            // click.
            if (!downReachedSelf || adapter == null) {
                return false;
            }
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
                        && e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
                    int position = firstPosition + i;
                    performItemClick(child, position, adapter.getItemId(position));
                    return true;
                }
            }
            return false;
        }
    }

    /** Told while the list scrolls and when its scroll state changes. */
    public interface OnScrollStateChangedListener {

        enum ScrollState {
            SCROLL_STATE_IDLE,
            SCROLL_STATE_TOUCH_SCROLL,
            SCROLL_STATE_FLING
        }

        /** The list has moved; firstViewedItem is the position of its first visible item. */
        void onScroll(int firstViewedItem);

        /** The scroll state changed; firstVisibleChild is the position of the first visible item. */
        void onScrollStateChanged(ScrollState newState, int firstVisibleChild);
    }
}
