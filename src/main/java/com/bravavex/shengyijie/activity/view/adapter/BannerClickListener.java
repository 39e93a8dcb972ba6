/*
 * Opens a screen for a tapped banner based on its act_type. "1" opens the recommended-project list
 * with the banner's id, title, image, share link and description. "2" opens one project's detail
 * page by pro_id. Any other value, including null, does nothing.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Intent;
import android.view.View;

import com.bravavex.shengyijie.activity.view.activity.ProjectInfoActivity;
import com.bravavex.shengyijie.activity.view.activity.RecomendProListActivity;

import data.BannerData;

class BannerClickListener implements View.OnClickListener {
    final BannerData banner;
    final BannerPagerAdapter parent;

    BannerClickListener(BannerPagerAdapter parent, BannerData banner) {
        this.parent = parent;
        this.banner = banner;
    }

    @Override
    public void onClick(View arg0) {
        Intent i = new Intent();
        // Comparing from the literal side keeps a null act_type from throwing.
        if ("1".equals(banner.act_type)) {
            i.putExtra("pro_id", banner.pro_id);
            i.putExtra("id", banner.adver_id);
            i.putExtra("title", banner.adver_name);
            i.putExtra("imagePic", banner.adver_pic);
            i.putExtra("shareLinks", banner.sharedlinks);
            i.putExtra("description", banner.adver_description);
            i.setClass(parent.context, RecomendProListActivity.class);
            parent.context.startActivity(i);
        } else if ("2".equals(banner.act_type)) {
            // The project id goes under the key "projectid" here but under "pro_id" in the list
            // case above.
            i.putExtra("projectid", banner.pro_id);
            i.setClass(parent.context, ProjectInfoActivity.class);
            parent.context.startActivity(i);
        }
    }
}
