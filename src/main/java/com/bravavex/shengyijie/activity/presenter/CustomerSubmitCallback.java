/*
 * Handles the server's reply to the leave-word save sent by ShareLeaveWordEditPresenter.save. It
 * parses the JSON with Gson, turns the result code into a toast message, and closes the view only
 * when the save succeeded.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.google.gson.Gson;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.CustomerDataResponseInfo;

class CustomerSubmitCallback
  implements ApiClient.ResultCallback
{
  final ShareLeaveWordEditPresenter presenter;
  
  CustomerSubmitCallback(ShareLeaveWordEditPresenter presenter)
  {
    this.presenter = presenter;
  }
  
  @Override
  public void resultData(String response)
  {
    String message;
    boolean success;
    // The progress dialog is closed before any parsing, so it disappears on every path, including
    // a null or unparsable reply.
    this.presenter.view.closeDialog();
    if (response != null)
    {
      CustomerDataResponseInfo responseInfo = new Gson().fromJson(response, CustomerDataResponseInfo.class);
      if (responseInfo != null)
      {
        switch (responseInfo.result)
        {
        case 1:
          success = true;
          message = "提交成功";
          break;
        case 2:
          message = responseInfo.message;
          this.presenter.view.showToast(message);
          // Result code 2 ends the session: the app logs out and restarts and the view closes.
          // Because success stays false, the same server message is toasted a second time below.
          MyApplication.getInstance().logoutAndRestart();
          this.presenter.view.Destory();
          success = false;
          break;
        default: 
          message = responseInfo.message;
          success = false;
          break;
        }
      }
      else
      {
        success = false;
        message = "提交失败";
      }
    }
    else
    {
      success = false;
      message = "提交失败";
    }
    // Every path reaches this toast, and only result 1 also closes the view.
    this.presenter.view.showToast(message);
    if (success) {
      this.presenter.view.Destory();
    }
  }
}
