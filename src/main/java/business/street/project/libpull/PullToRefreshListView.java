package business.street.project.libpull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView under a pull-to-refresh header (see PullToRefreshBase). The last-item listener is told
 * through the list's scroll listener, unless a screen sets its own on the ListView.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	/** Told when the person pulled to refresh (the listener without arguments). */
	public interface OnRefreshListener {
		void onRefresh();
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new ListView(context);
		list.setId(android.R.id.list);
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				if (lastItemVisibleListener != null && total > 0 && first + visible >= total) {
					lastItemVisibleListener.onLastItemVisible();
				}
			}
		});
		return list;
	}

	@Override
	protected boolean isReadyForPull() {
		ListView list = getRefreshableView();
		return list.getChildCount() == 0
				|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		plainRefreshListener = listener;
	}

	public void a(OnRefreshListener listener) {
		plainRefreshListener = listener;
	}
}
