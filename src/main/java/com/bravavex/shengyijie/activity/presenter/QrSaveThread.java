/*
 * Runs the QR save on a background thread under a file name taken from the current time in
 * milliseconds. Only when saveQrCode reports success does it post the matching path under
 * Constants.imageCacheDir to the UI thread for display.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.common.Constants;

import java.io.File;

class QrSaveThread extends Thread {

    final QrCodePresenter presenter;

    QrSaveThread(QrCodePresenter qrCodePresenter) {
        presenter = qrCodePresenter;
    }

    @Override
    public void run() {
        String fileName = (new StringBuilder(String.valueOf(System.currentTimeMillis()))).append(".jpg").toString();
        String path = (new StringBuilder(String.valueOf(Constants.imageCacheDir))).append(File.separator).append(fileName).toString();
        if (presenter.saveQrCode(presenter.shareUrl, fileName)) {
            presenter.activity.runOnUiThread(new QrShowRunnable(this, path));
            return;
        } else {
            return;
        }
    }
}
