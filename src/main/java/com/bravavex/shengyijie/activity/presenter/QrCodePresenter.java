/*
 * Fills a profile card from the app's preference store and builds a QR code of a share link that
 * carries the user id. showUserInfo sets the text and icon, then starts a QrSaveThread that calls
 * saveQrCode off the main thread. On a successful save, the image path is posted back to the view.
 * saveQrCode uses qrWidth and qrHeight for the padded size and then sets them back to 380.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.common.BitmapSaver;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.view.contract.QrcodeProfileView;

import java.util.Hashtable;

public class QrCodePresenter {

    Context context;
    Activity activity;
    String shareUrl;
    String userIcon;
    QrcodeProfileView view;
    /**
     * Requested encode size in pixels. saveQrCode sets it to the padded size while drawing and
     * back to 380 once the bitmap is built.
     */
    private int qrWidth;
    private int qrHeight;

    public QrCodePresenter(Activity activity, QrcodeProfileView profileView) {
        shareUrl = "";
        userIcon = "";
        qrWidth = 380;
        qrHeight = 380;
        context = activity;
        view = profileView;
        this.activity = activity;
        shareUrl = (new StringBuilder("syj://m.app.example/home/down?friendId=")).append(MyApplication.getInstance().getPrefsStore().getUserId()).toString();
    }

    // crops the code to its enclosing rectangle and surrounds it with a blank border of the given width
    private BitMatrix addQuietZone(BitMatrix matrix, int margin) {
        int doubleMargin = margin * 2;
        int rect[] = matrix.getEnclosingRectangle();
        // getEnclosingRectangle gives the left, top, width and height of the set modules. Example:
        // a box at (20, 20) of 340 by 340 with margin 18 gives a 376 by 376 matrix, and padded
        // (18, 18) reads source (20, 20).
        int width = rect[2] + doubleMargin;
        int height = rect[3] + doubleMargin;
        BitMatrix padded = new BitMatrix(width, height);
        padded.clear();
        for (int x = margin; x < width - margin; x++) {
            for (int y = margin; y < height - margin; y++) {
                if (matrix.get((x - margin) + rect[0], (y - margin) + rect[1]))
                    padded.set(x, y);
            }
        }

        return padded;
    }

    boolean saveQrCode(String content, String fileName) {
        boolean flag = false;
        try {
            // Null or empty content skips encoding and returns false.
            if (content != null && !"".equals(content) && content.length() >= 1) {
                Hashtable hashtable = new Hashtable();
                hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
                BitMatrix encoded = (new QRCodeWriter()).encode(content, BarcodeFormat.QR_CODE, qrWidth, qrHeight, hashtable);
                // Margin 18 adds 36 to each dimension of the cropped code.
                BitMatrix matrix = addQuietZone(encoded, 18);
                qrWidth = matrix.getWidth();
                qrHeight = matrix.getHeight();
                int pixels[] = new int[qrWidth * qrHeight];
                // Row-major fill: pixel (x, y) is at x + y * width, opaque black for a set module
                // and opaque white otherwise.
                for (int y = 0; y < qrHeight; y++) {
                    for (int x = 0; x < qrWidth; x++)
                        if (matrix.get(x, y))
                            pixels[x + y * qrWidth] = 0xff000000;
                        else
                            pixels[x + y * qrWidth] = 0xffffffff;

                }

                Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
                qrWidth = 380;
                qrHeight = 380;
                // The result from BitmapSaver decides whether the thread shows the code. Only the
                // bare file name is passed here.
                flag = BitmapSaver.saveBitmap(fileName, bitmap);
                return flag;
            }
        } catch (WriterException e) {
            // An encoding failure is logged and reports false, so nothing is shown.
            e.printStackTrace();
            return false;
        }
        return flag;
    }

    public void showUserInfo() {
        userIcon = MyApplication.getInstance().getPrefsStore().getHeadUrl();
        view.setIcon(userIcon);
        String name;
        // An empty stored name falls back to the stored phone number.
        if (CommonUtils.isEmpty(MyApplication.getInstance().getPrefsStore().getName()))
            name = MyApplication.getInstance().getPrefsStore().getPhone();
        else
            name = MyApplication.getInstance().getPrefsStore().getName();
        view.setName(name);
        view.setLocation(MyApplication.getInstance().getPrefsStore().getLocation());
        view.setSex(MyApplication.getInstance().getPrefsStore().getSex());
        (new QrSaveThread(this)).start();
    }
}
