/*
 * Shows the message tab as a list. onCreateView inflates the layout, creates a MessageAdapter on
 * the host activity and attaches it to the list. onActivityCreated, which runs afterwards, fills
 * the list with blank MessageData items and hands them to the adapter.
 */
package com.bravavex.shengyijie.activity.view.frame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.view.adapter.MessageAdapter;

import data.MessageData;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息的tab页
 */
public class FragmentMessage extends Fragment{
    private Context myContent;
    private ListView mListView;
    private MessageAdapter mAdapter;
    /**
     * Created with the fragment, so it is never null, and the same list object is passed to the
     * adapter on each fill.
     */
    private List<MessageData> mData = new ArrayList<>();
    /**
     * Runs after onCreateView, so mAdapter is already set. mData is cleared first, so each
     * call leaves exactly five entries.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mData.clear();
        for (int i = 0 ; i < 5; i++){
            mData.add(new MessageData());
        }
        // notifyDataSetChanged makes the list redraw with the new entries.
        mAdapter.setMessages(mData);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myContent = getActivity();
        // Inflated without a parent, so the root's layout_* attributes are ignored.
        View numberView = inflater.inflate(R.layout.frame_message, null);
        mListView = (ListView) numberView.findViewById(R.id.message_list);
        mAdapter = new MessageAdapter(myContent);
        mListView.setAdapter(mAdapter);
        // Clicks are received but have no effect yet.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });


        return numberView;
    }

}
