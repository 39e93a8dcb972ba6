/*
 * Handles each page of recommended operators requested by RecommendOperatorPresenter. It resets
 * the dialog, the footer and the loading flag before parsing, and appends the page on result 1. On
 * failure it shows a toast and steps the page number back, so the next loadMore asks for the same
 * page. Result 2 logs out, restarts and closes the view.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.google.gson.Gson;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.RecommendOperator;
import data.RecommendOperatorResponseList;

import java.util.ArrayList;

class RecommendOperatorListCallback
  implements ApiClient.ResultCallback
{
  final RecommendOperatorPresenter presenter;
  
  RecommendOperatorListCallback(RecommendOperatorPresenter presenter)
  {
    this.presenter = presenter;
  }
  
  @Override
  public void resultData(String response)
  {
    String message;
    boolean success;
    this.presenter.view.closeDialog();
    // These steps run on every reply, so the loading flag no longer blocks loadMore.
    // appendOperators may then switch the footer to no-more.
    this.presenter.view.setFootViewpreLoad();
    this.presenter.loading = false;
    if (response != null)
    {
      RecommendOperatorResponseList responseList = new Gson().fromJson(response, RecommendOperatorResponseList.class);
      if (responseList != null)
      {
        switch (responseList.result)
        {
        case 1:
        {
          ArrayList<RecommendOperator> operators = responseList.data;
          if (operators != null) {
            // appendOperators uses the page length to decide whether more pages may follow.
            this.presenter.appendOperators(operators);
          } else {
            // nothing came back, so stay on the previous page (never below page 1)
            if (this.presenter.page > 1) {
              this.presenter.page -= 1;
            }
          }
          message = "加载失败";
          success = true;
          break;
        }
        case 2:
          message = responseList.message;
          this.presenter.view.showToast(message);
          MyApplication.getInstance().logoutAndRestart();
          this.presenter.view.Destory();
          // success is set to true here, so the failure block below adds no second toast and
          // leaves the page number alone.
          success = true;
          break;
        default: 
          message = responseList.message;
          success = false;
          break;
        }
      }
      else
      {
        message = "加载失败";
        success = false;
      }
    }
    else
    {
      message = "加载失败";
      success = false;
    }
    // Only failures are shown. The message set in case 1 is never displayed. A failed page is
    // asked for again by the next load (never below page 1).
    if (!success) {
      this.presenter.view.showToast(message);
      if (this.presenter.page > 1) {
        this.presenter.page -= 1;
      }
    }
  }
}
