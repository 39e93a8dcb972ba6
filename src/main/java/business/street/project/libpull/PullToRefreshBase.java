package business.street.project.libpull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view that wraps a refreshable view (see PullToRefreshListView) under a header: pulling down while
 * the wrapped view is at its top, past the header's height, calls the refresh listener; onRefreshComplete
 * hides the header again. The older screens call it by the plain names and by short ones (a, c, e, f).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Told when the person pulled to refresh. */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Told when the last item of the wrapped list came into view. */
	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private final TextView header;
	private final T refreshableView;
	private boolean pullEnabled = true, refreshing;
	private float downY = -1;
	OnRefreshListener<T> refreshListener;
	PullToRefreshListView.OnRefreshListener plainRefreshListener;
	OnLastItemVisibleListener lastItemVisibleListener;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setText("下拉刷新");
		header.setVisibility(GONE);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * getResources().getDisplayMetrics().density)));
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** The wrapped view is scrolled to its top, so a pull down means refresh. */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final T c() {
		return refreshableView;
	}

	/** Pulling may start a refresh (true) or not. */
	public void a(boolean enabled) {
		pullEnabled = enabled;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		refreshListener = listener;
	}

	public void a(OnRefreshListener<T> listener) {
		refreshListener = listener;
	}

	public void a(OnLastItemVisibleListener listener) {
		lastItemVisibleListener = listener;
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		lastItemVisibleListener = listener;
	}

	/** Shows the header as refreshing, without telling the listener. */
	public void f() {
		refreshing = true;
		header.setText("加载中...");
		header.setVisibility(VISIBLE);
	}

	public void setRefreshing() {
		f();
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setText("下拉刷新");
		header.setVisibility(GONE);
	}

	public void e() {
		onRefreshComplete();
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!pullEnabled || refreshing) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = isReadyForPull() ? event.getY() : -1;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && downY >= 0) {
			return event.getY() - downY > header.getLayoutParams().height / 2;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (downY < 0) {
			return super.onTouchEvent(event);
		}
		float pulled = event.getY() - downY;
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			header.setVisibility(VISIBLE);
			header.setText(pulled > header.getLayoutParams().height ? "松开刷新" : "下拉刷新");
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			downY = -1;
			if (event.getAction() == MotionEvent.ACTION_UP && pulled > header.getLayoutParams().height) {
				f();
				notifyRefresh();
			} else {
				header.setVisibility(GONE);
			}
		}
		return true;
	}

	void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh(this);
		}
		if (plainRefreshListener != null) {
			plainRefreshListener.onRefresh();
		}
	}
}
