package com.evlevio.photopicker.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list laid out left to right. Only the items on screen have views.
 * Drag and fling scroll it, a tap calls the item click listener, setSelection scrolls an item into
 * view.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    // Adapter position of the first child and the x of its left edge; the other children follow it.
    private int firstPosition = 0;
    private int firstLeft = 0;
    private int pendingSelection = -1;
    private boolean dataChanged = false;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private int lastFlingX;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                scrollItems((int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastFlingX = 0;
                scroller.fling(0, 0, (int) -velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int x = (int) e.getX();
                int y = (int) e.getY();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                        int position = firstPosition + i;
                        performItemClick(child, position, adapter.getItemId(position));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        removeAllViewsInLayout();
        firstPosition = 0;
        firstLeft = 0;
        pendingSelection = -1;
        dataChanged = false;
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Scrolls so that the item at position is on screen, as far left as the list's end allows.
     */
    @Override
    public void setSelection(int position) {
        pendingSelection = position;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutItems();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            int dx = x - lastFlingX;
            lastFlingX = x;
            if (scrollItems(dx)) {
                scroller.forceFinished(true);
            } else {
                postInvalidate();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gestureDetector.onTouchEvent(ev);
        return handled;
    }

    /**
     * Moves the content dx pixels to the left (right for negative dx). Returns true when an end of
     * the list stopped it.
     */
    private boolean scrollItems(int dx) {
        firstLeft -= dx;
        boolean atEnd = layoutItems();
        invalidate();
        return atEnd;
    }

    /**
     * Removes the views that left the screen, adds the ones that came on, keeps the content within
     * its ends and places the children. Returns true when an end had to pull the content back.
     */
    private boolean layoutItems() {
        int count = adapter == null ? 0 : adapter.getCount();
        if (dataChanged) {
            dataChanged = false;
            removeAllViewsInLayout();
            if (firstPosition >= count) {
                firstPosition = Math.max(0, count - 1);
                firstLeft = 0;
            }
        }
        if (count == 0) {
            removeAllViewsInLayout();
            firstPosition = 0;
            firstLeft = 0;
            return true;
        }
        if (pendingSelection >= 0) {
            removeAllViewsInLayout();
            firstPosition = Math.min(pendingSelection, count - 1);
            firstLeft = 0;
            pendingSelection = -1;
        }
        int width = getWidth();
        int right = firstLeft;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureItem(child);
            right += child.getMeasuredWidth();
        }
        // Drop children gone past the left edge, keeping at least one.
        while (getChildCount() > 1 && firstLeft + getChildAt(0).getMeasuredWidth() <= 0) {
            firstLeft += getChildAt(0).getMeasuredWidth();
            removeChild(0);
        }
        // Drop children gone past the right edge, keeping at least one.
        while (getChildCount() > 1) {
            View last = getChildAt(getChildCount() - 1);
            if (right - last.getMeasuredWidth() < width) {
                break;
            }
            right -= last.getMeasuredWidth();
            removeChild(getChildCount() - 1);
        }
        right = fillRight(right, width, count);
        boolean atEnd = false;
        if (firstPosition + getChildCount() == count && right < width) {
            // The last item is in and leaves a gap: pull the content right.
            firstLeft += width - right;
            atEnd = true;
        }
        // Fill the gap on the left.
        while (firstLeft > 0 && firstPosition > 0) {
            View child = adapter.getView(firstPosition - 1, null, this);
            addViewInLayout(child, 0, layoutParamsOf(child), true);
            measureItem(child);
            firstLeft -= child.getMeasuredWidth();
            firstPosition--;
        }
        if (firstPosition == 0 && firstLeft > 0) {
            // The first item can not move off the left edge; a short list stays on the left.
            right -= firstLeft;
            firstLeft = 0;
            atEnd = true;
            fillRight(right, width, count);
        }

        int x = firstLeft;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        return atEnd;
    }

    private int fillRight(int right, int width, int count) {
        while (right < width && firstPosition + getChildCount() < count) {
            View child = adapter.getView(firstPosition + getChildCount(), null, this);
            addViewInLayout(child, -1, layoutParamsOf(child), true);
            measureItem(child);
            right += child.getMeasuredWidth();
        }
        return right;
    }

    private void measureItem(View child) {
        ViewGroup.LayoutParams lp = layoutParamsOf(child);
        int innerHeight = Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom());
        int heightSpec;
        if (lp.height >= 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            heightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST);
        }
        child.measure(lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightSpec);
    }

    private ViewGroup.LayoutParams layoutParamsOf(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            child.setLayoutParams(lp);
        }
        return lp;
    }

    private void removeChild(int index) {
        removeViewInLayout(getChildAt(index));
        if (index == 0) {
            firstPosition++;
        }
    }
}
