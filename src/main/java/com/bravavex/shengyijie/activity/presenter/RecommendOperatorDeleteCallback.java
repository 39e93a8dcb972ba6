/*
 * Handles the reply to deleting one recommended operator. It parses the JSON as BaseData, and on
 * result 1 removes the entry at the stored position and redraws the list. Every other outcome
 * shows a toast.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.google.gson.Gson;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.BaseData;

class RecommendOperatorDeleteCallback
  implements ApiClient.ResultCallback
{
  final RecommendOperatorPresenter presenter;
  /**
   * Index into presenter.operators captured when the delete was sent. The removal hits the right
   * row only if the list keeps the same order until the reply arrives.
   */
  final int position;
  
  RecommendOperatorDeleteCallback(RecommendOperatorPresenter presenter, int position)
  {
    this.presenter = presenter;
    this.position = position;
  }
  
  @Override
  public void resultData(String response)
  {
    String message;
    boolean success;
    if (response != null)
    {
      BaseData baseData = new Gson().fromJson(response, BaseData.class);
      if (baseData != null)
      {
        switch (baseData.result)
        {
        case 1:
          success = true;
          message = "删除失败";
          break;
        case 2:
          message = baseData.message;
          this.presenter.view.showToast(message);
          MyApplication.getInstance().logoutAndRestart();
          this.presenter.view.Destory();
          success = false;
          break;
        default: 
          message = baseData.message;
          success = false;
          break;
        }
      }
      else
      {
        message = "删除失败";
        success = false;
      }
    }
    else
    {
      message = "删除失败";
      success = false;
    }
    if (success)
    {
      // Removing by index shifts every later item down by one, and setAdapterData then redraws the
      // shorter list.
      this.presenter.operators.remove(this.position);
      this.presenter.view.setAdapterData(this.presenter.operators);
    }
    else
    {
      this.presenter.view.showToast(message);
    }
  }
}
