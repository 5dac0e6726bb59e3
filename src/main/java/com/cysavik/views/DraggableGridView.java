/*
 * Lays out one adapter view per square cell and handles all touches itself. ACTION_DOWN posts
 * longPress, moving past touchSlop cancels it, and an UP with no movement becomes an item click.
 * When longPress fires, startDrag sets dragged and target; each move updates target and lays out
 * again, with slotOf shifting the cells in between. drop then moves the child view and its
 * positions entry. fillFromAdapter rebuilds the children, positions and drag state together on any
 * adapter change.
 */
package com.cysavik.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of square cells, colCount across and at least rowCount down, one adapter view per cell.
 * A tap reports an item click. A long press reports an item long click and picks the item up:
 * it follows the finger while the other items make room, and on release it takes the cell it
 * was dropped on. The OnRearrangeListener then gets the old and the new index. The grid keeps the
 * new order on screen; positions given to the listeners are the indexes as shown.
 */
public class DraggableGridView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private OnRearrangeListener onRearrangeListener;
    /**
     * Kept at 1 or more by setColCount, because measuring and cellSize divide by it.
     */
    private int colCount = 3;
    private int rowCount = 0;

    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * moved is set once the finger passes touchSlop, longPressed once the long press fires; either
     * one keeps the UP from counting as a click.
     */
    private boolean moved;
    private boolean longPressed;
    // index of the picked-up child and the cell it would take now, -1 when not dragging
    private int dragged = -1;
    private int target = -1;
    // adapter position of each child, in the order shown
    private final List<Integer> positions = new ArrayList<>();
    private float lastX;
    private float lastY;

    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            // Uses the DOWN point, because the long press only survives while the finger stays
            // within touchSlop of it.
            int index = indexAt(downX, downY);
            if (index < 0) {
                return;
            }
            longPressed = true;
            View child = getChildAt(index);
            OnItemLongClickListener longClickListener = getOnItemLongClickListener();
            if (longClickListener != null) {
                longClickListener.onItemLongClick(DraggableGridView.this, child, index,
                        adapter.getItemId(positions.get(index)));
            }
            // The long click is reported before the drag starts, whatever the listener returns.
            startDrag(index);
        }
    };

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Any change rebuilds every child, resets the order to adapter order and drops any
            // drag in progress.
            fillFromAdapter();
        }

        @Override
        public void onInvalidated() {
            fillFromAdapter();
        }
    };

    public DraggableGridView(Context context) {
        this(context, null);
    }

    public DraggableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Makes the framework ask getChildDrawingOrder, which draws the dragged child on top.
        setChildrenDrawingOrderEnabled(true);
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
        fillFromAdapter();
    }

    private void fillFromAdapter() {
        cancelDrag();
        removeAllViewsInLayout();
        positions.clear();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // Passes null as the convert view, so every rebuild gets fresh views from the
                // adapter.
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, i, params, true);
                // positions.get(i) is the adapter position behind child i, starting as identity.
                // Item ids are looked up through it, so they follow their items after a rearrange.
                positions.add(i);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    public void setColCount(int colCount) {
        this.colCount = colCount < 1 ? 1 : colCount;
        requestLayout();
    }

    /** The least number of rows the grid is tall, for a wrap_content height. */
    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
        requestLayout();
    }

    public void setOnRearrangeListener(OnRearrangeListener listener) {
        onRearrangeListener = listener;
    }

    private int cellSize() {
        // Derived from the current width, so it is 0 before the first layout; indexAt treats that
        // as no cell.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / colCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Cells are square: the side comes from the width alone, and the height follows from the
        // number of rows.
        int cell = Math.max(0, (width - getPaddingLeft() - getPaddingRight()) / colCount);
        // Rounds up. For example, 7 children in 3 columns need (7 + 2) / 3 = 3 rows, or rowCount
        // if that is larger.
        int rows = Math.max(rowCount, (getChildCount() + colCount - 1) / colCount);
        int height = resolveSize(rows * cell + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int cell = cellSize();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The dragged child leaves the grid and is centred on the last touch point.
            if (i == dragged) {
                int left = (int) lastX - cell / 2;
                int top = (int) lastY - cell / 2;
                child.layout(left, top, left + cell, top + cell);
                continue;
            }
            int slot = slotOf(i);
            int left = getPaddingLeft() + (slot % colCount) * cell;
            int top = getPaddingTop() + (slot / colCount) * cell;
            child.layout(left, top, left + cell, top + cell);
        }
    }

    /** The cell the child at index shows in while an item is dragged over target. */
    private int slotOf(int index) {
        if (dragged < 0 || target < 0) {
            return index;
        }
        // Example: dragging index 1 over target 3 moves children 2 and 3 back to slots 1 and 2,
        // leaving slot 3 free; dragging 3 over 1 moves children 1 and 2 on to slots 2 and 3.
        if (dragged < target && index > dragged && index <= target) {
            return index - 1;
        }
        if (target < dragged && index >= target && index < dragged) {
            return index + 1;
        }
        return index;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // the dragged item is drawn last, above the others
        if (dragged < 0 || dragged >= childCount) {
            return i;
        }
        // Example with 4 children and dragged 1: the drawing order is 0, 2, 3, 1.
        if (i == childCount - 1) {
            return dragged;
        }
        return i >= dragged ? i + 1 : i;
    }

    /** Index of the cell under x, y among the children, or -1. */
    private int indexAt(float x, float y) {
        int cell = cellSize();
        if (cell <= 0) {
            return -1;
        }
        int col = (int) ((x - getPaddingLeft()) / cell);
        int row = (int) ((y - getPaddingTop()) / cell);
        // Points left of or above the padding are rejected explicitly, because casting a small
        // negative quotient to int rounds toward zero and would give column or row 0.
        if (x < getPaddingLeft() || y < getPaddingTop() || col >= colCount) {
            return -1;
        }
        int index = row * colCount + col;
        // Rows below the last item, and the empty cells in the last row, give -1.
        return index < getChildCount() ? index : -1;
    }

    private void startDrag(int index) {
        dragged = index;
        target = index;
        lastX = downX;
        lastY = downY;
        if (getParent() != null) {
            // Stops a scrolling parent from taking the rest of the gesture while an item is
            // dragged.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        View child = getChildAt(index);
        child.setAlpha(0.7f);
        child.setScaleX(1.1f);
        child.setScaleY(1.1f);
        requestLayout();
    }

    private void cancelDrag() {
        removeCallbacks(longPress);
        if (dragged >= 0 && dragged < getChildCount()) {
            View child = getChildAt(dragged);
            child.setAlpha(1f);
            child.setScaleX(1f);
            child.setScaleY(1f);
        }
        dragged = -1;
        target = -1;
    }

    private void drop() {
        int from = dragged;
        int to = target;
        View child = getChildAt(from);
        // cancelDrag runs before the views move, so it restores the look of the child that was
        // actually picked up.
        cancelDrag();
        if (to >= 0 && to != from) {
            LayoutParams params = child.getLayoutParams();
            removeViewInLayout(child);
            // Removing at from and inserting at to gives the order slotOf already showed; for
            // example, from 1 to 3 turns [0,1,2,3] into [0,2,3,1].
            addViewInLayout(child, to, params, true);
            // positions is reordered the same way, so each child stays paired with its adapter
            // position.
            positions.add(to, positions.remove(from));
        }
        requestLayout();
        invalidate();
        if (to >= 0 && to != from && onRearrangeListener != null) {
            onRearrangeListener.onRearrange(from, to);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // the grid handles every touch on its cells itself
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                longPressed = false;
                if (indexAt(downX, downY) >= 0) {
                    postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged >= 0) {
                    lastX = event.getX();
                    lastY = event.getY();
                    // Clamps the point into the content width and below the top padding, so
                    // dragging past an edge still finds the nearest column or the first row.
                    int over = indexAt(Math.max(getPaddingLeft(), Math.min(lastX, getWidth() - getPaddingRight() - 1)),
                            Math.max(getPaddingTop(), lastY));
                    // Past the last item, for example over the empty cells of the last row, the
                    // target becomes the last child.
                    target = over >= 0 ? over : getChildCount() - 1;
                    requestLayout();
                } else if (!moved && (Math.abs(event.getX() - downX) > touchSlop
                        || Math.abs(event.getY() - downY) > touchSlop)) {
                    // Before a drag starts, leaving the slop cancels the pending long press for
                    // the rest of this gesture.
                    moved = true;
                    removeCallbacks(longPress);
                }
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPress);
                if (dragged >= 0) {
                    drop();
                } else if (!moved && !longPressed) {
                    int index = indexAt(downX, downY);
                    if (index >= 0 && adapter != null) {
                        performItemClick(getChildAt(index), index, adapter.getItemId(positions.get(index)));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture puts the item back in its old cell without moving it or
                // calling the listener.
                cancelDrag();
                requestLayout();
                return true;
            default:
                return true;
        }
    }

    /** Told when a dragged item is dropped on another cell. */
    public interface OnRearrangeListener {
        void onRearrange(int fromIndex, int toIndex);
    }
}
