/*
 * Builds a child view for every adapter item as soon as the adapter is set, and lays them out as
 * squares in a row shifted left by scrollOffset. All touches are intercepted: moves change the
 * offset and request a new layout, which clamps the offset and places the children again. A lift
 * that barely moved counts as a tap and is turned into an item position from the x coordinate and
 * the item size.
 */
package com.lorvebex.coffeemugframes.NonActivityFiles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A horizontal list: the adapter's items side by side, each as wide as the list is high, scrolled
 * sideways by a drag. A tap on an item calls the OnItemClickListener with its position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private int scrollOffset;
    private float downX, lastX;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // Builds every item's view now, in order, so a child's index always equals its adapter
        // position, which the tap code relies on.
        removeAllViewsInLayout();
        for (int position = 0; position < adapter.getCount(); position++) {
            addViewInLayout(adapter.getView(position, null, this), position, generateDefaultLayoutParams(), true);
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int size = bottom - top;
        // Clamps so the last item can reach the right edge but no further. For example, with 5
        // items 200 high and a width of 822, the offset stays between 0 and 178. When the items
        // are narrower than the list, the offset is 0.
        scrollOffset = Math.max(0, Math.min(scrollOffset, getChildCount() * size - (right - left)));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
            int childLeft = i * size - scrollOffset;
            child.layout(childLeft, 0, childLeft + size, size);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Takes every touch from the item views, so the list alone decides between a scroll and a
        // tap.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left raises the offset, scrolling the items left. The new offset
                // is clamped at the next onLayout.
                scrollOffset += (int) (lastX - event.getX());
                requestLayout();
                break;
            case MotionEvent.ACTION_UP:
                // A lift within the touch slop of the down point counts as a tap. Since each item
                // is as wide as the list is high, the position is (x + offset) / height: x = 100
                // with an offset of 400 and a height of 200 gives 2, the third item.
                if (Math.abs(event.getX() - downX) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    int position = (int) (event.getX() + scrollOffset) / getHeight();
                    if (position < getChildCount()) {
                        performItemClick(getChildAt(position), position, adapter.getItemId(position));
                    }
                }
                break;
        }
        // Recorded after every event, so the first move measures its change from the down point.
        lastX = event.getX();
        return true;
    }
}
