/*
 * Handles the reply to loading one leave word. After closing the progress dialog it parses the
 * JSON, and on result 1 stores the data on ShareLeaveWordEditPresenter and fills the form. Result
 * 2 toasts the server message, logs out, restarts and closes the view. Other failures toast a
 * message.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.google.gson.Gson;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.ShareLeaveWordDataResponseInfo;

class ShareLeaveWordInfoCallback
  implements ApiClient.ResultCallback
{
  final ShareLeaveWordEditPresenter presenter;
  
  ShareLeaveWordInfoCallback(ShareLeaveWordEditPresenter presenter)
  {
    this.presenter = presenter;
  }
  
  @Override
  public void resultData(String response)
  {
    boolean success;
    String message;
    this.presenter.view.closeDialog();
    if (response != null)
    {
      ShareLeaveWordDataResponseInfo responseInfo = new Gson().fromJson(response, ShareLeaveWordDataResponseInfo.class);
      if (responseInfo != null)
      {
        switch (responseInfo.result)
        {
        case 1:
          // leaveWord is stored before fillForm so that later calls such as callVisitor can read
          // it.
          this.presenter.leaveWord = responseInfo.data;
          this.presenter.fillForm(this.presenter.leaveWord);
          success = true;
          message = "加载异常";
          break;
        case 2:
          message = responseInfo.message;
          this.presenter.view.showToast(message);
          MyApplication.getInstance().logoutAndRestart();
          this.presenter.view.Destory();
          // Returning here skips the failure toast below, so the server message is shown only
          // once.
          return;
        default: 
          message = responseInfo.message;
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
    if (!success) {
      this.presenter.view.showToast(message);
    }
  }
}
