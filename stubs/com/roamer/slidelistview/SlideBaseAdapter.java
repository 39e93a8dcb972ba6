// Stand-in for the com.roamer.slidelistview library (not served by any registry): the adapter
// base of SlideListView. createConvertView(position) builds a row from the front layout with the
// left and right back layouts (0 = none) under it, hidden until the row is swiped open.
package com.roamer.slidelistview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

public abstract class SlideBaseAdapter extends BaseAdapter {
    private final Context context;

    public SlideBaseAdapter(Context context) {
        this.context = context;
    }

    public abstract int getFrontViewId(int position);

    public abstract int getLeftBackViewId(int position);

    public abstract int getRightBackViewId(int position);

    protected View createConvertView(int position) {
        return new SlideItem(context, getFrontViewId(position), getLeftBackViewId(position),
                getRightBackViewId(position));
    }

    /** A row: back views at either side, the front on top of them. */
    static class SlideItem extends FrameLayout {
        private final View front;
        private final View leftBack;
        private final View rightBack;

        SlideItem(Context context, int frontId, int leftId, int rightId) {
            super(context);
            leftBack = addBack(leftId, Gravity.LEFT);
            rightBack = addBack(rightId, Gravity.RIGHT);
            front = LayoutInflater.from(context).inflate(frontId, this, false);
            addView(front, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        private View addBack(int layoutId, int gravity) {
            if (layoutId == 0) {
                return null;
            }
            View back = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            back.setVisibility(INVISIBLE);
            addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
            return back;
        }

        /** Slides the front aside to show the right (or left) back view; false if there is none. */
        boolean open(boolean right) {
            View back = right ? rightBack : leftBack;
            if (back == null) {
                return false;
            }
            close();
            back.setVisibility(VISIBLE);
            front.setTranslationX(right ? -back.getWidth() : back.getWidth());
            return true;
        }

        void close() {
            front.setTranslationX(0);
            if (leftBack != null) {
                leftBack.setVisibility(INVISIBLE);
            }
            if (rightBack != null) {
                rightBack.setVisibility(INVISIBLE);
            }
        }

        /** Whether x (in this row) falls on a back view that is showing. */
        boolean isOnOpenBack(float x) {
            for (View back : new View[] {leftBack, rightBack}) {
                if (back != null && back.getVisibility() == VISIBLE
                        && x >= back.getLeft() && x < back.getRight()) {
                    return true;
                }
            }
            return false;
        }
    }
}
