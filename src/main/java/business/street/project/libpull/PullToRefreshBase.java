package business.street.project.libpull;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base of the pull-to-refresh list of the older screens: a header label over
 * a ListView (getRefreshableView()). Dragging down at the top past a threshold and letting go refreshes (the
 * header shows "正在刷新..." and the OnRefreshListener is called) until onRefreshComplete() or completeRefresh() completes it;
 * scrolling to the last row calls the OnLastItemVisibleListener.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

	/**
	 * Called when the list is pulled down to refresh: onRefresh(view), which by default calls a().
	 */
	public interface OnRefreshListener<V extends AbsListView> {
		default void onRefresh(PullToRefreshBase<V> refreshView) {
			a();
		}

		default void a() {
		}
	}

	/** Called when the list's last row comes into view. */
	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private final TextView header;
	private final T listView;
	private final int threshold;
	private OnRefreshListener<T> refreshListener;
	private OnLastItemVisibleListener lastItemListener;
	private AbsListView.OnScrollListener scrollListener;
	private boolean showIndicator;
	private boolean refreshing;
	private float downY = -1;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setTextColor(Color.GRAY);
		header.setPadding(0, threshold / 6, 0, threshold / 6);
		header.setVisibility(GONE);
		listView = createRefreshableView(context, attrs);
		listView.setId(NO_ID);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int state) {
				if (scrollListener != null) scrollListener.onScrollStateChanged(view, state);
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				if (lastItemListener != null && total > 0 && first + visible >= total) lastItemListener.onLastItemVisible();
				if (scrollListener != null) scrollListener.onScroll(view, first, visible, total);
			}
		});
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** The list inside. */
	public T getRefreshableView() {
		return listView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		refreshListener = listener;
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		lastItemListener = listener;
	}

	/** Completes a refresh: the header goes. */
	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	/** Shows (true) or hides the "下拉刷新" hint above the list while it is pulled. */
	public void setShowIndicator(boolean show) {
		showIndicator = show;
	}

	/** The list's scroll listener, told of each scroll besides the last-row check. */
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		scrollListener = listener;
	}

	/** Refreshing now. */
	public boolean isRefreshing() {
		return refreshing;
	}

	/** Completes a refresh; answers whether one was running. */
	public boolean completeRefresh() {
		boolean was = refreshing;
		onRefreshComplete();
		return was;
	}

	/** Puts the header labels back to their resting texts. */
	public void showRestingLabel() {
		header.setText(refreshing ? labels.refreshing : "下拉刷新");
	}

	/** Header label while pulling. */
	public void showPullingLabel() {
		header.setText("下拉刷新");
	}

	/** Header label once pulled far enough. */
	public void showReleaseLabel() {
		header.setText(labels.release);
	}

	/** Header label while refreshing. */
	public void showRefreshingLabel() {
		header.setText(labels.refreshing);
	}

	/**
	 * The header's labels: setLastUpdatedLabel(last updated), setRefreshingLabel(while refreshing),
	 * setReleaseLabel(once pulled far enough).
	 */
	public LoadingLabels getLoadingLayoutProxy() {
		return labels;
	}

	/** The labels the header shows; the last-updated text goes under them. */
	public class LoadingLabels {
		String refreshing = "正在刷新...";
		String release = "松开刷新";

		public void setLastUpdatedLabel(CharSequence lastUpdated) {
			header.setText(header.getText() + "\n" + lastUpdated);
		}

		public void setRefreshingLabel(CharSequence refreshingLabel) {
			refreshing = refreshingLabel.toString();
		}

		public void setReleaseLabel(CharSequence releaseLabel) {
			release = releaseLabel.toString();
		}
	}

	private final LoadingLabels labels = new LoadingLabels();

	/** Starts a refresh as a pull would: the header shows and the listener is called. */
	public void setRefreshing() {
		refreshing = true;
		showRefreshingLabel();
		header.setVisibility(VISIBLE);
		if (refreshListener != null) refreshListener.onRefresh(this);
	}

	private boolean atTop() {
		return listView.getCount() == 0 || (listView.getFirstVisiblePosition() == 0
				&& (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= listView.getPaddingTop()));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) downY = atTop() && !refreshing ? ev.getY() : -1;
		return downY >= 0 && ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() - downY > threshold / 6;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (downY < 0) return super.onTouchEvent(ev);
		float pulled = ev.getY() - downY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (showIndicator) {
				header.setVisibility(VISIBLE);
				if (pulled > threshold) showReleaseLabel(); else showPullingLabel();
			}
			return true;
		case MotionEvent.ACTION_UP:
			downY = -1;
			if (pulled > threshold) setRefreshing(); else header.setVisibility(GONE);
			return true;
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			header.setVisibility(GONE);
			return true;
		}
		return true;
	}
}
