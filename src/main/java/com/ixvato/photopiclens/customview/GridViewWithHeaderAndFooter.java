package com.ixvato.photopiclens.customview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * GridView that shows a footer view as a full-width row after the last item. The footer must be
 * added before setAdapter; items keep their positions, and the footer row cannot be clicked.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    private View footerView;
    /** Made once, as the footer view can have only one parent. */
    private FooterCell footerCell;
    /** Columns asked for through setNumColumns (also from XML, during the super constructor). */
    private int requestedColumns;

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFooterView(View view) {
        footerView = view;
    }

    @Override
    public void setNumColumns(int numColumns) {
        requestedColumns = numColumns;
        super.setNumColumns(numColumns);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(footerView == null || adapter == null ? adapter : new FooterAdapter(adapter));
    }

    private int columns() {
        int columns = requestedColumns > 0 ? requestedColumns : getNumColumns();
        return columns > 0 ? columns : 1;
    }

    /** Holds the footer and measures it across the whole grid width. */
    private class FooterCell extends FrameLayout {
        FooterCell(Context context) {
            super(context);
            addView(footerView);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            GridView grid = GridViewWithHeaderAndFooter.this;
            int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
            super.onMeasure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : widthMeasureSpec,
                    heightMeasureSpec);
        }
    }

    /**
     * Empty cell as tall as the cell before it in its row: the grid starts the next row below its
     * last cell.
     */
    private static class FillerCell extends View {
        FillerCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            ViewGroup parent = (ViewGroup) getParent();
            int index = parent == null ? -1 : parent.indexOfChild(this);
            int height = index > 0 ? parent.getChildAt(index - 1).getMeasuredHeight() : 0;
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }

    /**
     * The items, then filler cells up to the end of their last row, then the footer cell alone in
     * the last row.
     */
    private class FooterAdapter implements ListAdapter {
        private final ListAdapter adapter;

        FooterAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        private int footerPosition() {
            int count = adapter.getCount();
            return count + (columns() - count % columns()) % columns();
        }

        @Override
        public int getCount() {
            return footerPosition() + 1;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < adapter.getCount()) return adapter.getView(position, convertView, parent);
            if (position == footerPosition()) {
                if (footerCell == null) footerCell = new FooterCell(parent.getContext());
                return footerCell;
            }
            // Always a new filler, so it is measured against the row it lands in.
            return new FillerCell(parent.getContext());
        }

        @Override
        public int getItemViewType(int position) {
            return position < adapter.getCount() ? adapter.getItemViewType(position) : ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return position < adapter.getCount() && adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
