/*
 * Builds one TextView tab per page of the bound pager's adapter and keeps the red tab, selected
 * and the pager's page in step. a(pager) needs the pager to have its adapter already. It registers
 * a pager listener that forwards each event to whatever listener a(listener) holds at that moment,
 * so the two calls can come in either order. A swipe reaches select through onPageSelected, and a
 * tab click goes through c(i).
 */
package business.street.project.widget.pagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.street.project.widget.LazyViewPager;

/**
 * A row of tabs over a LazyViewPager, one per page title, under its short names: a(pager) binds
 * it, c(i) selects a page, a() is the page shown, a(listener) is told of page changes.
 */
public class TabPageIndicator extends HorizontalScrollView {
	private final LinearLayout tabs;
	private LazyViewPager pager;
	private LazyViewPager.OnPageChangeListener listener;
	private int selected;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabs = new LinearLayout(context);
		addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void a(LazyViewPager pager) {
		this.pager = pager;
		// Each call adds another listener to the pager, and none is removed.
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				if (listener != null) listener.onPageScrolled(position, offset, offsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				select(position);
				if (listener != null) listener.onPageSelected(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (listener != null) listener.onPageScrollStateChanged(state);
			}
		});
		tabs.removeAllViews();
		// Gives 12 dp of side padding, which is 24 px at density 2.0.
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(pad, 0, pad, 0);
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					c(index);
				}
			});
			tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		// Marks the tab of the page the pager already shows, so a() is right before any page
		// change.
		select(pager.getCurrentItem());
	}

	public void a(LazyViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	/** Shows page i (and marks its tab). */
	public void c(int i) {
		// Does nothing before a(pager) or for an index without a tab, such as c(5) with three
		// pages.
		if (pager != null && i >= 0 && i < tabs.getChildCount()) {
			pager.setCurrentItem(i);
			select(i);
		}
	}

	/** The page shown. */
	public int a() {
		return selected;
	}

	private void select(int i) {
		selected = i;
		for (int t = 0; t < tabs.getChildCount(); t++) {
			((TextView) tabs.getChildAt(t)).setTextColor(t == i ? Color.RED : Color.DKGRAY);
		}
	}
}
