/*
 * Holds the form values from RemarkEditPresenter.uploadImageAndSubmit while the image upload runs.
 * On a reply whose parsed data is non-null, it records that URL on the presenter and calls
 * submitRemark with the saved name, phones and remark. On any other reply it only shows a
 * retry-later toast.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.common.DataParser;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.BaseData;

import java.util.ArrayList;

/**
 * Second step of a friend submit. The uploaded image URL (data) becomes the card value for
 * submitRemark.
 */
class ImageUploadCallback implements ApiClient.ResultCallback {
    final RemarkEditPresenter presenter;
    final String nickName;
    /**
     * This list is passed unchanged to submitRemark. It already lacks the first phone entry, which
     * RemarkEditPresenter.submit drops.
     */
    final ArrayList phoneList;
    final String remark;

    ImageUploadCallback(RemarkEditPresenter presenter, String nickName,
                        ArrayList phoneList, String remark) {
        this.presenter = presenter;
        this.nickName = nickName;
        this.phoneList = phoneList;
        this.remark = remark;
    }


    @Override
    public void resultData(String response) {
        BaseData data = DataParser.parseBaseData(response);
        if (data != null && data.data != null) {
            presenter.uploadedImageUrl = data.data;
            presenter.submitRemark(nickName, phoneList, remark, presenter.uploadedImageUrl);

        } else
            presenter.view.showToast("图片上传失败，请稍后重试");
    }
}
