/*
 * Drives a paged list of recommended operators. refresh starts again at page 1, loadMore asks for
 * the next page, and RecommendOperatorListCallback feeds each reply back through appendOperators,
 * which fills the shared operators list and picks the footer. The loading flag and lastPageSize
 * gate further loads, so a page shorter than pageSize stops paging. Item clicks open a detail
 * screen, and deleteOperator sends a delete whose callback removes the row.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.content.Intent;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.activity.user.MyRecommendOperatorInfoActivity;
import com.bravavex.shengyijie.activity.view.contract.RecommendOperatorView;

import data.RecommendOperator;

import java.util.ArrayList;

public class RecommendOperatorPresenter
  extends BasePresenter
{
  private BaseActivity activity;
  ArrayList<RecommendOperator> operators = new ArrayList<>();
  /**
   * Length of the last page received. It starts at pageSize so the first loadMore is allowed.
   */
  private int lastPageSize = 10;
  /**
   * True while a list request is in flight. loadMore sets it and the list callback clears it.
   */
  boolean loading;
  int page = 1;
  private int pageSize = 10;
  RecommendOperatorView view;
  
  public RecommendOperatorPresenter(BaseActivity activity, RecommendOperatorView view)
  {
    super(activity, view);
    this.activity = activity;
    this.view = view;
  }
  
  void appendOperators(ArrayList<RecommendOperator> list)
  {
    this.lastPageSize = list.size();
    // A full page (10 of 10) means more may follow, while 7 of 10 marks the end of the list.
    if (this.lastPageSize >= this.pageSize) {
      this.view.setFootViewpreLoad();
    } else {
      this.view.setFootViewNomore();
    }
    this.operators.addAll(list);
    this.view.setAdapterData(this.operators);
  }
  
  private void requestOperators()
  {
    StringBuffer buffer = new StringBuffer("operators_introdutions").append("?page=" + this.page + "&size=" + this.pageSize);
    ApiClient.getInstance().get(this.context, buffer.toString(), null, new RecommendOperatorListCallback(this), new int[0]);
  }
  
  public void loadMore()
  {
    // Loads only when idle and the previous page was full: with lastPageSize 7 and pageSize 10,
    // nothing is sent.
    if ((!this.loading) && (this.lastPageSize == this.pageSize))
    {
      this.view.setFootViewLoading();
      this.loading = true;
      // The page number advances only once something has loaded, so on an empty list page 1 is
      // asked for again.
      if ((this.operators != null) && (this.operators.size() > 0)) {
        this.page += 1;
      }
      requestOperators();
    }
  }
  
  public void onItemClick(int position)
  {
    // A position equal to the list size lies one past the last item, and such a click falls
    // through to loadMore.
    if ((this.operators != null) && (position != this.operators.size()))
    {
      Intent intent = new Intent(this.context, MyRecommendOperatorInfoActivity.class);
      intent.putExtra("id", this.operators.get(position).introdutionId);
      this.context.startActivity(intent);
      return;
    }
    loadMore();
  }
  
  public void refresh()
  {
    this.view.showDialog(this.context.getString(R.string.loading), true);
    this.page = 1;
    // lastPageSize is reset to a full page so paging can resume after the list had reached its
    // end.
    this.lastPageSize = 10;
    if (this.operators != null) {
      this.operators.clear();
    }
    requestOperators();
  }
  
  public void deleteOperator(int position)
  {
    StringBuffer buffer = new StringBuffer("operators_introdutions").append("/" + this.operators.get(position).introdutionId);
    ApiClient.getInstance().delete(this.context, buffer.toString(), null, new RecommendOperatorDeleteCallback(this, position));
  }
}
