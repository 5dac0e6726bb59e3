/*
 * Keeps one extra header view that is not a child of the list. onMeasure sizes it to the list's
 * inner width, onLayout places it at 0,0 and calls controlPinnedHeader, and dispatchDraw paints it
 * after the rows, shifted by headerTop. controlPinnedHeader sets visibility, offset and alpha from
 * the adapter's per-row state. It must be called again whenever the first visible row or its
 * offset changes; within this class only onLayout calls it.
 */
package com.cysavik.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list with a pinned group header at its top. The header view (setTopHeader) shows the group
 * of the first visible row; when the next row starts another group, that row pushes the header
 * up and out. The adapter tells the groups through TopHeaderAdapter, and its scroll listener
 * passes each first visible position to controlPinnedHeader.
 */
public class TopHeaderListView extends ListView {

    /** getTopHeaderState: nothing to pin. */
    private static final int HEADER_GONE = 0;
    /** getTopHeaderState: the row starts a group. */
    private static final int HEADER_GROUP_START = 2;

    private TopHeaderAdapter topHeaderAdapter;
    private View topHeader;
    private boolean headerVisible;
    private int headerWidth;
    private int headerHeight;
    private int headerTop;

    public TopHeaderListView(Context context) {
        super(context);
    }

    public TopHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view pinned at the top; the adapter's configureTopHeader fills it. */
    public void setTopHeader(View view) {
        topHeader = view;
        if (topHeader != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any adapter that is not a TopHeaderAdapter leaves this null, which makes
        // controlPinnedHeader hide the header.
        topHeaderAdapter = adapter instanceof TopHeaderAdapter ? (TopHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (topHeader != null) {
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            ViewGroup.LayoutParams params = topHeader.getLayoutParams();
            // A fixed layout height is used exactly; wrap_content or match_parent, which are
            // negative, let the header take its natural height.
            int heightSpec = params != null && params.height >= 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            topHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            headerWidth = topHeader.getMeasuredWidth();
            headerHeight = topHeader.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (topHeader != null) {
            // The header stays at 0,0 in its own coordinates; dispatchDraw moves the canvas by the
            // padding and headerTop instead of moving the view.
            topHeader.layout(0, 0, headerWidth, headerHeight);
            controlPinnedHeader(getFirstVisiblePosition());
        }
    }

    /** Shows the header for the group of the row at position, the first visible one. */
    public void controlPinnedHeader(int position) {
        // A missing header, adapter or data, or a position outside the list, hides the header; for
        // example, position 0 with an empty adapter.
        if (topHeader == null || topHeaderAdapter == null || getAdapter() == null
                || position < 0 || position >= getAdapter().getCount()) {
            headerVisible = false;
            invalidate();
            return;
        }
        if (topHeaderAdapter.getTopHeaderState(position) == HEADER_GONE) {
            headerVisible = false;
            invalidate();
            return;
        }
        int top = 0;
        int alpha = 255;
        int next = position + 1;
        // Only a next row that starts a new group can push the header; otherwise it stays at top
        // 0, fully opaque.
        if (next < getAdapter().getCount()
                && topHeaderAdapter.getTopHeaderState(next) == HEADER_GROUP_START) {
            // Converts the adapter position to a child index; null when that row is not laid out.
            View nextRow = getChildAt(next - getFirstVisiblePosition());
            if (nextRow != null && nextRow.getTop() < headerHeight) {
                // the row that starts the next group pushes the header up
                top = nextRow.getTop() - headerHeight;
                // With a 40 px header and the next row at y 30, top is -10 and alpha is 255 * 30 /
                // 40 = 191.
                alpha = headerHeight > 0 ? 255 * (headerHeight + top) / headerHeight : 255;
            }
        }
        topHeaderAdapter.configureTopHeader(topHeader, position, alpha);
        // configureTopHeader may change the header's content; if that requested a layout, the
        // header is re-measured at the stored height and laid out again so it draws the new
        // content.
        if (topHeader.isLayoutRequested()) {
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            topHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
            topHeader.layout(0, 0, headerWidth, headerHeight);
        }
        headerTop = top;
        headerVisible = true;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible && topHeader != null) {
            int save = canvas.save();
            // Drawn over the rows, raised by headerTop, which is zero or negative, and clipped to
            // the header's own size.
            canvas.translate(getPaddingLeft(), getPaddingTop() + headerTop);
            canvas.clipRect(0, 0, headerWidth, headerHeight);
            topHeader.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    /** The adapter of a TopHeaderListView: tells the groups and fills the pinned header. */
    public interface TopHeaderAdapter {
        /**
         * 0 when nothing is pinned for the row at position, 2 when that row starts a group,
         * else 1.
         */
        int getTopHeaderState(int position);

        /** Writes the group of the row at position into header; alpha is 0..255. */
        void configureTopHeader(View header, int position, int alpha);
    }
}
