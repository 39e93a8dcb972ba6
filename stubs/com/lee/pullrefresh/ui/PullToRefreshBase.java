// Stand-in for the com.lee.pullrefresh pull-to-refresh library (not served by any registry): a
// vertical LinearLayout holding a header label, the refreshable view and a footer label.
// Dragging down at the top (pull refresh enabled) or up at the bottom (pull load enabled) past a
// threshold and letting go calls onPullDownToRefresh / onPullUpToRefresh; with scroll load
// enabled, scrolling to the bottom calls onPullUpToRefresh. The callers end each with
// onPullDownRefreshComplete / onPullUpRefreshComplete.
package com.lee.pullrefresh.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the library, which slides its header and footer layouts into view as the content is
 * dragged, this stub only shows or hides a plain text label and never moves the content.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    private final int touchSlop;
    private final int threshold;
    private OnRefreshListener<T> refreshListener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean scrollLoadEnabled;
    private boolean refreshing;
    private boolean loading;
    private CharSequence lastUpdatedLabel;
    private int pullMode = NONE;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        headerView = createLabel(context);
        footerView = createLabel(context);
        refreshableView = createRefreshableView(context, attrs);
        FrameLayout wrapper = new FrameLayout(context);
        wrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(wrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView createLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.GRAY);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        label.setPadding(0, pad, 0, pad);
        label.setVisibility(GONE);
        return label;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        this.pullLoadEnabled = pullLoadEnabled;
    }

    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        this.scrollLoadEnabled = scrollLoadEnabled;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedLabel = label;
    }

    public void onPullDownRefreshComplete() {
        refreshing = false;
        headerView.setVisibility(GONE);
    }

    public void onPullUpRefreshComplete() {
        loading = false;
        footerView.setVisibility(GONE);
    }

    /** Called by the subclasses when the user has scrolled the view to its end. */
    protected void onScrolledToEnd() {
        if (scrollLoadEnabled && isReadyForPullUp()) {
            startLoading();
        }
    }

    private void startRefreshing() {
        if (refreshing || refreshListener == null) {
            headerView.setVisibility(GONE);
            return;
        }
        refreshing = true;
        showHeader("正在刷新...");
        refreshListener.onPullDownToRefresh(this);
    }

    private void startLoading() {
        if (loading || refreshListener == null) {
            footerView.setVisibility(GONE);
            return;
        }
        loading = true;
        footerView.setText("正在加载...");
        footerView.setVisibility(VISIBLE);
        refreshListener.onPullUpToRefresh(this);
    }

    private void showHeader(String state) {
        headerView.setText(lastUpdatedLabel == null ? state : state + "\n最后更新：" + lastUpdatedLabel);
        headerView.setVisibility(VISIBLE);
    }

    private void choosePullMode(float dy) {
        if (pullMode != NONE || refreshing || loading) {
            return;
        }
        if (dy > touchSlop && pullRefreshEnabled && isReadyForPullDown()) {
            pullMode = PULL_DOWN;
        } else if (dy < -touchSlop && pullLoadEnabled && isReadyForPullUp()) {
            pullMode = PULL_UP;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pullMode = NONE;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            choosePullMode(ev.getY() - downY);
        }
        return pullMode != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullMode = NONE;
                return pullRefreshEnabled || pullLoadEnabled;
            case MotionEvent.ACTION_MOVE:
                choosePullMode(dy);
                if (pullMode == PULL_DOWN) {
                    showHeader(dy > threshold ? "松开后刷新" : "下拉可以刷新");
                } else if (pullMode == PULL_UP) {
                    footerView.setText(-dy > threshold ? "松开后加载更多" : "上拉可以加载更多");
                    footerView.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (pullMode == PULL_DOWN) {
                    if (release && dy > threshold) {
                        startRefreshing();
                    } else {
                        headerView.setVisibility(GONE);
                    }
                } else if (pullMode == PULL_UP) {
                    if (release && -dy > threshold) {
                        startLoading();
                    } else {
                        footerView.setVisibility(GONE);
                    }
                }
                pullMode = NONE;
                return true;
            default:
                return true;
        }
    }
}
