// Stand-in for android-wheel's WheelView (library not served by any registry): a vertical strip
// showing the current item of its adapter in the middle with its neighbours above and below.
// Dragging up or down moves one item per row height; tapping a neighbour selects it. Each change
// of the current item is told to the changing listeners.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends LinearLayout {
    /** Rows shown on each side of the current item. */
    private static final int SIDE_ITEMS = 2;

    private AbstractWheelTextAdapter viewAdapter;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private float lastY;
    private float downY;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        viewAdapter = adapter;
        showItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** An index outside the adapter's items is ignored. */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
            return;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
            showItems();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void showItems() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        for (int i = currentItem - SIDE_ITEMS; i <= currentItem + SIDE_ITEMS; i++) {
            View row;
            if (i >= 0 && i < count) {
                row = viewAdapter.getItem(i, null, this);
            } else if (count > 0) {
                // blank rows, styled like the items, keep the current item in the middle
                row = viewAdapter.getItem(0, null, this);
                if (row instanceof TextView) {
                    ((TextView) row).setText("");
                }
            } else {
                row = new TextView(getContext());
            }
            row.setAlpha(i == currentItem ? 1f : 0.4f);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private int rowHeight() {
        View first = getChildAt(0);
        int h = first != null ? first.getHeight() : 0;
        return h > 0 ? h : (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                int step = rowHeight();
                if (Math.abs(event.getY() - downY) > step / 4) {
                    dragging = true;
                }
                if (Math.abs(dy) >= step) {
                    int items = (int) (dy / step);
                    // dragging up brings the following items into the middle
                    setCurrentItem(Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, currentItem - items)));
                    lastY += items * step;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    for (int row = 0; row < getChildCount(); row++) {
                        View child = getChildAt(row);
                        if (event.getY() >= child.getTop() && event.getY() < child.getBottom()) {
                            setCurrentItem(currentItem + row - SIDE_ITEMS);
                            break;
                        }
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
