/*
 * Pages through the allies of one grade. load restarts at page 1 and clears items, loadMore
 * advances pageIndex, and onEmpty sends the request that AllyListCallback answers. hasMore is set
 * while a request runs and cleared by the callback, so loadMore ignores calls until the reply
 * arrives.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.contract.PagedListView;

import data.AllyData;

import java.util.ArrayList;

public class AllyListPresenter extends PagedListPresenter {

	PagedListView pagedListView;
	BaseActivity activity2;
	int grade = 0;

   public AllyListPresenter(BaseActivity context, PagedListView view,int grade) {
		super(context, view);
		this.pagedListView = view;
		this.activity2=context;
		this.grade=grade;
	}

	void appendAllies(ArrayList<AllyData> allies) {
		pageSize = allies.size();
		// A page of at least limit rows keeps the preload footer, while a shorter page shows the
		// no-more footer.
		if (pageSize >= limit) {
			pagedListView.setFootViewpreLoad();
		} else {
			pagedListView.setFootViewNomore();
		}
		items.addAll(allies);
		pagedListView.setAdapterData(items);
	}

	@Override
	public void load() {
		pagedListView.showDialog(context.getString(R.string.loading), true);
		pageIndex = 1;
		pageSize = 10;
		if (items != null)
			items.clear();
		onEmpty();
	}

	@Override
	public void loadMore() {
		if (!hasMore) {
			if (pageSize == limit) {
				pagedListView.setFootViewLoading();
				hasMore = true;
				// With no rows loaded the index stays where it is, so the first page is asked for
				// again.
				if (items != null && items.size() > 0)
					++pageIndex;
				onEmpty();
			}
		}
	}



	public void onListItemClick(int pos) {
		// A pos equal to items.size() is the footer row after the last item, and tapping it loads
		// more.
		if (items == null || pos == items.size())
			loadMore();
		else {
				onItemSelected(pos);
		}
	}

	protected void onItemSelected(int pos){

	}

	@Override
	protected void onEmpty() {
		StringBuffer url = new StringBuffer("allies").append("?grade="+grade+"&"+ "page=" + pageIndex+ "&size=" + limit);
		ApiClient.getInstance().get(this.context, url.toString(), null, new AllyListCallback(this));
	}
}
