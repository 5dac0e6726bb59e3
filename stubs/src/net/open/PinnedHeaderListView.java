// Small replacement for the outside view-helper library (net.open), written from the app's callers:
// a ListView for a SectionedBaseAdapter that keeps the header of the top section pinned at its
// top while that section scrolls by; clicks are reported as section and item.
package net.open;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {

    /** Click on a row of the sectioned list: an item (section, position) or a section header. */
    public abstract static class OnItemClickListener implements AdapterView.OnItemClickListener {

        public abstract void onItemClick(AdapterView<?> adapterView, View view, int section,
                int position, long id);

        public abstract void onSectionClick(AdapterView<?> adapterView, View view, int section,
                long id);

        @Override
        public final void onItemClick(AdapterView<?> adapterView, View view, int rawPosition, long id) {
            if (!(adapterView instanceof PinnedHeaderListView)) {
                return;
            }
            PinnedHeaderListView list = (PinnedHeaderListView) adapterView;
            SectionedBaseAdapter adapter = list.sectionedAdapter;
            int position = rawPosition - list.getHeaderViewsCount();
            // Clicks on the list's own header and footer views are not sectioned rows.
            if (adapter == null || position < 0 || position >= adapter.getCount()) {
                return;
            }
            int section = adapter.getSectionForPosition(position);
            int inSection = adapter.getPositionInSectionForPosition(position);
            if (inSection < 0) {
                onSectionClick(adapterView, view, section, id);
            } else {
                onItemClick(adapterView, view, section, inSection, id);
            }
        }
    }

    private SectionedBaseAdapter sectionedAdapter;
    private View pinnedHeader;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        sectionedAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        pinnedHeader = null;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        SectionedBaseAdapter adapter = sectionedAdapter;
        if (adapter == null || getChildCount() == 0) {
            return;
        }
        int position = getFirstVisiblePosition() - getHeaderViewsCount();
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        View first = getChildAt(0);
        if (adapter.isSectionHeader(position) && first.getTop() >= 0) {
            return;
        }
        int section = adapter.getSectionForPosition(position);
        pinnedHeader = adapter.getSectionHeaderView(section, pinnedHeader, this);
        measureAndLayoutPinned(pinnedHeader);

        // The next section's header pushes the pinned one up as it arrives.
        float top = 0;
        int nextHeader = adapter.getPositionForSection(section + 1) + getHeaderViewsCount();
        int nextIndex = nextHeader - getFirstVisiblePosition();
        if (section + 1 < adapter.getSectionCount() && nextIndex < getChildCount()) {
            int nextTop = getChildAt(nextIndex).getTop();
            if (nextTop < pinnedHeader.getHeight()) {
                top = nextTop - pinnedHeader.getHeight();
            }
        }
        int saved = canvas.save();
        canvas.translate(getPaddingLeft(), top);
        canvas.clipRect(0, 0, pinnedHeader.getWidth(), pinnedHeader.getHeight());
        pinnedHeader.draw(canvas);
        canvas.restoreToCount(saved);
    }

    private void measureAndLayoutPinned(View header) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }
}
