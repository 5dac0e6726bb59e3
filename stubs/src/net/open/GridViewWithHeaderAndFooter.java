// Small replacement for the outside view-helper library (net.open), written from the app's callers:
// a GridView that can show footer views below its items, each across the full width.
package net.open;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.List;

public class GridViewWithHeaderAndFooter extends GridView {

    private final List<View> footerViews = new ArrayList<>();
    private FooterAdapter footerAdapter;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Adds a view shown below all items, on a row of its own. */
    public void addFooterView(View view) {
        footerViews.add(view);
        if (footerAdapter != null) {
            footerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        footerAdapter = adapter == null ? null : new FooterAdapter(adapter);
        super.setAdapter(footerAdapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The number of columns is known only once measured; the footer rows depend on it.
        if (footerAdapter != null && footerAdapter.columns != columns()) {
            footerAdapter.notifyDataSetChanged();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    int columns() {
        return Math.max(1, getNumColumns());
    }

    /** Holds a footer view and takes the full width of the grid, not just one column. */
    private final class FullWidthCell extends FrameLayout {

        FullWidthCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                    heightMeasureSpec);
        }
    }

    /**
     * The items, then empty cells up to the end of the last row, then one row per footer: the
     * footer in the first cell and empty cells after it.
     */
    private final class FooterAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;
        private final DataSetObservable observable = new DataSetObservable();
        private final SparseArray<View> rowStartViews = new SparseArray<>();
        int columns;

        FooterAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            this.columns = columns();
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    columns = columns();
                    observable.notifyInvalidated();
                }
            });
        }

        void notifyDataSetChanged() {
            columns = columns();
            rowStartViews.clear();
            observable.notifyChanged();
        }

        private int itemCellCount() {
            int count = adapter.getCount();
            return (count + columns - 1) / columns * columns;
        }

        /** The footer index for a position, or -1 for an item or an empty cell. */
        private int footerAt(int position) {
            int offset = position - itemCellCount();
            return offset >= 0 && offset % columns == 0 ? offset / columns : -1;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public int getCount() {
            return itemCellCount() + footerViews.size() * columns;
        }

        @Override
        public Object getItem(int position) {
            return position < adapter.getCount() ? adapter.getItem(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position < adapter.getCount() ? adapter.getItemId(position) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < adapter.getCount()) {
                return adapter.getItemViewType(position);
            }
            // Footer cells are not recycled (each holds its own footer view); empty cells are.
            return footerAt(position) >= 0 ? IGNORE_ITEM_VIEW_TYPE : adapter.getViewTypeCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            int footer = footerAt(position);
            if (position < adapter.getCount()) {
                view = adapter.getView(position, convertView, parent);
            } else if (footer < 0) {
                // An empty cell as high as the first cell of its row, which the grid has just
                // made and measured, so the next row starts below the whole row.
                view = convertView != null ? convertView : new View(parent.getContext());
                view.setVisibility(INVISIBLE);
                View rowStart = rowStartViews.get(position - position % columns);
                view.setMinimumHeight(rowStart == null ? 0 : rowStart.getMeasuredHeight());
                return view;
            } else {
                View footerView = footerViews.get(footer);
                if (footerView.getParent() instanceof FullWidthCell) {
                    view = (View) footerView.getParent();
                } else {
                    if (footerView.getParent() != null) {
                        ((ViewGroup) footerView.getParent()).removeView(footerView);
                    }
                    FullWidthCell cell = new FullWidthCell(parent.getContext());
                    cell.addView(footerView);
                    view = cell;
                }
            }
            // Only rows that end in empty cells need their first cell remembered.
            if (position % columns == 0 && position + columns > adapter.getCount()) {
                rowStartViews.put(position, view);
            }
            return view;
        }

        @Override
        public boolean isEmpty() {
            return getCount() == 0;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            if (position < adapter.getCount()) {
                return adapter.isEnabled(position);
            }
            return footerAt(position) >= 0;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }
}
