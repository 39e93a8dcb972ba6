/*
 * Runs as a sheet at the bottom of the screen. Each choice starts the camera or the gallery with
 * startActivityForResult. onActivityResult then passes the reply through decode (gallery only),
 * crop and a JPEG write, and finishes. Every pick is written to a new file, so earlier results are
 * not overwritten. Failures show a toast and finish without setResult, so the caller sees
 * RESULT_CANCELED.
 */
package com.bravavex.shengyijie.activity.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bravavex.shengyijie.activity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Photo picker sheet: 拍照 / 从相册选择 / 取消. The picture is cut to the "ratio" extra (width /
 * height, 1 when absent) around its centre, saved as a JPEG in the cache dir and answered with
 * result 10035 and its path in "content". Cancelling answers RESULT_CANCELED.
 */
public class ActionSheetActivity extends Activity implements View.OnClickListener {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    /**
     * Longest side a picked picture is decoded at.
     */
    private static final int MAX_SIDE = 1280;
    /**
     * Width divided by height; 2 asks for a picture twice as wide as high.
     */
    private float ratio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_sheet_layout);
        // Full width but only as tall as the content, so together with the bottom gravity the
        // layout reads as a sheet.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        ratio = getIntent().getFloatExtra("ratio", 1f);
        findViewById(R.id.text_camera).setOnClickListener(this);
        findViewById(R.id.text_album).setOnClickListener(this);
        findViewById(R.id.text_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_camera:
                // Without EXTRA_OUTPUT the camera answers a small bitmap in the "data" extra.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                break;
            case R.id.text_album:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
                break;
            case R.id.text_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the camera or gallery lands here; setResult was never called, so the
        // caller gets RESULT_CANCELED.
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        try {
            // Gallery pictures go through decode to be subsampled; the camera's bitmap is used at
            // the size it arrives.
            Bitmap bitmap = requestCode == REQUEST_CAMERA ? (Bitmap) data.getExtras().get("data") : decode(data.getData());
            // The millisecond timestamp gives each pick its own name in the cache dir.
            File file = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            crop(bitmap).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            Intent result = new Intent();
            result.putExtra("content", file.getAbsolutePath());
            // The path is answered under the custom code 10035, not RESULT_OK, so callers must
            // check for 10035.
            setResult(10035, result);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    /**
     * Decodes the picture, halved until its longest side is at most MAX_SIDE.
     */
    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, so no pixels are allocated.
        options.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        options.inSampleSize = 1;
        // Halves until the longest side fits: a 4000×3000 picture tries 4000, then 2000, then
        // 1000, stopping at sample size 4 and decoding about 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        in = getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        // decodeStream returns null for data it cannot read; the IOException routes this to the
        // toast in onActivityResult.
        if (bitmap == null) {
            throw new IOException("not an image: " + uri);
        }
        return bitmap;
    }

    /**
     * The largest centred part whose width / height is ratio.
     */
    private Bitmap crop(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // A 1000×750 picture at ratio 1 is too wide: w = 750, x = (1000 − 750) / 2 = 125, giving a
        // 750×750 centre.
        if (width > height * ratio) {
            int w = Math.round(height * ratio);
            return Bitmap.createBitmap(bitmap, (width - w) / 2, 0, w, height);
        }
        // Otherwise the height is trimmed: 750×1000 at ratio 1 gives h = 750 starting at y = 125.
        int h = Math.round(width / ratio);
        return Bitmap.createBitmap(bitmap, 0, (height - h) / 2, width, h);
    }
}
