/*
 * Shows the messages of one conversation in a list. onCreate reads the target id and conversation
 * type from the launching intent and builds a MessageListPresenter with them and this activity as
 * its ChatListView. It then wires the adapter and the header's clear action to that same presenter
 * before asking it to load. setData and setTitle are the ChatListView callbacks that push results
 * into the adapter and the title bar.
 */
package com.bravavex.shengyijie.activity.view.activity.im;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.presenter.MessageListPresenter;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.SystemInfoAdapter;
import com.bravavex.shengyijie.activity.view.contract.ChatListView;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

public class SystemNotificationActivity extends BaseActivity implements ChatListView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notification);
        mTargetId = getIntent().getStringExtra("TargetId");
        // Null if the intent carries no "type" extra; the value is passed unchanged to the
        // presenter and to loadMessages.
        type = (Conversation.ConversationType) getIntent().getSerializableExtra("type");
        // The presenter must exist here, before the clear listener and the adapter, since both
        // hold and call it.
        presenter = new MessageListPresenter(myContext, mTargetId, type, this);
        mRightTextView.setText("清空");
        mRightTextView.setVisibility(View.VISIBLE);
        listView = (ListView) this.findViewById(R.id.lv_systeminfo);
        mRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.clearMessages();
            }
        });
        myAdapter = new SystemInfoAdapter(myContext, presenter);
        listView.setAdapter(myAdapter);
        // Loading runs only after setAdapter so that a setData callback finds myAdapter already
        // assigned instead of null.
        presenter.loadMessages(mTargetId, type);
    }

    SystemInfoAdapter myAdapter;
    ListView listView;
    String mTargetId;
    Conversation.ConversationType type;
    MessageListPresenter presenter;

    @Override
    public void setData(List<Message> list) {
        myAdapter.setMessages(list);
    }

    @Override
    public void setTitle(String title) {
        mTitleView.setText(title);
    }
}
