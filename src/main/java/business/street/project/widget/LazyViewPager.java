package business.street.project.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of MoreClassifyActivity's tabs under its short names: a(adapter) sets the pages, b(n)
 * how many pages beside the current one are kept built (0 builds only what is shown, lazily).
 */
public class LazyViewPager extends ViewPager {

	/** Told of page changes, as ViewPager.OnPageChangeListener. */
	public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
	}

	public LazyViewPager(Context context) {
		super(context);
	}

	public LazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void a(PagerAdapter adapter) {
		setAdapter(adapter);
	}

	public void b(int limit) {
		setOffscreenPageLimit(Math.max(limit, 1));
	}
}
