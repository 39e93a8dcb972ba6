/*
 * Implements a horizontally scrolling adapter view that creates only the children on screen. Each
 * layout pass clamps the target offset nextX to 0..maxX, drops children that would leave the
 * screen, adds new ones from the adapter at either end, and then lays them out starting from
 * displayOffset. Gestures and adapter changes only update nextX, the scroller or dataChanged and
 * then request layout; onLayout does all the child work.
 */
package com.bravavex.shengyijie.activity.view.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * List laid out left to right. Only visible children exist: leftViewIndex is the adapter position
 * just left of the first child, and nextX is the scroll offset the next layout pass moves to.
 * Scrolling and item clicks come from GestureListener; rows scrolled out are reused.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	ListAdapter adapter;
	int leftViewIndex;
	int nextX;
	OnItemClickListener onItemClickListener;
	OnItemLongClickListener onItemLongClickListener;
	OnItemSelectedListener onItemSelectedListener;
	/**
	 * Adapter position of the next item to add on the right, one past the last child.
	 */
	private int rightViewIndex;
	private int currentX;
	/**
	 * Largest allowed offset; it stays Integer.MAX_VALUE until the last item has been added, so
	 * scrolling right is unbounded until then.
	 */
	private int maxX;
	/**
	 * Left coordinate of the first child, zero or negative once it is partly scrolled off.
	 */
	private int displayOffset;
	private boolean dataChanged;
	private Scroller scroller;
	private GestureDetector gestureDetector;
	/**
	 * Views removed at either edge, handed back to getView as convertView.
	 */
	private LinkedList<View> recycled = new LinkedList<View>();

	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			// dataChanged is set here and read and cleared in the synchronized onLayout.
			synchronized (HorizontalListView.this) {
				dataChanged = true;
			}
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			// Drops all children and returns to offset 0, unlike onChanged, which keeps the
			// offset.
			reset();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureListener(this));
		initState();
	}

	private synchronized void initState() {
		leftViewIndex = -1;
		rightViewIndex = 0;
		displayOffset = 0;
		currentX = 0;
		nextX = 0;
		maxX = Integer.MAX_VALUE;
	}

	private synchronized void reset() {
		initState();
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		onItemLongClickListener = listener;
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter newAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = newAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		reset();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		if (dataChanged) {
			// Rebuilds every child from the adapter at the same scroll offset.
			int oldX = currentX;
			initState();
			removeAllViewsInLayout();
			nextX = oldX;
			dataChanged = false;
		}
		if (scroller.computeScrollOffset()) {
			nextX = scroller.getCurrX();
		}
		if (nextX <= 0) {
			nextX = 0;
			scroller.forceFinished(true);
		}
		if (nextX >= maxX) {
			nextX = maxX;
			scroller.forceFinished(true);
		}
		// The shift children need this pass: with currentX 100 and nextX 130, dx is -30, so every
		// child moves 30 px left.
		int dx = currentX - nextX;
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		currentX = nextX;
		// A running fling asks for further passes until it stops.
		if (!scroller.isFinished()) {
			post(new RequestLayoutRunnable(this));
		}
	}

	private void addAndMeasureChild(View child, int viewPos) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, viewPos, params, true);
		// Width and height are capped at this view's size, so a child is at most one screen wide.
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	private void fillList(int dx) {
		int count = getChildCount();
		int rightEdge = count > 0 ? getChildAt(count - 1).getRight() : 0;
		while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
			View child = adapter.getView(rightViewIndex, recycled.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			// With currentX 0, the last item ending at 1200 and a width of 1080, maxX becomes 120;
			// when everything fits, it is 0.
			if (rightViewIndex == adapter.getCount() - 1) {
				// The last item is in: the scroll range now ends with it at the right border.
				maxX = Math.max(0, currentX + rightEdge - getWidth());
			}
			rightViewIndex++;
		}
		int leftEdge = getChildCount() > 0 ? getChildAt(0).getLeft() : 0;
		while (leftEdge + dx > 0 && leftViewIndex >= 0) {
			View child = adapter.getView(leftViewIndex, recycled.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			// Each child added on the left moves displayOffset left by its width, so positionItems
			// starts at the new first child.
			displayOffset -= child.getMeasuredWidth();
			leftViewIndex--;
		}
	}

	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		// A child whose shifted right edge is at or left of 0 is off screen; its width is added to
		// displayOffset so the remaining children keep their place.
		while (child != null && child.getRight() + dx <= 0) {
			displayOffset += child.getMeasuredWidth();
			recycled.offer(child);
			removeViewInLayout(child);
			leftViewIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			recycled.offer(child);
			removeViewInLayout(child);
			rightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(int dx) {
		if (getChildCount() == 0) {
			return;
		}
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
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event also reaches the gesture detector, even one a child has handled.
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= gestureDetector.onTouchEvent(ev);
		return handled;
	}

	boolean onDown(MotionEvent e) {
		// A touch stops a running fling where it is.
		scroller.forceFinished(true);
		return true;
	}

	boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		synchronized (this) {
			// Velocity is negated because a leftward swipe has negative velocity but must raise
			// the offset; the fling stays within 0..maxX.
			scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		}
		requestLayout();
		return true;
	}
}
