package business.street.project.libpull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Pull-to-refresh ListView of the older screens (see PullToRefreshBase); its own OnRefreshListener
 * is told onRefresh() with no arguments.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	/** Called when the list is pulled down to refresh. */
	public interface OnRefreshListener {
		void onRefresh();
	}

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				listener.onRefresh();
			}
		});
	}
}
