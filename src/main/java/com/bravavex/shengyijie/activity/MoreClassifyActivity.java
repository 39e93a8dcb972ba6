/*
 * Shows nine industry category pages in a LazyViewPager tied to a TabPageIndicator, plus a
 * drop-down popup that lists the same nine entries for direct jumps. onCreate reads a starting
 * position from the "id" extra and builds one CategoryFragment per entry of categoryIds. It hands
 * the fragments to CategoryPagerAdapter. The popup is built on first use and then reused. Each
 * entry carries its page index as a tag, which TabClickListener passes to the indicator before
 * closing the popup. The edit button's arrow points up while the popup is open and down after it
 * is dismissed.
 */
package com.bravavex.shengyijie.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import business.street.project.widget.LazyViewPager;
import business.street.project.widget.pagerindicator.TabPageIndicator;

import com.bravavex.shengyijie.fragment.CategoryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类导航
 */
public class MoreClassifyActivity extends FragmentActivity implements View.OnClickListener{
	private TabPageIndicator tabIndicator;
	private LazyViewPager viewPager;
	private String[] titles;
	private List<CategoryFragment> categories;
	/**
	 * Ids passed to CategoryFragment.newInstance in page order: position 0 gets 6 and position 7
	 * gets 86. This order must match the titles array and the popup tags 0 to 8.
	 */
	private int[] categoryIds = {6, 3, 1, 2, 7, 4, 5, 86, 80};
	String[] typeNames = {
			"type_one",
			"type_two",
			"type_three",
			"type_four",
			"type_five",
			"type_six",
			"type_seven",
			"type_eight",
			"type_nine"
	};
	/**
	 * Position from the "id" extra, defaulting to 0. It is handed to the indicator once the pager
	 * and adapter are in place.
	 */
	private int selectedId;
	private PopupWindow popupWindow;
	ImageView editButton;
	private ArrayList<TextView> tabViews;//分类导航的选项
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moreclassify);
		Intent intent=getIntent();
		if(intent!=null){
			selectedId = intent.getIntExtra("id", 0);
		}
		loadCategories();
		initViews();
	}
	private void loadCategories(){
		// The adapter's getCount uses titles.length while getItem indexes this list, so
		// R.array.title may hold at most nine entries or paging past the list fails.
		titles = getResources().getStringArray(R.array.title);
		categories = new ArrayList<CategoryFragment>();
		categories.add(CategoryFragment.newInstance(categoryIds[0], this));
		categories.add(CategoryFragment.newInstance(categoryIds[1], this));
		categories.add(CategoryFragment.newInstance(categoryIds[2], this));
		categories.add(CategoryFragment.newInstance(categoryIds[3], this));
		categories.add(CategoryFragment.newInstance(categoryIds[4], this));
		categories.add(CategoryFragment.newInstance(categoryIds[5], this));
		categories.add(CategoryFragment.newInstance(categoryIds[6], this));
		categories.add(CategoryFragment.newInstance(categoryIds[7], this));
		categories.add(CategoryFragment.newInstance(categoryIds[8], this));
	}
	private void initViews() {
		findViewById(R.id.title_top_back).setOnClickListener(this);
		editButton = (ImageView) findViewById(R.id.iv_edit_cate);
		editButton.setOnClickListener(this);
		TextView title=(TextView)findViewById(R.id.title_top_name);
		title.setText("行业分类");
		tabIndicator=(TabPageIndicator)findViewById(R.id.indicator);
        viewPager = (LazyViewPager) findViewById(R.id.pager);
        viewPager.b(0);
		viewPager.a(new CategoryPagerAdapter(
                getSupportFragmentManager(), categories));
		// selectedId is passed to the indicator only after the pager, already holding its adapter,
		// has been handed to it.
		tabIndicator.a(viewPager);
		tabIndicator.c(selectedId);
		tabIndicator.a(new LazyViewPager.OnPageChangeListener(){
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
			}
			
		});
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_edit_cate:
			showPopup(editButton);
			break;
		case R.id.fl_yinying:
			dismissPopup();
			break;
		case R.id.title_top_back:
			finish();
			break;
		default:
			break;
		}
		
	}
	/**
	 * 
	 * 继承FragmentPagerAdapter适配器
	 * 
	 */
	class CategoryPagerAdapter extends FragmentPagerAdapter {
		/**
		 * The adapter keeps its own reference to the list, so nulling the activity's categories in
		 * onDestroy does not affect it.
		 */
		private List<CategoryFragment> categories;

		public CategoryPagerAdapter(FragmentManager fm, List<CategoryFragment> categories) {
			super(fm); 
			this.categories = categories;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		};
		
		@Override
		public int getCount() { 
			return titles.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}
		
		/**
		 * Returns the prebuilt fragment for this position. FragmentPagerAdapter calls this only
		 * when its FragmentManager holds no fragment for that position yet.
		 */
		@Override
		public Fragment getItem(int position) {
			return categories.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		categories = null;
	}
	/**
	 * Builds the popup only when popupWindow or tabViews is still null. Every call recolors the
	 * entries and shows the popup below the given view.
	 */
	private void showPopup(View v) {
		if (popupWindow == null || tabViews == null) {
			View view = ((LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.moreclassify_title, null);
			view.findViewById(R.id.fl_yinying).setOnClickListener(this); 
			tabViews = new ArrayList<>();
			
			TextView tv_1 = (TextView) view.findViewById(R.id.tv_left_1);
			// Tags are page positions 0 to 8, read back as Integer by TabClickListener. The nine
			// views form three rows of left, middle and right entries.
			tv_1.setTag(0);
			tv_1.setOnClickListener(new TabClickListener());
			tabViews.add(tv_1);
			TextView tv_2 = (TextView) view.findViewById(R.id.tv_mid_1);
			tv_2.setTag(1);
			tv_2.setOnClickListener(new TabClickListener());
			tabViews.add(tv_2);
			TextView tv_3 = (TextView) view.findViewById(R.id.tv_right_1);
			tv_3.setTag(2);
			tv_3.setOnClickListener(new TabClickListener());
			tabViews.add(tv_3);
			TextView tv_4 = (TextView) view.findViewById(R.id.tv_left_2);
			tv_4.setTag(3);
			tv_4.setOnClickListener(new TabClickListener());
			tabViews.add(tv_4);
			TextView tv_5 = (TextView) view.findViewById(R.id.tv_mid_2);
			tv_5.setTag(4);
			tv_5.setOnClickListener(new TabClickListener());
			tabViews.add(tv_5);
			TextView tv_6 = (TextView) view.findViewById(R.id.tv_right_2);
			tv_6.setTag(5);
			tv_6.setOnClickListener(new TabClickListener());
			tabViews.add(tv_6);
			TextView tv_7 = (TextView) view.findViewById(R.id.tv_left_3);
			tv_7.setTag(6);
			tv_7.setOnClickListener(new TabClickListener());
			tabViews.add(tv_7);
			TextView tv_8 = (TextView) view.findViewById(R.id.tv_mid_3);
			tv_8.setTag(7);
			tv_8.setOnClickListener(new TabClickListener());
			tabViews.add(tv_8);
			TextView tv_9 = (TextView) view.findViewById(R.id.tv_right_3);
			tv_9.setTag(8);
			tv_9.setOnClickListener(new TabClickListener());
			tabViews.add(tv_9);

			// The popup is full-screen in both directions. Taps on fl_yinying inside it reach
			// onClick, which calls dismissPopup.
			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					editButton.setImageResource(R.drawable.jtt_dwon);
				}
			});
		}
		
		for (int i = 0; i < tabViews.size(); i++) {
			// The entry whose index equals tabIndicator.a() gets menu_item_text_color and the rest
			// get ashblack. This runs on every show, so it follows page changes made since the
			// popup was last open.
			if (i == tabIndicator.a()) {
				tabViews.get(i).setTextColor(getResources().getColor(R.color.menu_item_text_color));
			} else {
				tabViews.get(i).setTextColor(getResources().getColor(R.color.ashblack));
			}
		}
		
		editButton.setImageResource(R.drawable.jtt_up);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// With focus, outside touches enabled and a background drawable set, touching outside the
		// popup or pressing back dismisses it, which also fires the dismiss listener.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(v);
	}
	
	/**
	 * Only reachable from views inside the popup, so popupWindow is already built when this runs.
	 */
	private void dismissPopup() {
		popupWindow.dismiss();
	}
	public class TabClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Tags are set as Integer in showPopup, so this cast holds for all nine entries.
			int index = (Integer)v.getTag();
			tabIndicator.c(index);
			dismissPopup();
		}
		
	}
}
