/*
 * Handles each page of leave words requested by ShareLeaveWordListPresenter. On every reply it
 * first closes the dialog, ends both pull-to-refresh gestures and clears the loading flag. It then
 * appends the page on result 1, or on failure toasts and steps the page back so the next loadMore
 * repeats it. Result 2 logs out, restarts, closes the view and returns early.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.google.gson.Gson;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.ShareLeaveWordData;
import data.ShareLeaveWordDataResponseList;

import java.util.ArrayList;

class ShareLeaveWordListCallback
  implements ApiClient.ResultCallback
{
  final ShareLeaveWordListPresenter presenter;
  
  ShareLeaveWordListCallback(ShareLeaveWordListPresenter presenter)
  {
    this.presenter = presenter;
  }
  
  @Override
  public void resultData(String response)
  {
    boolean success;
    String message;
    this.presenter.view.closeDialog();
    // Both refresh indicators are ended because the same callback serves reloads (tag 1000) and
    // load-more requests (tag 101).
    this.presenter.view.onPullUpRefreshComplete();
    this.presenter.view.onPullDownRefreshComplete();
    // Once loading is cleared, the next loadMore can run and reload no longer cancels anything.
    this.presenter.loading = false;
    if (response != null)
    {
      ShareLeaveWordDataResponseList responseList = new Gson().fromJson(response, ShareLeaveWordDataResponseList.class);
      if (responseList != null)
      {
        switch (responseList.result)
        {
        case 1:
        {
          ArrayList<ShareLeaveWordData> leaveWords = responseList.data;
          if (leaveWords != null) {
            // appendLeaveWords records the page length, which decides whether loadMore may fetch
            // again.
            this.presenter.appendLeaveWords(leaveWords);
          } else {
            // nothing came back, so stay on the previous page (never below page 1)
            if (this.presenter.page > 1) {
              this.presenter.page -= 1;
            }
          }
          success = true;
          message = "加载异常";
          break;
        }
        case 2:
          message = responseList.message;
          this.presenter.view.showToast(message);
          MyApplication.getInstance().logoutAndRestart();
          this.presenter.view.Destory();
          // The early return skips the failure block, so no second toast and no page step follow.
          return;
        default: 
          message = responseList.message;
          success = false;
          break;
        }
      }
      else
      {
        success = false;
        message = "加载异常";
      }
    }
    else
    {
      success = false;
      message = "加载异常";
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
