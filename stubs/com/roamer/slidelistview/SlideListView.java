// Stand-in for the com.roamer.slidelistview library (not served by any registry): a ListView
// whose SlideBaseAdapter rows open with a horizontal swipe (left shows the right back view, right
// shows the left one). A touch elsewhere closes the open row.
package com.roamer.slidelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class SlideListView extends ListView {
    private final int touchSlop;
    private SlideBaseAdapter.SlideItem touchedRow;
    private SlideBaseAdapter.SlideItem openRow;
    private float downX;
    private float downY;
    private boolean swiping;
    private boolean swallowing;

    public SlideListView(Context context) {
        this(context, null);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private SlideBaseAdapter.SlideItem rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SlideBaseAdapter.SlideItem ? (SlideBaseAdapter.SlideItem) child : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                swallowing = false;
                touchedRow = rowAt(downX, downY);
                if (openRow != null) {
                    boolean onBack = openRow == touchedRow
                            && openRow.isOnOpenBack(downX - openRow.getLeft());
                    if (!onBack) {
                        // the first touch after a row was opened only closes it
                        openRow.close();
                        openRow = null;
                        swallowing = true;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (touchedRow != null && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swallowing) {
            return true;
        }
        if (!swiping && ev.getActionMasked() == MotionEvent.ACTION_MOVE && touchedRow != null) {
            float dx = ev.getX() - downX;
            swiping = Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY);
        }
        if (swiping) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (action == MotionEvent.ACTION_UP && touchedRow.open(ev.getX() < downX)) {
                    openRow = touchedRow;
                }
                swiping = false;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
