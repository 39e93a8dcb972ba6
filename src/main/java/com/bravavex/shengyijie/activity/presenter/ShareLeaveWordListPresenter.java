/*
 * Drives the paged list of shared leave words and the actions on its items. reload resets to page
 * 1 and fetches, loadMore fetches the next page while the last one was full, and
 * ShareLeaveWordListCallback appends each reply into the shared leaveWords list through
 * appendLeaveWords. The loading flag is set on each request and cleared by the callback; it keeps
 * loadMore from overlapping and tells reload whether to cancel. Other methods open detail, share
 * and guide screens, place calls, and handle headquarters help through a confirm dialog and a PUT
 * handled by HelpApplyCallback.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.content.Intent;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.activity.user.MyCollectorShareFragmentActivity;
import com.bravavex.shengyijie.activity.view.activity.user.MyShareLeavewordsInfoActivity;
import com.bravavex.shengyijie.activity.view.activity.user.ShareGuideActivity;
import com.bravavex.shengyijie.activity.view.contract.RefreshListView;
import com.bravavex.shengyijie.activity.view.dialog.DialogUtils;

import data.ShareLeaveWordData;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareLeaveWordListPresenter
  extends BasePresenter
{
  BaseActivity activity;
  /**
   * Length of the last page. It starts at 0, so loadMore does nothing until reload has set it to
   * pageSize.
   */
  private int lastPageSize;
  ArrayList<ShareLeaveWordData> leaveWords = new ArrayList<>();
  boolean loading = false;
  /**
   * Starts at 0, but reload sets it to 1 before the first request.
   */
  int page = 0;
  private int pageSize = 10;
  RefreshListView view;
  
  public ShareLeaveWordListPresenter(BaseActivity activity, RefreshListView view)
  {
    super(activity, view);
    this.activity = activity;
    this.view = view;
  }
  
  void appendLeaveWords(ArrayList<ShareLeaveWordData> list)
  {
    this.lastPageSize = list.size();
    this.leaveWords.addAll(list);
    this.view.setAdapterData(this.leaveWords);
  }
  
  /**
   * requestTag lets reload cancel requests by tag: reloads use 1000 and load-more requests use
   * 101.
   */
  private void requestLeaveWords(int requestTag)
  {
    this.loading = true;
    String url = "leave_words?size=" + this.pageSize + "&page=" + this.page;
    ApiClient.getInstance().get(this.context, url, null, new ShareLeaveWordListCallback(this), new int[] { requestTag });
  }
  
  public void onRefresh()
  {
    this.view.showDialog(this.context.getString(R.string.loading), true);
    reload();
  }
  
  public void openLeaveWordInfo(int position)
  {
    Intent intent = new Intent(this.context, MyShareLeavewordsInfoActivity.class);
    // position indexes leaveWords directly, so it must lie within the loaded list.
    intent.putExtra("id", this.leaveWords.get(position).id);
    this.context.startActivity(intent);
  }
  
  public void markHeadquartersHelp(String id, int position)
  {
    this.view.showDialog("正在提交数据...", false);
    String url = "leave_words/headerquarters_help/" + id;
    new HashMap<>();
    try
    {
      // HelpApplyCallback is given the row position along with the presenter.
      ApiClient.getInstance().put(this.context, url, null, new HelpApplyCallback(this, position), new int[0]);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public void reload()
  {
    // When a request is still in flight, requests tagged 101 are cancelled before the list is
    // reset.
    if (this.loading) {
      ApiClient.getInstance().cancelRequests(this.context, Integer.valueOf(101));
    }
    // A reload always restarts from page 1 with an emptied list, whatever page had been reached.
    this.page = 1;
    // lastPageSize is set to a full page so loadMore works again after the list had reached its
    // end.
    this.lastPageSize = 10;
    if (this.leaveWords != null) {
      this.leaveWords.clear();
    }
    requestLeaveWords(1000);
  }
  
  public void confirmHeadquartersHelp(final int position)
  {
    // The position is handed to HelpItemClickListener so the confirmation applies to that row.
    DialogUtils.showDialog(this.context, "是否确认发起\"总部帮扶\"？", null, new HelpItemClickListener(this, position));
  }
  
  public void loadMore()
  {
    // For example, after a page of 10 loadMore fetches page 2, but after a page of 4 it does
    // nothing until reload.
    if ((!this.loading) && (this.lastPageSize == this.pageSize))
    {
      this.loading = true;
      // On an empty list the page stays at 1, so that page is asked for again.
      if ((this.leaveWords != null) && (this.leaveWords.size() > 0)) {
        this.page += 1;
      }
      requestLeaveWords(101);
    }
  }
  
  public void callVisitor(int position)
  {
    DialogUtils.showCallDialog(this.activity, this.leaveWords.get(position).visitorMobile, this.leaveWords.get(position).visitorName);
  }
  
  public void openCollectorShare()
  {
    Intent intent = new Intent(this.context, MyCollectorShareFragmentActivity.class);
    intent.putExtra("type", 1);
    this.context.startActivity(intent);
  }
  
  public void openShareGuide()
  {
    openActivity(ShareGuideActivity.class);
  }
}
