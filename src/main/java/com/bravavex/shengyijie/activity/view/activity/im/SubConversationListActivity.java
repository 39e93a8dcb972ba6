/*
 * Shows a sub-list of conversations chosen by the "type" query parameter of the launching Intent's
 * data Uri. initView sets the title and adds a Rong IM sub-conversation fragment, backed by a
 * SubConversationListAdapterEx, into the sub_conversation_list container.
 */
package com.bravavex.shengyijie.activity.view.activity.im;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.SubConversationListAdapterEx;
import com.bravavex.shengyijie.activity.view.frame.MySubConversationListFragment;

import io.rong.imkit.fragment.SubConversationListFragment;

public class SubConversationListActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_conversation_list);
    }

    @Override
    protected void initView() {
        super.initView();


        // The launching Intent must carry a data Uri, because the type is read straight from its
        // query string.
        Uri data = getIntent().getData();

        String type=data.getQueryParameter("type");
        // The "type" parameter chooses the title and the fragment: the "system" rows open
        // SystemNotificationActivity. A missing or other type leaves the container empty.
        if (type != null) {
            // Both branches use the same adapter class and container. "group" uses the library
            // fragment directly, while "system" uses MySubConversationListFragment in its place.
            // The comparison is exact and case-sensitive.
            if (type.equals("group")) {
                mTitleView.setText("群组");
                SubConversationListFragment fragment = new SubConversationListFragment();
                SubConversationListAdapterEx listAdapter = new SubConversationListAdapterEx(myContext);
                fragment.setAdapter(listAdapter);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.sub_conversation_list, fragment);
                transaction.commit();
            } else if (type.equals("system")) {
                mTitleView.setText("系统消息");

                SubConversationListFragment fragment1 = new MySubConversationListFragment();
                SubConversationListAdapterEx listAdapter = new SubConversationListAdapterEx(myContext);
                fragment1.setAdapter(listAdapter);

                FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
                transaction1.add(R.id.sub_conversation_list, fragment1);
                transaction1.commit();
            }
        }

    }
}
