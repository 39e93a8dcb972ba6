/*
 * Runs on the UI thread through runOnUiThread and hands the saved image path to the presenter's
 * view.
 */
package com.bravavex.shengyijie.activity.presenter;

class QrShowRunnable implements Runnable {
    final QrSaveThread thread;
    final String path;

    QrShowRunnable(QrSaveThread saveThread, String path) {
        super();
        thread = saveThread;
        this.path = path;
    }

    @Override
    public void run() {
        thread.presenter.view.setQrcode(path);
    }
}
