/*
 * Keeps one selected index and a pixel offset, and lays every adapter view out side by side, each
 * one cover wide, with the selected view centred and all shifted by the offset. Dragging or scroll
 * feeds moveBy, which moves the selection one cover each time the offset passes half a cover
 * width, stopping at the first and last cover. settle then clears the offset and reports the final
 * position. A tap that never passed the touch slop goes to the item-click listener.
 */
package it.moondroid.coverflow.components.ui.containers;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Stand-in for moondroid's FeatureCoverFlow (library not served): an AdapterView that lays the adapter's views
 * out in a horizontal row of covers (cover width x cover height, plus the reflection height as a gap below),
 * the selected cover centred. Dragging or scroll(dx) moves the row and changes the selection once a cover
 * passes the centre; scrollToPosition selects a cover. The listener hears onScrolling while it moves and
 * onScrolledToPosition when it settles; a tap on a cover goes to the OnItemClickListener.
 */
public class FeatureCoverFlow extends AdapterView<ListAdapter> {

    public interface OnScrollPositionListener {
        void onScrolledToPosition(int position);

        void onScrolling();
    }

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            if (adapter != null && selectedPosition >= adapter.getCount()) {
                selectedPosition = Math.max(0, adapter.getCount() - 1);
            }
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    private final int touchSlop;
    private ListAdapter adapter;
    private OnScrollPositionListener onScrollPositionListener;
    private boolean dataChanged;
    private int selectedPosition;
    private int scrollOffset;
    private int coverWidth;
    private int coverHeight;
    private int reflectionHeight;

    private float downX;
    private float lastX;
    private boolean dragging;

    public FeatureCoverFlow(Context context) {
        this(context, null);
    }

    public FeatureCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        selectedPosition = 0;
        scrollOffset = 0;
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return selectedPosition < getChildCount() ? getChildAt(selectedPosition) : null;
    }

    @Override
    public int getSelectedItemPosition() {
        return adapter == null || adapter.getCount() == 0 ? INVALID_POSITION : selectedPosition;
    }

    @Override
    public void setSelection(int position) {
        scrollToPosition(position);
    }

    public void setOnScrollPositionListener(OnScrollPositionListener listener) {
        onScrollPositionListener = listener;
    }

    public void setCoverWidth(int coverWidth) {
        this.coverWidth = coverWidth;
        requestLayout();
    }

    public void setCoverHeight(int coverHeight) {
        this.coverHeight = coverHeight;
        requestLayout();
    }

    public void setReflectionHeight(int reflectionHeight) {
        this.reflectionHeight = reflectionHeight;
        requestLayout();
    }

    /** Selects the cover at {@code position} and centres it. */
    public void scrollToPosition(int position) {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        selectedPosition = Math.max(0, Math.min(position, count - 1));
        scrollOffset = 0;
        requestLayout();
        if (onScrollPositionListener != null) {
            onScrollPositionListener.onScrolledToPosition(selectedPosition);
        }
    }

    /** Moves the covers by {@code dx} pixels (negative: towards the next cover). */
    public void scroll(int dx) {
        moveBy(dx);
        settle();
    }

    private void moveBy(int dx) {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        int width = getCoverWidth();
        scrollOffset += dx;
        while (scrollOffset < -width / 2 && selectedPosition < count - 1) {
            selectedPosition++;
            scrollOffset += width;
        }
        while (scrollOffset > width / 2 && selectedPosition > 0) {
            selectedPosition--;
            scrollOffset -= width;
        }
        if (onScrollPositionListener != null) {
            onScrollPositionListener.onScrolling();
        }
        requestLayout();
    }

    private void settle() {
        scrollToPosition(selectedPosition);
    }

    private int getCoverWidth() {
        return coverWidth > 0 ? coverWidth : Math.max(1, getWidth() / 2);
    }

    private int getCoverHeight() {
        return coverHeight > 0 ? coverHeight : Math.max(1, getHeight() - reflectionHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedHeight = coverHeight + reflectionHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            removeAllViewsInLayout();
            return;
        }
        int count = adapter.getCount();
        if (dataChanged || getChildCount() != count) {
            removeAllViewsInLayout();
            for (int i = 0; i < count; i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = generateDefaultLayoutParams();
                }
                addViewInLayout(child, i, params, true);
            }
            dataChanged = false;
        }
        int width = getCoverWidth();
        int height = getCoverHeight();
        int centerLeft = (getWidth() - width) / 2;
        int coverTop = getPaddingTop() + Math.max(0, (getHeight() - getPaddingTop() - getPaddingBottom()
                - height - reflectionHeight) / 2);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            int childLeft = centerLeft + (i - selectedPosition) * width + scrollOffset;
            child.layout(childLeft, coverTop, childLeft + width, coverTop + height);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                lastX = downX;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = event.getX();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                lastX = downX;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    moveBy((int) (event.getX() - lastX));
                    lastX = event.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    settle();
                } else {
                    performClickAt(event.getX(), event.getY());
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void performClickAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                performItemClick(child, i, adapter.getItemId(i));
                return;
            }
        }
    }
}
