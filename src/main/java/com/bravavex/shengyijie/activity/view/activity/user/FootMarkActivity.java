/*
 * Shows the user's browsing history in two swipeable pages: saved projects on page 0 and
 * information items on page 1, both loaded once from MyApplication's settingsModel when a page is
 * first instantiated. The title bar's right image toggles edit mode on the current page. In edit
 * mode, tapping a row toggles its checkbox instead of opening a detail activity, and a bottom bar
 * offers select-all and delete. Project selections live in the adapter's checked-state map and the
 * checkNum counter, while information selections live as ids in list_id. Switching pages resets
 * the other page's edit state, and partial project deletes run on a worker thread that returns the
 * reloaded list through handler.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.activity.ProjectInfoActivity;
import com.bravavex.shengyijie.activity.view.adapter.BrowsersInfomationAdapter;
import com.bravavex.shengyijie.activity.view.adapter.FootPrintAndCollectAdapter;
import com.bravavex.shengyijie.activity.view.adapter.MyInvestAdapter;

import data.BusinessInfoDetailData;
import data.InvestListData;
import data.ProjectInfoData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FootMarkActivity extends BaseActivity implements View.OnClickListener {
	private ViewPager viewPager;
	/**
	 * The two page views, both inflated from the same layout; index 0 becomes the project page and
	 * index 1 the information page.
	 */
	private List<View> lists;
	private LinearLayout projectLayout;
	private LinearLayout investLayout;
	private ListView projectListView;
	private LinearLayout projectNull;
	
	private ListView investListView;
	private LinearLayout investNull;
	
	FootPrintAndCollectAdapter projectAdapter;
	MyInvestAdapter investAdapter;
	
	private TextView projectTxt;
	private TextView investTxt;
	private TextView projectTextNull;
	private TextView investTextNull;
	int count = 0;
	/**
	 * Info ids of the checked information rows; its size is the number shown in selectCountInvest,
	 * and the delete button compares it with informationlist's size to choose a full or partial
	 * delete.
	 */
	List<String> list_id = new ArrayList<String>();
	
	CheckBox deleteAllCheckProj;
	private CheckBox deleteAllCheckInvest;
	private boolean editflag = false;
	/**
	 * True means the project page is in browse mode, where a tap opens the detail screen; false
	 * means edit mode. investEditFlag has the same meaning for the information page.
	 */
	boolean projectEditFlag = true;
	boolean investEditFlag = true;
	private TextView deleteBottonInvest;
	private TextView deleteBottonProj;
	private RelativeLayout deleteAllRelativelayoutProj;
	private RelativeLayout deleteAllRelativelayoutInvest;
	/**
	 * Page index read when the right image is clicked; -1 until the first click.
	 */
	private int currentIndex = -1;
	List<ProjectInfoData> projectList;
	/**
	 * Project id to project, filled in the same pass that first loads projectList; if ids repeat,
	 * the last entry wins.
	 */
	private Map<String, ProjectInfoData> mapProjs = new HashMap<String, ProjectInfoData>();
	TextView selectCountProj;
	TextView selectCountInvest;
	/**
	 * Count of checked project rows, kept in step with the adapter's checked states by row taps
	 * and select-all. It is reset to 0 on leaving edit mode, on switching to page 1 and on reload.
	 */
	int checkNum;
	private int investcheckNum;
	int imformationCount;
	Boolean checkedall;
	List<InvestListData> investList;
	List<BusinessInfoDetailData> informationlist;
	BrowsersInfomationAdapter infomationAdapter;
	private CheckBox cb_infomation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_footmark);
		initViewPager();
		// Both delete bars start hidden, so the screen opens in browse mode until the right image
		// is tapped.
		if(deleteAllRelativelayoutProj!=null)
			deleteAllRelativelayoutProj.setVisibility(View.GONE);
		if(deleteAllRelativelayoutInvest!=null)
			deleteAllRelativelayoutInvest.setVisibility(View.GONE);
	}
	
	@Override
	protected void initView() {
		super.initView();
		mTitleView.setText("我的足迹");
		mRightTextView.setVisibility(View.GONE);
		mRightImageView.setVisibility(View.VISIBLE);
		// Edit icon for browse mode; it is swapped for the finish icon while the current page is
		// in edit mode.
		mRightImageView.setImageResource(R.mipmap.edit);
		mRightImageView.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.vPager);
		projectLayout = (LinearLayout) findViewById(R.id.project_footmark_layout);
		investLayout = (LinearLayout) findViewById(R.id.invest_footmark_layout);
		projectTxt = (TextView) findViewById(R.id.project_txt);
		investTxt = (TextView) findViewById(R.id.invest_txt);
		// Both tab headers go to onClick, which only moves the pager; styling and edit-state
		// resets then happen in onPageSelected.
		projectLayout.setOnClickListener(this);
		investLayout.setOnClickListener(this);
		deleteAllRelativelayoutProj = (RelativeLayout) findViewById(R.id.delete_bottom_proj);
		deleteAllCheckProj = (CheckBox) findViewById(R.id.item_cb_all_proj);
		deleteAllCheckProj.setOnClickListener(this);
		selectCountProj = (TextView) findViewById(R.id.delete_foot_count);
		deleteBottonProj = (TextView) findViewById(R.id.delete_foot_proj);
		deleteBottonProj.setOnClickListener(this);
		deleteAllRelativelayoutInvest = (RelativeLayout) findViewById(R.id.delete_bottom_invest);
		deleteAllCheckInvest = (CheckBox) findViewById(R.id.item_cb_all_invest);
		deleteAllCheckInvest.setOnClickListener(this);
		selectCountInvest = (TextView) findViewById(R.id.delete_foot_count_invest);
		deleteBottonInvest = (TextView) findViewById(R.id.delete_foot_invest);
		deleteBottonInvest.setOnClickListener(this);
		
	}

	/**
	 * Each page holds its own list view and empty view under the same ids, so page content is not
	 * bound here but in instantiateItem once the page is attached.
	 */
	public void initViewPager() {
		LayoutInflater inflater = this.getLayoutInflater();
		lists = new ArrayList<View>();
		// 初始换Viewpager的内容View
		lists.add(inflater.inflate(R.layout.listview_seach_history, null));
		lists.add(inflater.inflate(R.layout.listview_seach_history, null));

		MyPagerAdapter mAdapter = new MyPagerAdapter(lists);
		viewPager.setAdapter(mAdapter);

		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	/**
	 * Hands the ViewPager the two prebuilt page views; views are never recreated, only added and
	 * removed.
	 */
	class MyPagerAdapter extends PagerAdapter {
		public List<View> mListViews;
		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(mListViews.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {
			
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		@SuppressLint("CutPasteId")
		public Object instantiateItem(View arg0, int arg1) {
			// Positions are only 0 or 1 because getCount is 2. Adding at child index 0 matters:
			// the lookups below call findViewById on the ViewPager, which searches its children in
			// order, so the page just added is the first match for the shared ids.
			if (arg1 < 2) {
				((ViewPager) arg0).addView(mListViews.get(arg1 % 2), 0);
			}
			// Both lists load on the first instantiation and are kept on later ones, so re-showing
			// a page reuses the in-memory lists instead of reading storage again.
			if(projectList == null){
				projectList = MyApplication.getInstance().settingsModel.loadProjects();
				for(int i = 0; i < projectList.size(); i++ ){
					mapProjs.put(projectList.get(i).getPro_id(), projectList.get(i));
				}
			}
			if(informationlist == null){
				informationlist = MyApplication.getInstance().settingsModel.loadInformations();
			}
			if (arg1 == 0) {
				projectListView = (ListView) arg0.findViewById(R.id.listview);
				projectNull = (LinearLayout) arg0.findViewById(R.id.ll_show_null);
				projectTextNull = (TextView) arg0
						.findViewById(R.id.text_show_null);
				projectTextNull.setText("您还没有浏览任何生意街项目");
				projectTextNull.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.mipmap.kl), null, null);
				
				// A non-empty list gets a fresh adapter and click listener each time page 0 is
				// instantiated, replacing projectAdapter and its checked states. An empty list
				// hides the list view and shows the empty view.
				if(projectList.size()!=0){
					projectNull.setVisibility(View.GONE);
					projectAdapter = new FootPrintAndCollectAdapter(FootMarkActivity.this, projectList);
					projectAdapter.setActivity(FootMarkActivity.this);
					projectListView.setAdapter(projectAdapter);
					projectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						 public void onItemClick(AdapterView<?> parent,
								 View view, int position, long id) {
							// In edit mode a tap clears the select-all box and keeps the adapter
							// state and checkNum in step. Example: with 3 rows checked, unticking
							// one sets checkNum to 2 and the label to "(2)".
							if(!projectEditFlag){
								if(deleteAllCheckProj.isChecked()){
									deleteAllCheckProj.setChecked(false);
								}
								// Relies on the adapter storing a FootPrintHolder as each row's
								// tag.
								FootPrintAndCollectAdapter.FootPrintHolder editHolder=(FootPrintAndCollectAdapter.FootPrintHolder)view.getTag();
								editHolder.itemCb.toggle();
								projectAdapter.getCheckedStates().put(position, editHolder.itemCb.isChecked());
								if(editHolder.itemCb.isChecked()){	
									checkNum++;
								}else{		
									checkNum--;
								}
								selectCountProj.setText("("+checkNum+")"); 
							}else{
								// In browse mode the tap opens ProjectInfoActivity with
								// activityType 1 and the row's pro_id.
								Intent intent = new Intent(FootMarkActivity.this, ProjectInfoActivity.class);
								intent.putExtra("activityType", 1);
								intent.putExtra("projectid", projectList.get(position).pro_id);
								startActivity(intent);
							}
						}
					}); 
				}else{
					projectListView.setVisibility(View.GONE);
					projectNull.setVisibility(View.VISIBLE);
				}
			}
			if(arg1 == 1){
				investListView = (ListView) arg0.findViewById(R.id.listview);
				investNull = (LinearLayout) arg0.findViewById(R.id.ll_show_null);
				investTextNull = (TextView) arg0
						.findViewById(R.id.text_show_null);
				investTextNull.setText("您还没有浏览过任何资讯");
				investTextNull.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.mipmap.kl), null, null);
				
				if(informationlist.size()!=0){
					investNull.setVisibility(View.GONE);
					infomationAdapter = new BrowsersInfomationAdapter(informationlist, FootMarkActivity.this);
					investListView.setAdapter(infomationAdapter);
					investListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						 public void onItemClick(AdapterView<?> parent,
								 View view, int position, long id) {
							// The checkbox state is read from the row view, so rows drawn checked
							// by select-all count as checked. Unticking removes the id, and the
							// label updates only if the id was present. Ticking adds the id and
							// always updates the label.
							if(!investEditFlag){//勾选
								CheckBox checkboxPost=(CheckBox) view.findViewById(R.id.item_cb);

								if(checkboxPost.isChecked()){
									if(list_id.contains(informationlist.get(position).getInfo_id())){
										list_id.remove(informationlist.get(position).getInfo_id());
										imformationCount = list_id.size();
										selectCountInvest.setText("("+imformationCount+")");
									}
									checkboxPost.setChecked(false);
								}else{
									list_id.add(informationlist.get(position).getInfo_id());
									checkboxPost.setChecked(true);
									count++;
									imformationCount = list_id.size();
									selectCountInvest.setText("("+imformationCount+")");
								}
							}else{ 
								// Passes the whole item as the "informationDetail" extra, so
								// BusinessInfoDetailData has to be Serializable or Parcelable for
								// putExtra to accept it.
								Intent intent = new Intent(FootMarkActivity.this, InformationDetailsNewActivity.class);
								intent.putExtra("informationDetail", informationlist.get(position));
								startActivity(intent);
							}
						}
					});
				}else{
					investListView.setVisibility(View.GONE);
					investNull.setVisibility(View.VISIBLE);
				}
			}
			// Returns the same view that was added, so isViewFromObject's identity check matches
			// it.
			return mListViews.get(arg1 % 2);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Styles the selected tab and shows that page's bottom bar only if the page is still
			// in edit mode. It forces the other page back to browse mode and clears its selection.
			switch (arg0) {
			case 0:
				
				if(deleteAllRelativelayoutInvest.getVisibility()==View.VISIBLE){
					deleteAllRelativelayoutInvest.setVisibility(View.GONE);
				}
				projectTxt.setTextColor(getResources().getColor(R.color.top_color_hover));
				investTxt.setTextColor(getResources().getColor(R.color.top_color));
				projectLayout.setBackgroundResource(R.mipmap.remen_search_select);
				investLayout.setBackgroundColor(Color.TRANSPARENT);
				if(projectEditFlag){
					if(deleteAllRelativelayoutProj.getVisibility()==View.VISIBLE){
						deleteAllRelativelayoutProj.setVisibility(View.GONE);
					}
				}
				else{
					if(deleteAllRelativelayoutProj.getVisibility()==View.GONE){
						deleteAllRelativelayoutProj.setVisibility(View.VISIBLE);
					}
				}
				investEditFlag=true;
				list_id.clear();
				imformationCount = list_id.size();
				selectCountInvest.setText("("+imformationCount+")");
				deleteAllCheckInvest.setChecked(false);
				// The icon reflects the project page's edit state, which survives the page switch.
				mRightImageView.setImageResource(projectEditFlag ? R.mipmap.edit : R.mipmap.finish);
				// checkState -1 means no row is forced checked; resetting it here keeps a later
				// return to page 1 from redrawing every row as selected.
				if(infomationAdapter != null && infomationAdapter.selectable){
					infomationAdapter.checkState=-1;
					infomationAdapter.selectable = false;
					infomationAdapter.notifyDataSetChanged();
				}
				
				break;
			case 1:
				if(deleteAllRelativelayoutProj.getVisibility()==View.VISIBLE){
					deleteAllRelativelayoutProj.setVisibility(View.GONE);
				}
				projectTxt.setTextColor(getResources().getColor(R.color.top_color));
				investTxt.setTextColor(getResources().getColor(R.color.top_color_hover));
				investLayout.setBackgroundResource(R.mipmap.remen_search_select);
				projectLayout.setBackgroundColor(Color.TRANSPARENT);
				if(investEditFlag){
					mRightImageView.setImageResource(R.mipmap.edit);
					if(deleteAllRelativelayoutInvest.getVisibility()==View.VISIBLE){
						deleteAllRelativelayoutInvest.setVisibility(View.GONE);
					}
				}
				else{
					mRightImageView.setImageResource(R.mipmap.finish);
					if(deleteAllRelativelayoutInvest.getVisibility()==View.GONE){
						deleteAllRelativelayoutInvest.setVisibility(View.VISIBLE);
					}
				}
				// Leaving page 0 ends project edit mode, clears the adapter's checked states and
				// zeroes checkNum, so a return shows no stale ticks.
				projectEditFlag=true;
				if(projectAdapter!=null){
					projectAdapter.editMode = false;
					projectAdapter.initCheckedStates();
					projectAdapter.notifyDataSetChanged();
				}
				checkNum=0;
				selectCountProj.setText("("+checkNum+")");
				deleteAllCheckProj.setChecked(false);
				if(infomationAdapter != null && infomationAdapter.selectable){
					infomationAdapter.selectable = false;
					infomationAdapter.notifyDataSetChanged();
				}
				break;

			}
		}
	}
	@Override
	public void onClick(View arg0) {
		
		switch (arg0.getId()) {		
		case R.id.project_footmark_layout:
			viewPager.setCurrentItem(0);
			break;
		case R.id.invest_footmark_layout:
			
			viewPager.setCurrentItem(1);
			break;
		// Ticking marks every row and sets checkNum to the row count. Unticking clears only the
		// rows that were true, one decrement each, so checkNum returns to 0. Example: 5 rows with
		// 2 tapped, then select-all gives 5, and unticking decrements 5 times to 0.
		case R.id.item_cb_all_proj:
			if(deleteAllCheckProj.isChecked()){//全选
					for(int i =0;i<projectList.size();i++){
						projectAdapter.getCheckedStates().put(i, true);
					}
					checkNum=projectList.size();			
			}else{//全不选
				for(int i =0;i<projectList.size();i++){
					if(projectAdapter.getCheckedStates().get(i)){					
						projectAdapter.getCheckedStates().put(i, false);
						checkNum --;
					}
				}
			}
			dataChanged();
			break;
		case R.id.base_right_img:
			
			// Edit mode toggles only on the current page. Page 0 without an adapter, because the
			// list is empty or was fully deleted, is ignored, and page 1 likewise needs
			// infomationAdapter.
			currentIndex = viewPager.getCurrentItem();
			if(currentIndex == 0&&projectAdapter==null){
				return;
			}
			if(currentIndex == 0)
			{
				changeProjsEdit();
			}
			if(currentIndex == 1 && infomationAdapter!=null)
			{
				changeInvestEdit();
			}
		
			break;
		// A full delete runs when the select-all box is ticked or every row was ticked by hand.
		// Example: 4 rows with checkNum 4 calls deleteAllProj. Fewer goes through the threaded
		// partial delete.
		case R.id.delete_foot_proj:
			//点击删除
			if(deleteAllCheckProj.isChecked()){
				 deleteAllProj(); 
			}else{
				if(checkNum==projectList.size()){
					
					deleteAllProj();
				}
				else{
					deleteMoreProj();
				}
			}
			break;
		// checkState toggles between -1 and 1, meaning none or all rows drawn checked, and list_id
		// is rebuilt to match: all ids or none. Example: 3 items give "(3)".
		case R.id.item_cb_all_invest:
			if(infomationAdapter.checkState==-1){
				infomationAdapter.checkState=1;
				infomationAdapter.notifyDataSetChanged();
				list_id.clear();
				for(int i = 0; i < informationlist.size(); i++){
					list_id.add(informationlist.get(i).getInfo_id());
				}
				imformationCount = list_id.size();
				selectCountInvest.setText("("+imformationCount+")");
			}else{
				infomationAdapter.checkState=-1;
				infomationAdapter.notifyDataSetChanged();
				//取消选择
				list_id.clear();
				imformationCount = list_id.size();
				selectCountInvest.setText("("+imformationCount+")");
			}
			
			break;
		// Both branches call deleteAllInvest when every id is selected. Otherwise the selected ids
		// are deleted from storage and informationlist is refilled in place rather than replaced.
		// The selection is reset while the page stays in edit mode.
		case R.id.delete_foot_invest:
			//点击删除
			if(infomationAdapter.checkState ==1 && list_id.size()==informationlist.size()){//全选删除
				deleteAllInvest();
			}else{
				if(list_id.size()==informationlist.size()){//手动选择全部
				deleteAllInvest();	
				}else{//删除部分浏览记录
					MyApplication.getInstance().settingsModel.deleteInformations(list_id);
					informationlist.clear();
					informationlist.addAll(MyApplication.getInstance().settingsModel.loadInformations());
					infomationAdapter.checkState=-1;
					deleteAllCheckInvest.setChecked(false);
					infomationAdapter.notifyDataSetChanged();
					list_id.clear();
					imformationCount = list_id.size();
					selectCountInvest.setText("("+imformationCount+")");
				}
			}
			break;
		}
	}
	
	/**
	 * Entering edit mode shows the information bar and makes adapter rows selectable. Leaving it
	 * also clears list_id, checkState and the select-all box so the next entry starts with nothing
	 * selected. The project bar is hidden either way.
	 */
	public void changeInvestEdit(){
		if(investEditFlag){
			if(deleteAllRelativelayoutProj.getVisibility() == View.VISIBLE){
				deleteAllRelativelayoutProj.setVisibility(View.GONE);
			}
			deleteAllRelativelayoutInvest.setVisibility(View.VISIBLE);
			mRightImageView.setImageResource(R.mipmap.finish);
			infomationAdapter.selectable = true;
			infomationAdapter.notifyDataSetChanged();
			
			investEditFlag = false; 
		}else{
			if(deleteAllRelativelayoutProj.getVisibility() == View.VISIBLE){
				deleteAllRelativelayoutProj.setVisibility(View.GONE);
			}
			deleteAllRelativelayoutInvest.setVisibility(View.GONE);
			mRightImageView.setImageResource(R.mipmap.edit);
			list_id.clear();
			imformationCount = list_id.size();
			selectCountInvest.setText("("+imformationCount+")");
			infomationAdapter.checkState=-1;
			deleteAllCheckInvest.setChecked(false);
			infomationAdapter.selectable = false;
			infomationAdapter.notifyDataSetChanged();
			investEditFlag = true; 
		}
	}
	
	/**
	 * Entering edit mode shows "(0)" and switches the adapter to edit mode. Leaving it clears the
	 * adapter's checked states and zeroes checkNum, which keeps the two in step for the next
	 * entry.
	 */
	public void changeProjsEdit(){
		if (projectEditFlag) {
			if(deleteAllRelativelayoutInvest.getVisibility() == View.VISIBLE){
				deleteAllRelativelayoutInvest.setVisibility(View.GONE);
			}
			
			mRightImageView.setImageResource(R.mipmap.finish);
			 deleteAllRelativelayoutProj.setVisibility(View.VISIBLE);
			selectCountProj.setText("(0)");
			if (projectAdapter != null) {
				projectAdapter.editMode = true;
				projectAdapter.notifyDataSetChanged();
			}
			projectEditFlag = false;
		} else {
			if(deleteAllRelativelayoutInvest.getVisibility() == View.VISIBLE){
				deleteAllRelativelayoutInvest.setVisibility(View.GONE);
			}
			deleteAllRelativelayoutProj.setVisibility(View.GONE);
			mRightImageView.setImageResource(R.mipmap.edit);
			if (projectAdapter != null) {
				projectAdapter.editMode = false;
				projectAdapter.initCheckedStates();
				projectAdapter.notifyDataSetChanged();
			}
			checkNum = 0;
			deleteAllCheckProj.setChecked(false);
			projectEditFlag = true;
		}
	}
	
	
	/**
	 * Redraws rows from the adapter's checked states and refreshes the count label after
	 * select-all changes them.
	 */
	private void dataChanged(){
		projectAdapter.notifyDataSetChanged();
		selectCountProj.setText("("+checkNum+")");
	}
	
	/**
	 * Created as a field during activity construction on the main thread, so dispatchMessage runs
	 * there and may touch views. Message 0 carries the project list reloaded by deleteMoreProj;
	 * any other what value falls through to default.
	 */
	Handler handler = new Handler()                                                                                            
    {                                                                                                                           
         @SuppressLint("HandlerLeak")
		@Override                                                                                                               
         public void dispatchMessage(Message msg)                                                                               
         {                                                                                                                      
             switch ( msg.what )                                                                                                
             {                                                                                                                  
                 case 0:   
                	 checkNum=0;
                	 // Replaces the projectList reference with the reloaded list and hands it to
                	 // the adapter, so item clicks resolve positions against the new list; edit
                	 // mode stays on with the count reset to 0.
                	 projectList = (List<ProjectInfoData>) msg.obj;
                	 projectAdapter.setProjects( projectList);
                	 selectCountProj.setText("("+checkNum+")");
                     break;                                                                                                     
                 default :                                                                                                      
                     break;                                                                                                     
             }                                                                                                                  
         }                                                                                                                      
                                                                                                                                
    };
    
    /**
     * Deletes the ids the adapter reports through getInfoIds, not list_id. Nulling
     * infomationAdapter makes the right image ignore page 1 afterwards. Flipping investEditFlag
     * returns the page to browse mode, since this runs from the bar shown only in edit mode. An
     * exception is printed and stops the remaining updates.
     */
    public void deleteAllInvest(){
    	try {
    		MyApplication.getInstance().settingsModel.deleteInformations(infomationAdapter.getInfoIds());
    		informationlist.clear();
			infomationAdapter.notifyDataSetChanged();
			list_id.clear();
			imformationCount = 0;
			selectCountInvest.setText("("+imformationCount+")");
			infomationAdapter = null;
			investEditFlag = !investEditFlag;
			mRightImageView.setImageResource(R.mipmap.edit);
			investListView.setVisibility(View.GONE);
			if (deleteAllRelativelayoutInvest.getVisibility() == View.VISIBLE) {
					deleteAllRelativelayoutInvest.setVisibility(View.GONE);
			}
				investNull.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    /**
     * Clears the in-memory list before clearing storage, then nulls projectAdapter so the right
     * image ignores page 0 and the empty view shows. Flipping projectEditFlag returns the page to
     * browse mode, and an exception stops the remaining updates.
     */
    public void deleteAllProj(){
    	try {
        	projectList.clear();
    		MyApplication.getInstance().settingsModel.clearProjects();
    		projectAdapter.notifyDataSetChanged();
    		checkNum = 0;
    		selectCountProj.setText("("+checkNum+")");
    		projectAdapter = null;
    		projectListView.setVisibility(View.GONE);
    		projectEditFlag = !projectEditFlag;
    		mRightImageView.setImageResource(R.mipmap.edit);
    		projectListView.setVisibility(View.GONE);
			if (deleteAllRelativelayoutProj.getVisibility() == View.VISIBLE) {
					deleteAllRelativelayoutProj.setVisibility(View.GONE);
			}
				projectNull.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Deletes run on a worker thread and only touch the settings model. The checked positions are
     * mapped to ids through projectList on the UI thread before the thread starts. The reloaded
     * list is posted to handler as message 0.
     */
    public void deleteMoreProj() {
		final List<String> ids = new ArrayList<String>();
		try {
			// The map's size bounds the loop and its keys are read as positions 0 through size
			// minus one, matching rows of projectList; a failure returns before anything is
			// deleted.
			for (int i = 0; i < projectAdapter.getCheckedStates().size(); i++) {
				if (projectAdapter.getCheckedStates().get(i)) {
					ids.add(projectList.get(i).getPro_id());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		new Thread(new Runnable() {
			public void run() {	
				try {	
					for (String id : ids) {
						MyApplication.getInstance().settingsModel.deleteProject(id);
					}
					handler.obtainMessage(0, MyApplication.getInstance().settingsModel.loadProjects()).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
		
		}).start();
	}
    
    /**
     * Deletes checked invest rows by position on a worker thread, reloads investList, then sends
     * message 1, which handler's switch handles through its default case.
     */
    public void deleteMoreInvest() {
    	
		new Thread(new Runnable() {
			public void run() {
				
				try {
					for (int i = 0; i < investAdapter.getCheckedStates().size(); i++) {	
						if (investAdapter.getCheckedStates().get(i)) {
							MyApplication.getInstance().settingsModel.deleteInvest(investList.get(i).getId());
						}
					}	
					investList = MyApplication.getInstance().settingsModel.loadInvests();
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		
		}).start();
	}
    
    
    /**
     * Shows page 0's empty view; projectNull is assigned only once page 0 has been instantiated.
     */
    public void showProjectNull() {
		projectNull.setVisibility(View.VISIBLE);
	}
    
    /**
     * Shows page 1's empty view; investNull is assigned only once page 1 has been instantiated.
     */
    public void showInspectNUll() {
    	investNull.setVisibility(View.VISIBLE);
	}
}
