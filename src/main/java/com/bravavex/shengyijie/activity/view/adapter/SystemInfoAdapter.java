/*
 * Binds IM messages to system-notice rows. For a TextMessage, getView parses its extra into a
 * SystemMessage. A message with a project fills the project section, one without fills the link
 * section, and a null parse puts the plain text in the link section instead. Each binder toggles
 * llUrl and llProject so only one section is visible. The time label defaults to today's date and
 * is replaced by transmissionTime when that is a number, and both delete views get fresh listeners
 * bound to the row's message.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.DataParser;
import com.bravavex.shengyijie.activity.presenter.MessageListPresenter;

import data.SystemMessage;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SystemInfoAdapter extends BaseAdapter {

    /**
     * Date only, so rows show the day without a time of day.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    List<Message> messages;
    Context context;
    MessageListPresenter listener;
    /**
     * Reset at the start of each TextMessage bind before it is read, so no value from an earlier
     * row reaches the label.
     */
    String timeText;

    public SystemInfoAdapter(Context context, MessageListPresenter listener) {
        this.context = context;
        this.listener = listener;
    }

    private void bindSystemMessage(SystemMessage message, SystemInfoHolder holder) {
        holder.llUrl.setVisibility(View.GONE);
        holder.llProject.setVisibility(View.VISIBLE);
        holder.titleView.setText(message.title);
        holder.descriptionView.setText(message.description);
        holder.projectView.setText(message.project);
        holder.nameView.setText(message.name);
        holder.phoneView.setText(message.mobile);
        holder.addressView.setText(message.location);
        holder.leaveWordsView.setText(message.leaveWords);
    }

    private void bindPlainText(String text, SystemInfoHolder holder) {
        holder.llUrl.setVisibility(View.VISIBLE);
        holder.llProject.setVisibility(View.GONE);
        holder.contentView.setText(text);
        // Plain text rows never show a link.
        holder.urlView.setVisibility(View.GONE);
    }

    private void bindUrlInfo(SystemMessage message, SystemInfoHolder holder) {
        holder.llUrl.setVisibility(View.VISIBLE);
        holder.llProject.setVisibility(View.GONE);
        holder.urlView.setVisibility(View.VISIBLE);
        holder.contentView.setText(message.content);
        // The final visibility depends on url: an empty one hides the link view, otherwise the
        // view shows the url text.
        if (CommonUtils.isEmpty(message.url)) {
            holder.urlView.setVisibility(View.GONE);
        } else {
            holder.urlView.setVisibility(View.VISIBLE);
            holder.urlView.setText(message.url);
        }
        holder.titleView1.setText(message.title);
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages == null ? null : messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SystemInfoHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_systeminfo, null);
            holder = new SystemInfoHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.urlView = (TextView) convertView.findViewById(R.id.tv_url);
            holder.titleView1 = (TextView) convertView.findViewById(R.id.tv_title1);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.tv_description);
            holder.projectView = (TextView) convertView.findViewById(R.id.tv_project);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_address);
            holder.leaveWordsView = (TextView) convertView.findViewById(R.id.tv_leaveWords);
            holder.deleteView = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.deleteView1 = (TextView) convertView.findViewById(R.id.tv_delete1);
            holder.llUrl = (LinearLayout) convertView.findViewById(R.id.ll_url);
            holder.llProject = (LinearLayout) convertView.findViewById(R.id.ll_project);

            convertView.setTag(holder);
        } else {
            holder = (SystemInfoHolder) convertView.getTag();
        }
        // Requires messages to be non-null, which holds whenever getCount has reported rows.
        final Message message = messages.get(position);
        MessageContent content = message.getContent();
        if (content instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) content;
            String text = textMessage.getContent();
            String extra = textMessage.getExtra();
            timeText = dateFormat.format(new Date(System.currentTimeMillis()));
            // A null result sends the row to bindPlainText with the message's plain content.
            SystemMessage systemMsg = DataParser.parseData(extra, SystemMessage.class);
            if (systemMsg != null) {
                if (systemMsg.project != null) { // -- 系统消息
                    bindSystemMessage(systemMsg, holder);
                } else {// --url消息
                    bindUrlInfo(systemMsg, holder);
                }
                // transmissionTime is read as milliseconds for java.util.Date; a value that is not
                // a long number, such as "abc", keeps today's date.
                if (!CommonUtils.isEmpty(systemMsg.transmissionTime)
                        && CommonUtils.isLongNumber(systemMsg.transmissionTime)) {
                    timeText = dateFormat.format(new Date(Long
                            .parseLong(systemMsg.transmissionTime)));
                }
            } else {
                bindPlainText(text, holder);
            }
            // Rows whose content is not a TextMessage skip all text binding, including the time
            // label, and only get new delete listeners.
            holder.timeView.setText(timeText);
        }

        // Listeners are replaced on each bind so they act on this row's message rather than the
        // one a recycled view last showed.
        holder.deleteView.setOnClickListener(new SystemInfoClickListener(this, message));
        holder.deleteView1.setOnClickListener(new SystemInfoDeleteListener(this, message));
        return convertView;
    }

    class SystemInfoHolder {

        TextView titleView;
        TextView timeView;
        TextView urlView;
        TextView titleView1;
        TextView contentView;
        TextView descriptionView;
        TextView projectView;
        TextView nameView;
        TextView phoneView;
        TextView addressView;
        TextView leaveWordsView;
        TextView deleteView;
        TextView deleteView1;
        LinearLayout llUrl;
        LinearLayout llProject;
    }

}
