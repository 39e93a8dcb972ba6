/*
 * Carries out the share target picked in the dialog, chosen by grid position. Position 0 opens the
 * contact share screen for a result, 1 copies webUrl to the clipboard and shows a toast, and 2
 * opens the Weibo share screen. Positions 3 and 4 load the image at url and send it to WeChat, to
 * a friend and to the timeline respectively. Here url is the image address and webUrl the page
 * link, both passed on as intent extras.
 */
package com.bravavex.shengyijie.activity.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.bravavex.shengyijie.activity.view.activity.ShareWeiboActivity;
import com.bravavex.shengyijie.activity.view.activity.im.ShareConstactActivity;

final class ShareItemClickListener implements ShareDialog.OnShareSelectedListener {
    final String title;
    final String content;
    final String url;
    final String webUrl;
    final Context context;
    final int shareType;

    ShareItemClickListener(String title, String content, String url, String webUrl, Context context, int shareType) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.webUrl = webUrl;
        this.context = context;
        this.shareType = shareType;
    }

    @Override
    public void onItemSelected(int which) {
        Bitmap bitmap;
        Intent intent;
        // Positions outside 0 to 4 do nothing.
        switch (which) {
            case 0:
                intent = new Intent();
                intent.putExtra("title",title);
                intent.putExtra("content",content);
                intent.putExtra("url",url);
                intent.putExtra("webUrl",webUrl);
                // The startActivityForResult call below casts context, so position 0 needs an
                // Activity as context.
                intent.setClass(context, ShareConstactActivity.class);
                ((Activity)context).startActivityForResult(intent, 10025 );
                break;
            case 1:
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("text",webUrl));
                Toast.makeText(context, "复制成功！", Toast.LENGTH_LONG).show();
                break;
            case 2:
                intent = new Intent(context, ShareWeiboActivity.class);
                intent.putExtra("title",title);
                intent.putExtra("content",content);
                intent.putExtra("url",url);
                intent.putExtra("webUrl",webUrl);
                intent.putExtra("strType",shareType);
                context.startActivity(intent);
                break;
            case 3:
                WeChatShare wesend=new WeChatShare(context);
                // The image loads off the UI thread. An exception, a failure, a cancel and a null
                // result all fall back to the default bitmap.

                shareWithImage(wesend, false);
                break;
            case 4:
                WeChatShare wesend2=new WeChatShare(context);
                // The same image path as position 3, with the timeline flag set.
                shareWithImage(wesend2, true);
                break;

        }
    }

    /**
     * The image loader calls back later, and exactly one of the three callbacks sends the share.
     * An exception thrown by the call itself sends at once with no image. The parameters are final
     * so the anonymous listener can capture them.
     */
    private void shareWithImage(final WeChatShare wesend, final boolean timeline) {
        try{
            ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    sendWeChat(wesend, timeline, loadedImage);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    sendWeChat(wesend, timeline, null);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    sendWeChat(wesend, timeline, null);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            sendWeChat(wesend, timeline, null);
        }
    }

    /**
     * The link comes from the static ShareHelper.imageSource, not from this listener's webUrl.
     * Both start from the same value, but a later showShare call can change the static field
     * before this load finishes.
     */
    private void sendWeChat(WeChatShare wesend, boolean timeline, Bitmap bitmap) {
        if(bitmap==null)
            bitmap=ShareHelper.defaultBitmap();
        wesend.share(timeline, title, content, ShareHelper.imageSource, bitmap,shareType);
    }
}
