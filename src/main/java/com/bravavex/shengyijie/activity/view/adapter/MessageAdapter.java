/*
 * Adapts a list of MessageData to item_message rows, caching the icon, title, info, date and
 * unread-count views of each row in a MessageViewHolder. getView only inflates or reuses a row and
 * its holder.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;

import data.MessageData;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private Context context;
    private List<MessageData> messages = new ArrayList<MessageData>();
    public MessageAdapter(Context context){
        this.context = context;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the view shows the new data only
     * after something else asks it to refresh.
     */
    public void setMessages(List<MessageData> messages){
        this.messages =messages;
    }
    @Override
    public int getCount() {
        // A null list is treated as empty.
        return messages !=null? messages.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        MessageViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_message, null);
            // The holder is stored in the row's tag so a recycled view gets its child views back
            // without another findViewById.
            holder = new MessageViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.item_message_img);
            holder.titleView = (TextView)view.findViewById(R.id.item_message_title);
            holder.infoView = (TextView)view.findViewById(R.id.item_message_info);
            holder.dateView = (TextView)view.findViewById(R.id.item_message_date);
            holder.unreadCountView = (TextView)view.findViewById(R.id.item_message_noread_num);
            view.setTag(holder);
        } else {
            holder = (MessageViewHolder) view.getTag();
        }
        return view;
    }
    private class MessageViewHolder {
        ImageView icon;
        TextView titleView,infoView,dateView,unreadCountView;
    }
}
