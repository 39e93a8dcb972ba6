// Stand-in for the Rong IM SDK (not served by any registry): the conversation-list adapter. A row
// (built in code) shows the title with the unread reminder, then the latest message's summary.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.model.UIConversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends BaseAdapter {
    protected final Context mContext;
    private final List<UIConversation> list = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        this.mContext = context;
    }

    public void clear() {
        list.clear();
    }

    public void add(UIConversation item) {
        list.add(item);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(mContext, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(24, 16, 24, 16);
        row.addView(new TextView(context));
        row.addView(new TextView(context));
        return row;
    }

    /**
     * REMIND_WITH_COUNTING shows the unread count, REMIND_ONLY a dot, NO_REMIND nothing.
     */
    protected void bindView(View v, int position, UIConversation data) {
        LinearLayout row = (LinearLayout) v;
        String remind = "";
        if (data.getUnReadMessageCount() > 0) {
            if (data.getUnReadType() == UIConversation.UnreadRemindType.REMIND_WITH_COUNTING) {
                remind = " (" + data.getUnReadMessageCount() + ")";
            } else if (data.getUnReadType() == UIConversation.UnreadRemindType.REMIND_ONLY) {
                remind = " ●";
            }
        }
        ((TextView) row.getChildAt(0)).setText(data.getUIConversationTitle() + remind);
        ((TextView) row.getChildAt(1)).setText(data.getConversationContent());
    }
}
