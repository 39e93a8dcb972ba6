/*
 * QR code profile contract; unlike most contracts here, it does not extend BaseView.
 */
package com.bravavex.shengyijie.activity.view.contract;

public interface QrcodeProfileView {
    void setIcon(String url);
    void setName(String name);
    void setSex(String sex);
    void setLocation(String location);
    void setQrcode(String url);
}
