/*
 * Drives the investor download screen. reset loads the user's regions, and RegionCallback fills
 * areas and calls onAreasLoaded, which either takes the only area or opens the picker. refresh
 * then clears state and requests page 1. Later pages come through loadMore and
 * InvestorListCallback, whose queryFlag and page changes loadMore follows. Checked rows are
 * mirrored in chosenInvestors, which downloadChosen sends as contactId parameters, while the two
 * popups set filters that buildInvestorUrl adds. The callbacks read and write the package-private
 * fields directly.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.Logger;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.user.MyDownloadCustomerActivity;
import com.bravavex.shengyijie.activity.view.adapter.CheckStrAdapter;
import com.bravavex.shengyijie.activity.view.contract.BaseView;
import com.bravavex.shengyijie.activity.view.contract.InvestorPopView;
import com.bravavex.shengyijie.activity.view.dialog.ListDialog;

import data.AreaData;
import data.CatalogData;
import data.InvestorData;

import java.util.ArrayList;

public class InvestorPresenter extends BasePresenter {

	ArrayList<InvestorData> investors = new ArrayList<InvestorData>();
	ArrayList<InvestorData> chosenInvestors = new ArrayList<InvestorData>();
	ArrayList<AreaData> areas = new ArrayList<AreaData>();
	private ArrayList<CatalogData> catalogs;
	private ArrayList<CatalogData> industries;
	AreaData area;
	InvestorPopView investorPopView;
	/**
	 * Index of the area currently marked in the picker, -1 before any selection; AreaPickCallback
	 * updates it.
	 */
	int selectedAreaIndex = -1;
	/**
	 * Size of the last page received. loadMore only asks for more while it equals pageSize, so the
	 * starting value of 10 lets the first loadMore through.
	 */
	int lastPageSize = 10;
	/**
	 * Set by loadMore and cleared by InvestorListCallback, so only one page request runs at a
	 * time.
	 */
	boolean loading;
	int page = 1;
	int pageSize = 10;
	/**
	 * 1 while the catalog popup is open and 2 for the industry popup; onPopupItemSelected uses it
	 * to choose which list to read.
	 */
	int popupType;
	String url = "";
	/**
	 * 0: regular query; switches to 1 once a page shorter than pageSize arrives
	 */
	int queryFlag = 0;
	private CatalogData investment;
	private CatalogData industry;

	private String buildInvestorUrl(AreaData area)
	{
		// Reads the page, pageSize and queryFlag fields as they stand, so callers set them before
		// calling loadInvestors; area must be non-null.
		StringBuffer url = new StringBuffer("customers/crm?regionId="
				+ area.areaId + "&" + "page="
				+ page + "&size=" + pageSize
				+ "&queryFlag=" + queryFlag);
		try{
			// A filter with a negative id, such as the 全部 entries with id -1, is left out so the
			// query stays unfiltered. A non-numeric id throws, which also skips any filter after
			// it.
			if (investment != null&&(Integer.parseInt(investment.catalogId)>=0))
				url.append("&investment=").append(investment.catalogId);
			if(industry!=null&&Integer.parseInt(industry.catalogId)>=0)
				url.append( "&industry=").append(industry.catalogId);
		}catch (NumberFormatException e)
		{
			e.printStackTrace();
		}

		return  url.toString();
	}

	public InvestorPresenter(Context context, BaseView view) {
		super(context, view);
		investorPopView = (InvestorPopView) view;
	}

	public void onMessage(String msg) {

	}

	/**
	 * 当区域数据加载完成时
	 */
	final void onAreasLoaded()
	{
		if (areas != null && areas.size() > 0) {
			if (areas.size() == 1) {
				//如果只有一条，自动加载
				area=areas.get(0);
				refresh();
			} else {
				showAreaPicker();
			}
		}
	}

	public void refresh()
	{
		investorPopView.closePopWindow();
		// Restarts paging at phase 0, page 1, and empties both lists, so the view and the
		// check-all box show nothing until the reply arrives.
		queryFlag = 0;
		page = 1;
		lastPageSize = 10;
		if (investors != null)
			investors.clear();
		if (chosenInvestors != null)
			chosenInvestors.clear();
		investorPopView.setAllCheck(false);
		investorPopView.setAdapterData(investors);
		investorPopView.showDialog(context.getString(R.string.loading), true);
		// Type 1 also calls ApiClient.cancelRequests before sending, while loadMore uses type 2
		// and skips that call.
		loadInvestors(area, 1);
	}

	@SuppressWarnings("unchecked")
	public void reset() {
		queryFlag = 0;
		lastPageSize = 10;
		page = 1;
		pageSize = 10;
		catalogs = new ArrayList<CatalogData>();
		industries = new ArrayList<CatalogData>();
		catalogs.addAll(MyApplication.getInstance().getTopCatalogs());
		industries.addAll(MyApplication.getInstance().getDefaultCatalogs());
		industries.remove(industries.size() - 1); // the home grid's 全部 (id 0)
		// Both lists end with a 全部 entry whose id of -1 makes buildInvestorUrl leave that filter
		// out.
		catalogs.add(new CatalogData("-1", "全部"));
		industries.add(new CatalogData("-1", "全部"));
		investors = new ArrayList<InvestorData>();
		chosenInvestors = new ArrayList<InvestorData>();
		// area is cleared so that nothing is queried until RegionCallback and the picker choose
		// one.
		area=null;
		loadRegions(MyApplication.getInstance().getPrefsStore().getUserId());
	}

	public void onPopupItemSelected(int pos) {
		if(popupType==2){
			industry=industries.get(pos);
			investorPopView.setTv2(industry.catalogName);
			refresh();
		}else{
			if(popupType==1){
				investment=catalogs.get(pos);
				investorPopView.setTv1(investment.catalogName);
				refresh();
			}
		}

	}

	public void showCatalogPopup(View v) {
		popupType = 1;
		investorPopView.showPopWindow(v, catalogs);
	}

	public void loadInvestors(AreaData area, int type) {
		if(type==1)
		{
			ApiClient.getInstance().cancelRequests(
					context, Integer.valueOf(2));
		}
		this.url = buildInvestorUrl(area);
		ApiClient.getInstance().get(context,url, null,new InvestorListCallback(this),type);
	}

	protected void loadRegions(final String account) {
		investorPopView.showDialog(context.getString(R.string.loading), true);
		String url ="users/"+account+"/regions";
		ApiClient.getInstance().get(context,url, null,new RegionCallback(this) );
	}

	public void checkAll(boolean b){

			Logger.logInfo("InvestorPresenter", "checkAllChanged>>"+ b);
			// Checking all copies every loaded row into chosenInvestors and marks each one;
			// unchecking empties chosenInvestors and unmarks every row.
			if (b) {
				chosenInvestors.clear();
				chosenInvestors.addAll(investors);
				for (int i = 0; i < investors.size(); i++) {
					investors.get(i).isChoose = true;
				}
				Logger.logInfo("syj", " true  checkAllChanged>>   mDatas" + investors.size());
				investorPopView.setAdapterData(investors);
			} else {
				chosenInvestors.clear();
				for (int i = 0; i < investors.size(); i++) {
					investors.get(i).isChoose = false;
				}
				Logger.logInfo("syj", " false  checkAllChanged>>   mDatas" + investors.size());
				investorPopView.setAdapterData(investors);
			}

	}

	public void onItemChecked(int pos){
		// Reads the isChoose flag the view already set on the row and brings chosenInvestors in
		// line with it, without adding duplicates.
		if (investors != null && investors.size() > pos) {
			InvestorData investor = investors.get(pos);
			if (investor.isChoose && !chosenInvestors.contains(investor)) {
				chosenInvestors.add(investor);
			} else {
				if ((!investor.isChoose) && chosenInvestors.contains(investor)) {
					chosenInvestors.remove(investor);
				}
			}
			Logger.logInfo("InvestorPresenter", " false  checkChanged>>   mDatas>" + investors.size() + "  mChooseData>" + chosenInvestors.size());
			// The check-all box is ticked only when every loaded row is chosen.
			if (chosenInvestors.size() < investors.size()) {
				investorPopView.setAllCheck(false);
			} else {
				investorPopView.setAllCheck(true);
			}
		}
	}

	public void onListItemClick(int pos){
		Logger.logInfo("InvestorPresenter", "listclick>>"+"  position"+pos+"   sizwe>>"+investors.size());

			// A pos equal to investors.size() is the footer row, and tapping it loads the next
			// page.
			if (investors == null || pos == investors.size())
				loadMore();

	}

	public void openDownloadList(){
		Intent i2 = new Intent(context, MyDownloadCustomerActivity.class);
		investorPopView.startActivityForResult(i2, 11030);
	}

	public void downloadChosen()
	{
		if (chosenInvestors != null && chosenInvestors.size() > 0) {
			investorPopView.showDialog(context.getString(R.string.loading), true);
			requestDownload();
		} else {
			investorPopView.showToast("至少选择一个");
		}
	}

	private void requestDownload()
	{
		StringBuffer url = new StringBuffer("customers/download?");
		// Builds one contactId parameter per chosen investor joined by &, so two rows give
		// customers/download?contactId=a&contactId=b.
		for (int i = 0; i < chosenInvestors.size(); i++) {
			InvestorData data = chosenInvestors.get(i);
			url.append("contactId=").append(data.crmContactId);

			if (i < chosenInvestors.size() - 1)
				url.append("&");
		}
		ApiClient.getInstance().post(context,
				url.toString(), null,
				new DownloadCallback(this));
	}

	public void loadMore() {
		if (!loading) {
			if (queryFlag == 0) {
				if (lastPageSize == pageSize) {
					investorPopView.setFootViewLoading();
					loading = true;
					if (investors != null && investors.size() > 0)
						page++;
					loadInvestors(area, 2);
				}
			} else if (queryFlag == 1) {
				// page 0 is the marker InvestorListCallback leaves when phase 0 ends, so phase 1
				// starts at page 1 instead of advancing.
				if (page == 0) {
					investorPopView.setFootViewLoading();
					loading = true;
					page = 1;
					loadInvestors(area, 2);
				} else if (lastPageSize == pageSize) {
					investorPopView.setFootViewLoading();
					loading = true;
					if (investors != null && investors.size() > 0)
						page++;
					loadInvestors(area, 2);
				}
			}
		}
	}

	public void showIndustryPopup(View v) {
		popupType = 2;
		investorPopView.showPopWindow(v, industries);
	}

	public void showAreaPicker() {
		final ListDialog d = new ListDialog(context);
		final CheckStrAdapter adapter = new CheckStrAdapter(context, areas);
		d.show("选择地区", new AreaPickCallback(this,adapter),
				adapter);

	}


}
