/*
 * Forwards GestureDetector callbacks to the HorizontalListView it holds, reading and writing that
 * view's fields directly. Down and fling go to the view's own handlers. A scroll adds the
 * horizontal distance to the view's nextX and asks for a layout. Taps and long presses find the
 * child under the finger by its screen bounds and report that child's adapter position to the
 * view's listeners.
 */
package com.bravavex.shengyijie.activity.view.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
	final HorizontalListView listView;

	GestureListener(HorizontalListView mytext) {
		super();
		this.listView = mytext;
	}

	/**
	 * Uses raw screen coordinates on both sides of the test, so where the list sits on screen does
	 * not affect the hit test.
	 */
	private boolean isTouchInside(MotionEvent paramMotionEvent, View paramView) {
		Rect localRect = new Rect();
		int[] arrayOfInt = new int[2];
		paramView.getLocationOnScreen(arrayOfInt);
		int i = arrayOfInt[0];
		int j = i + paramView.getWidth();
		int k = arrayOfInt[1];
		int m = k + paramView.getHeight();
		localRect.set(i, k, j, m);
		return localRect.contains((int) paramMotionEvent.getRawX(),
				(int) paramMotionEvent.getRawY());
	}

	public boolean onDown(MotionEvent paramMotionEvent) {
		return this.listView.onDown(paramMotionEvent);
	}

	public boolean onFling(MotionEvent paramMotionEvent1,
			MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		return this.listView.onFling(paramMotionEvent1, paramMotionEvent2,
				paramFloat1, paramFloat2);
	}

	public void onLongPress(MotionEvent paramMotionEvent) {
		int i = this.listView.getChildCount();
		int j = 0;
		while (j < i) {
			View localView1 = this.listView.getChildAt(j);
			if (!isTouchInside(paramMotionEvent, localView1)) {
				++j;
				continue;
			}
			if (this.listView.onItemLongClickListener != null) {
				// Adapter position is leftViewIndex + 1 + child index, so with leftViewIndex 4 the
				// third child (j = 2) reports position 7.
				this.listView.onItemLongClickListener.onItemLongClick(this.listView, localView1,
						1 + (j + this.listView.leftViewIndex),
						this.listView.adapter.getItemId(j
								+ (1 + this.listView.leftViewIndex)));
			}
			// Stops at the first child that was hit, so at most one long click is reported per
			// press.
			break;
		}
	}

	public boolean onScroll(MotionEvent paramMotionEvent1,
			MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		// The lock on the list view guards nextX. Dragging the finger left gives a positive
		// distance, which raises nextX.
		synchronized (this.listView) {
			this.listView.nextX += (int) paramFloat1;
		}
		// Runs outside the lock; requestLayout schedules a layout pass in which the view can act
		// on the new nextX.
		this.listView.requestLayout();
		return true;
	}

	public boolean onSingleTapConfirmed(MotionEvent paramMotionEvent) {
		int i = 0;
		while (i < this.listView.getChildCount()) {
			View localView = this.listView.getChildAt(i);
			if (isTouchInside(paramMotionEvent, localView)) {
				if (this.listView.onItemClickListener != null)
					this.listView.onItemClickListener.onItemClick(this.listView, localView,
							i + (1 + this.listView.leftViewIndex),
							this.listView.adapter.getItemId(i + (1 + this.listView.leftViewIndex)));
				if (this.listView.onItemSelectedListener != null)
					this.listView.onItemSelectedListener
							.onItemSelected(this.listView, localView, i
									+ (1 + this.listView.leftViewIndex),
									this.listView.adapter.getItemId(i
											+ (1 + this.listView.leftViewIndex)));
				return true;
			}
			++i;
		}
		// The tap counts as consumed even when no child was hit.
		return true;
	}
}
