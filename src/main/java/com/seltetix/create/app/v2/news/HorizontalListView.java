/*
 * Scrolls by tracking a content offset. Gestures and the Scroller move nextX, and each layout pass
 * compares nextX with currentX; the difference dx drives three steps in order. First, children
 * pushed fully past either edge are removed and queued for reuse. Next, rows are fetched from the
 * adapter and added at both ends until the width is covered. Last, every child is laid out side by
 * side from displayOffset. leftViewIndex and rightViewIndex bracket the adapter positions on
 * screen, and maxX caps scrolling once the last row has been measured. A data change rebuilds the
 * rows but keeps the offset.
 */
package com.seltetix.create.app.v2.news;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that lays its adapter's rows out side by side and scrolls (and flings) horizontally; only the rows
 * in sight are views, rows scrolled out are recycled. A tap on a row calls the item click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /** Adapter position of the row left of the first child, and of the row right of the last child. */
    private int leftViewIndex = -1;
    private int rightViewIndex = 0;
    /**
     * Offset shown by the last layout pass; nextX is where the next pass moves to. A larger offset
     * means the rows sit further left.
     */
    private int currentX;
    private int nextX;
    /**
     * Largest allowed offset. It stays unknown until the adapter's last row is added, so scrolling
     * to the right is unbounded until then.
     */
    private int maxX = Integer.MAX_VALUE;
    /** Left edge of the first child, relative to the list. */
    private int displayOffset = 0;
    /**
     * Set by the adapter's change notice and consumed in onLayout, which then rebuilds the rows.
     */
    private boolean dataChanged = false;
    /**
     * Views removed at either edge, handed back to the adapter as the convertView argument of
     * getView.
     */
    private final Queue<View> recycledViews = new LinkedList<>();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Keeps the scroll position: the rebuild happens in the next layout pass, not here.
            dataChanged = true;
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // Invalidation drops everything at once, the scroll position included.
            reset();
            invalidate();
            requestLayout();
        }
    };

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Stops a running fling on touch down, so a new gesture starts from where the content
            // is now. Returning true marks the down event as handled, so the rest of the gesture
            // reaches this view.
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocity is negated because a leftward finger (negative velocityX) must raise the
            // offset. The fling stays within 0..maxX, and onLayout reads its position.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
            requestLayout();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is the old position minus the new one, so dragging left gives a positive
            // value and moves the content left. onLayout clamps the result.
            nextX += (int) distanceX;
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Rect bounds = new Rect();
            // Child i stands for adapter position leftViewIndex + 1 + i. For example, with
            // leftViewIndex 2, the third child (i = 2) is position 5.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.getHitRect(bounds);
                if (bounds.contains((int) e.getX(), (int) e.getY())) {
                    int position = leftViewIndex + 1 + i;
                    performItemClick(child, position, adapter.getItemId(position));
                    break;
                }
            }
            return true;
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Detaches the observer from the old adapter first, so that adapter's change notices no
        // longer reach this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Every adapter swap starts at offset 0 with no children.
        reset();
        requestLayout();
    }

    /**
     * No view is ever reported as selected, and setSelection ignores its argument.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Returns to the state before any layout: no children, the left index one before position 0,
     * offset 0 and an unbounded maxX. The queue is emptied too, so views from an old adapter are
     * not reused.
     */
    private void reset() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        recycledViews.clear();
        removeAllViewsInLayout();
    }

    private void addAndMeasureChild(View child, int viewPosition) {
        // Rows without layout params get wrap-content width and match-parent height.
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        // Index -1 appends and 0 prepends. addViewInLayout adds the view without requesting
        // another layout, which matters because this runs inside onLayout.
        addViewInLayout(child, viewPosition, params, true);
        // Uses the list's own size as an upper bound, so a wrap-content row is at most as wide as
        // the list.
        child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), 0, params.width),
                getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST), 0, params.height));
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // The children are rebuilt from position 0 while the old offset is kept as the target. For
        // example, with oldX 300 the rows are filled to 300 pixels past the right edge and the
        // first one is placed at -300.
        if (dataChanged) {
            int oldX = currentX;
            reset();
            nextX = oldX;
            dataChanged = false;
        }
        // A running fling supplies this pass's target.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Clamps the target to 0..maxX; reaching either end also stops a fling.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // dx is how far the children move. For example, currentX 100 and nextX 130 give dx -30,
        // which shifts every child 30 pixels left.
        int dx = currentX - nextX;
        // The order matters. Trimming first lets fillList start from the new edge children, and
        // positioning last lets displayOffset include both the added and the removed rows.
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;
        // Each pass advances the scroller, so while a fling runs, another layout is posted to keep
        // it moving.
        if (!scroller.isFinished()) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    private void fillList(int dx) {
        // Fills rightward from the last child's right edge, then leftward from the first child's
        // left edge; with no children, both start at 0.
        View last = getChildAt(getChildCount() - 1);
        fillListRight(last != null ? last.getRight() : 0, dx);
        View first = getChildAt(0);
        fillListLeft(first != null ? first.getLeft() : 0, dx);
    }

    private void fillListRight(int rightEdge, int dx) {
        // Adds rows while the shifted right edge is still short of the width, stopping at the
        // adapter's end. For example, width 500, edge 480 and dx -30 give 450 < 500, so one more
        // row is added.
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, recycledViews.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (rightViewIndex == adapter.getCount() - 1) {
                // Sets maxX to the offset at which the last row's right edge meets the list's
                // right edge. For example, currentX 0, rightEdge 1200 and width 500 give 700,
                // while content narrower than the list gives 0.
                maxX = Math.max(0, currentX + rightEdge - getWidth());
            }
            rightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, int dx) {
        // Adds rows before the first child while a gap would open at the left. Each added row
        // moves displayOffset left by its width, so the existing children keep their place.
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, recycledViews.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        while (child != null && child.getRight() + dx <= 0) {
            // Dropping a row at the left moves the start of the first child right by that row's
            // width.
            displayOffset += child.getMeasuredWidth();
            recycledViews.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // Removals at the right only lower rightViewIndex, because displayOffset depends only on
        // the left side.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycledViews.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() == 0) {
            return;
        }
        // Applies this pass's shift, then lays the children out edge to edge at their measured
        // sizes, each with top 0.
        displayOffset += dx;
        int left = displayOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            child.layout(left, 0, left + width, child.getMeasuredHeight());
            left += width;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Children see the event first, then the detector sees every event as well, so a drag that
        // starts on a child still scrolls. The event counts as handled if either one handled it.
        boolean handled = super.dispatchTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        return handled;
    }
}
