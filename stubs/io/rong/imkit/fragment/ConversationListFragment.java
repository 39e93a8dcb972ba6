// Stand-in for the Rong IM SDK (not served by any registry): the conversation-list fragment, a
// ListView of the current user's conversations, reloaded on each resume and when user or group
// info is refreshed. The types shown are those named as query parameters of the URI (setUri, else
// the activity's data URI); a "type" parameter picks one type; without a URI every type is shown.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationListFragment extends Fragment implements AdapterView.OnItemClickListener {
    private Uri mUri;
    private final Runnable reload = new Runnable() {
        @Override
        public void run() {
            load();
        }
    };
    private ConversationListAdapter mAdapter;

    public void setUri(Uri uri) {
        mUri = uri;
    }

    public void setAdapter(ConversationListAdapter adapter) {
        mAdapter = adapter;
    }

    public ConversationListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mAdapter == null) {
            mAdapter = new ConversationListAdapter(getActivity());
        }
        ListView listView = new ListView(getActivity());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongContext.getInstance().watchInfo(reload, true);
        load();
    }

    @Override
    public void onPause() {
        RongContext.getInstance().watchInfo(reload, false);
        super.onPause();
    }

    /** Lists the conversations again, e.g. when a user's name arrived. */
    private void load() {
        Uri uri = mUri != null ? mUri : getActivity().getIntent().getData();
        mAdapter.clear();
        for (Conversation conversation : RongIMClient.getInstance().getConversationList()) {
            if (isShown(uri, conversation.getConversationType())) {
                mAdapter.add(UIConversation.obtain(conversation));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private static boolean isShown(Uri uri, Conversation.ConversationType type) {
        if (uri == null) {
            return true;
        }
        String only = uri.getQueryParameter("type");
        return only != null ? only.equals(type.getName()) : uri.getQueryParameter(type.getName()) != null;
    }

    /**
     * A behavior listener returning true takes over; otherwise the conversation opens.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UIConversation conversation = mAdapter.getItem(position);
        RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
        if (listener != null && listener.onConversationClick(getActivity(), view, conversation)) {
            return;
        }
        conversation.setUnReadMessageCount(0);
        mAdapter.notifyDataSetChanged();
        RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                conversation.getConversationTargetId(), conversation.getUIConversationTitle());
    }
}
