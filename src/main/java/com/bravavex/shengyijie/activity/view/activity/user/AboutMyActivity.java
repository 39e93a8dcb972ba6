/*
 * Shows an about page with three tappable entries. initView gives all three the activity itself as
 * click listener. onClick then opens a call dialog with a fixed number for two of them, or hands a
 * web address to the system for the third.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;

public class AboutMyActivity extends BaseActivity implements View.OnClickListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me);
    }
    
    @Override
    protected void initView() {
        super.initView();
        // mTitleView comes from BaseActivity and is used here only after super.initView has run.
        this.mTitleView.setText("关于我们");
        this.findViewById(R.id.about_us_proj_consuting).setOnClickListener(this);
        this.findViewById(R.id.about_us_cooperative_enterprise).setOnClickListener(this);
        this.findViewById(R.id.about_us).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.about_us_proj_consuting:
            CommonUtils.showCallDialog(this, "4000000001");
            break;
        case R.id.about_us_cooperative_enterprise:
            CommonUtils.showCallDialog(this, "4000000002");
            break;
        case R.id.about_us:
            // An implicit ACTION_VIEW intent with an http URI lets the system choose the app that
            // opens the page; if no app can handle it, startActivity throws
            // ActivityNotFoundException, which is not caught here.
            Intent intent = new Intent();
            intent.setData(Uri.parse("http://m.site.example"));
            intent.setAction(Intent.ACTION_VIEW);
            startActivity(intent);
            break;

        default:
            break;
        }
    }

}
