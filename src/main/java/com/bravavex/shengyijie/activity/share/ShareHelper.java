/*
 * Builds the five share targets in the order the item listener switches on, so position 0 opens
 * the contact share, 1 copies the link, 2 opens the Weibo share, and 3 and 4 go to WeChat. It then
 * opens the share dialog. The image source URL is also kept in the static imageSource field, which
 * the WeChat path reads.
 */
package com.bravavex.shengyijie.activity.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;

import data.GridBean;

import java.util.ArrayList;
import java.util.List;

public class ShareHelper {

    /**
     * Decodes the bundled default image again on every call; the WeChat share uses it when no
     * image could be loaded.
     */
    public static  Bitmap defaultBitmap(){
        return BitmapFactory.decodeResource(MyApplication.getInstance().getResources(),
                R.mipmap.new_invest_list_defaut);
    }

    /**
     * Shared by all listeners, so each showShare call overwrites the value that any earlier
     * pending WeChat share will read.
     */
    static String imageSource;

    public static void showShare(Context context, String content, String imageUrl, String title, int strType, String imageSourceUrl) {
        imageSource=imageSourceUrl;
        List<GridBean> prefs=new ArrayList<GridBean>();
        GridBean grid=new GridBean();
        grid.setText("我的联系人");
        grid.setImage(R.mipmap.share_my_linkman);
        prefs.add(grid);

        grid=new GridBean();
        grid.setText("复制链接");
        grid.setImage(R.mipmap.share_copy_link);
        prefs.add(grid);

        grid=new GridBean();
        grid.setText("新浪微博");
        grid.setImage(R.mipmap.share_sina);
        prefs.add(grid);

        grid=new GridBean();
        grid.setText("微信好友");
        grid.setImage(R.mipmap.share_weixin_friend);
        prefs.add(grid);

        grid=new GridBean();
        grid.setText("微信朋友圈");
        grid.setImage(R.mipmap.share_weixin);
        prefs.add(grid);

        ShareDialog.showShareDialog( context,prefs,new ShareItemClickListener(title, content,imageUrl,imageSourceUrl,context,strType));

    }

}
