/*
 * Lays out adapter pages one view-height apart along y and moves between them by scrolling the
 * view itself, so page n sits at scrollY n × height. Touch handling picks a target page, and
 * scrollToItem either jumps there or starts the Scroller. computeScroll then steps the animation
 * until a posted ScrollStateResetRunnable ends it. populate keeps the items list, sorted by
 * position, in step with the pages the adapter has instantiated. onLayout places each child by
 * finding its ItemInfo through isViewFromObject.
 */
package com.bravavex.shengyijie.activity.view.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.AbsSavedState;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Pager that stacks the pages of a PagerAdapter vertically and shows one at a time. A drag or
 * fling up/down moves by one page; the current page and its two neighbours are kept instantiated.
 */
public class VerticalViewPager extends ViewGroup {

	static final int SCROLL_STATE_IDLE = 0;
	static final int SCROLL_STATE_DRAGGING = 1;
	static final int SCROLL_STATE_SETTLING = 2;

	@SuppressWarnings("unchecked")
	private static final Comparator<ItemInfo> COMPARATOR = new ItemPositionComparator();

	/** One instantiated page: the adapter's key object and its position. */
	static class ItemInfo {
		Object object;
		int position;
	}

	private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
	private PagerAdapter adapter;
	private int curItem;
	/**
	 * Page from saved state that is waiting for an adapter; -1 means there is none.
	 */
	private int restoredItem = -1;
	private int scrollState = SCROLL_STATE_IDLE;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int touchSlop;
	private int minFlingVelocity;
	/**
	 * initialX and initialY mark where the touch went down, for the slop and direction tests.
	 * lastY is the previous move's y, so each move scrolls by the difference.
	 */
	private float initialX, initialY, lastY;
	private boolean dragging;

	public VerticalViewPager(Context context) {
		this(context, null);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context, new EaseOutQuintInterpolator());
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		minFlingVelocity = config.getScaledMinimumFlingVelocity();
	}

	public void setAdapter(PagerAdapter newAdapter) {
		// The old adapter's pages are destroyed inside one startUpdate/finishUpdate pair before
		// the views are dropped, so that adapter sees every page it made go away.
		if (adapter != null) {
			adapter.startUpdate(this);
			for (ItemInfo ii : items) {
				adapter.destroyItem(this, ii.position, ii.object);
			}
			adapter.finishUpdate(this);
			items.clear();
			removeAllViews();
		}
		adapter = newAdapter;
		curItem = 0;
		scrollTo(0, 0);
		if (adapter != null && restoredItem >= 0) {
			// Clamps to the last page: a saved page 7 with a 5-page adapter gives 4, and an empty
			// adapter gives 0.
			curItem = Math.min(restoredItem, Math.max(0, adapter.getCount() - 1));
			restoredItem = -1;
		}
		populate();
		// getHeight is 0 before the first layout, so this scrolls to 0 then; onSizeChanged later
		// scrolls to curItem × h.
		scrollTo(0, curItem * getHeight());
	}

	void setScrollState(int state) {
		scrollState = state;
	}

	/**
	 * Instantiates the current page and its neighbours and destroys the rest. Held off while a
	 * scroll is settling; ScrollStateResetRunnable calls it again when the scroll ends.
	 */
	void populate() {
		if (adapter == null || scrollState == SCROLL_STATE_SETTLING) {
			return;
		}
		// The window holds at most three positions. With 5 pages, curItem 0 gives 0..1 and curItem
		// 4 gives 3..4; an empty adapter gives end -1, so nothing is made.
		int start = Math.max(0, curItem - 1);
		int end = Math.min(adapter.getCount() - 1, curItem + 1);
		adapter.startUpdate(this);
		for (Iterator<ItemInfo> it = items.iterator(); it.hasNext();) {
			ItemInfo ii = it.next();
			if (ii.position < start || ii.position > end) {
				adapter.destroyItem(this, ii.position, ii.object);
				it.remove();
			}
		}
		for (int position = start; position <= end; position++) {
			if (infoForPosition(position) == null) {
				ItemInfo ii = new ItemInfo();
				ii.position = position;
				ii.object = adapter.instantiateItem(this, position);
				items.add(ii);
			}
		}
		Collections.sort(items, COMPARATOR);
		ItemInfo current = infoForPosition(curItem);
		adapter.setPrimaryItem(this, curItem, current != null ? current.object : null);
		adapter.finishUpdate(this);
		requestLayout();
	}

	private ItemInfo infoForPosition(int position) {
		for (ItemInfo ii : items) {
			if (ii.position == position) {
				return ii;
			}
		}
		return null;
	}

	private ItemInfo infoForChild(View child) {
		for (ItemInfo ii : items) {
			if (adapter.isViewFromObject(child, ii.object)) {
				return ii;
			}
		}
		return null;
	}

	private void scrollToItem(int item, boolean smooth) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		// Out-of-range targets are clamped, so a fling past the last page settles on the last
		// page.
		item = Math.max(0, Math.min(item, adapter.getCount() - 1));
		curItem = item;
		int destY = item * getHeight();
		int dy = destY - getScrollY();
		// With no distance to cover or no animation wanted, it jumps, goes idle and repopulates at
		// once, since no computeScroll pass will follow.
		if (!smooth || dy == 0) {
			scroller.abortAnimation();
			scrollTo(0, destY);
			setScrollState(SCROLL_STATE_IDLE);
			populate();
			return;
		}
		setScrollState(SCROLL_STATE_SETTLING);
		// The animation takes 400 ms; the pages around the new curItem are made only after it
		// finishes.
		scroller.startScroll(0, getScrollY(), 0, dy, 400);
		postInvalidate();
	}

	@Override
	public void computeScroll() {
		// Each frame moves to the scroller's y and asks for another frame. On the last frame the
		// reset is posted rather than run, so it happens outside this draw pass.
		if (!scroller.isFinished() && scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			if (scroller.isFinished()) {
				post(new ScrollStateResetRunnable(this));
			} else {
				postInvalidate();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the size the parent offers and gives every child exactly that size, so each page
		// fills the view.
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		scroller.abortAnimation();
		// Keeps the current page in view when the height changes, such as after rotation; any
		// running animation is dropped.
		scrollTo(0, curItem * h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ItemInfo ii = infoForChild(child);
			if (ii != null) {
				// In a 600 px-tall pager, page 2 spans y 1200..1800; children with no ItemInfo are
				// not laid out.
				int top = ii.position * height;
				child.layout(0, top, width, top + height);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialX = ev.getX();
			initialY = lastY = ev.getY();
			// A touch during settling catches the page where it is.
			dragging = !scroller.isFinished();
			if (dragging) {
				scroller.abortAnimation();
				setScrollState(SCROLL_STATE_DRAGGING);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = Math.abs(ev.getY() - initialY);
			// Only a mostly vertical move beyond the touch slop is taken over; a horizontal swipe
			// stays with the child.
			if (!dragging && dy > touchSlop && dy > Math.abs(ev.getX() - initialX)) {
				dragging = true;
				lastY = ev.getY();
				setScrollState(SCROLL_STATE_DRAGGING);
			}
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (adapter == null || adapter.getCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		float y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			scroller.abortAnimation();
			initialY = lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(y - initialY) > touchSlop) {
				dragging = true;
				lastY = y;
				setScrollState(SCROLL_STATE_DRAGGING);
			}
			if (dragging) {
				int maxY = (adapter.getCount() - 1) * getHeight();
				// Moving the finger down by 30 px scrolls up by 30 px, and the result is held
				// between page 0 and the last page.
				int newY = (int) (getScrollY() + lastY - y);
				scrollTo(0, Math.max(0, Math.min(newY, maxY)));
				lastY = y;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getYVelocity();
			int target;
			// Only a release can count as a fling; a cancel always snaps to the nearest page.
			if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) > minFlingVelocity) {
				// Flinging up (negative velocity) goes to the next page.
				target = velocity < 0 ? curItem + 1 : curItem - 1;
			} else {
				// Without a fling, the pager goes to the nearest page: scrollY 950 with height 600
				// rounds 1.58 to page 2. Math.max guards against a zero height.
				target = Math.round(getScrollY() / (float) Math.max(1, getHeight()));
			}
			dragging = false;
			velocityTracker.recycle();
			velocityTracker = null;
			scrollToItem(target, true);
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState ss = new SavedState(super.onSaveInstanceState());
		ss.position = curItem;
		return ss;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		if (adapter != null) {
			// If an adapter is already set, it jumps to the saved page; otherwise setAdapter picks
			// the page up from restoredItem.
			scrollToItem(ss.position, false);
		} else {
			restoredItem = ss.position;
		}
	}

	/** Keeps the current page across a configuration change. */
	public static class SavedState extends AbsSavedState {
		/**
		 * The page index is written to and read from the parcel after the parent state, in that
		 * order.
		 */
		int position;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in, ClassLoader loader) {
			super(in, loader);
			position = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(position);
		}

		@SuppressWarnings("unchecked")
		public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat
				.newCreator(new SavedStateCreator());
	}
}
