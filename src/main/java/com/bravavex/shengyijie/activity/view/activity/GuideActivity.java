/*
 * Runs a four-page image pager for first launch. Tapping the last page clears the first-launch
 * flag in the app's prefs store and moves on to MainActivity. A friendId or projectId extra
 * received by this screen is read in onCreate and forwarded to MainActivity. The guide then
 * finishes itself so it is not left on the back stack.
 */
package com.bravavex.shengyijie.activity.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;

import java.util.ArrayList;

public class GuideActivity extends Activity {
    private Context context;
    private ViewPager vp;
    private ArrayList<View> views = new ArrayList<View>();
    private int[] imgs = {R.mipmap.page1, R.mipmap.page2, R.mipmap.page3, R.mipmap.page4};

    ViewPageAdapter adapter;
    String friendId = null, projectId = null;

    /**
     * Adds only the ids that were read, then finishes so Back does not return to the guide.
     */
    final void StartMain() {
        Intent intent = new Intent();

        if (friendId != null)
            intent.putExtra("friendId", friendId);
        if (projectId != null)
            intent.putExtra("projectId", projectId);

        intent.setClass(context, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Uses else-if, so when both extras are present only friendId is taken and projectId stays
     * null.
     */
    private void initIntent() {
        Intent intent = this.getIntent();

        if (intent.hasExtra("friendId"))
            friendId = intent.getStringExtra("friendId");
        else if (intent.hasExtra("projectId"))
            projectId = intent.getStringExtra("projectId");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        context = this;

        initIntent();

        vp = (ViewPager) findViewById(R.id.vp);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < imgs.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(params);
            iv.setBackgroundResource(imgs[i]);
            views.add(iv);
        }

        adapter = new ViewPageAdapter(views);
        vp.setAdapter(adapter);
        // Only the last image gets a click listener; the earlier pages are swiped past.
        views.get(views.size() - 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().getPrefsStore().setFirstLaunch(false);
                StartMain();
            }
        });
    }

    /**
     * Pages over a fixed list of prebuilt views. Each view object is its own page key, so
     * isViewFromObject is an identity check and destroyItem removes the same instance that
     * instantiateItem added.
     */
    class ViewPageAdapter extends PagerAdapter {
        private ArrayList<View> views = new ArrayList<View>();

        public ViewPageAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            // Returns 0 for a null list; here the count is four, one per entry in imgs.
            return views == null ? 0 : views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
