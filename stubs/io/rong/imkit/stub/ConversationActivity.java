// Stand-in for the Rong IM SDK (not served by any registry): the plain conversation screen opened by
// RongIM.start*Chat: the title, the conversation's text messages (oldest first) and an input with a
// send button. Opening it clears the conversation's unread count. Views are built in code.
package io.rong.imkit.stub;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import io.rong.imkit.RongContext;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

public class ConversationActivity extends Activity implements View.OnClickListener {
    public static final String EXTRA_TYPE = "conversationType";
    public static final String EXTRA_TARGET_ID = "targetId";
    public static final String EXTRA_TITLE = "title";

    private Conversation.ConversationType type;
    private String targetId;
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = (Conversation.ConversationType) getIntent().getSerializableExtra(EXTRA_TYPE);
        targetId = getIntent().getStringExtra(EXTRA_TARGET_ID);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title == null || title.length() == 0) {
            title = RongContext.getInstance().getConversationTitle(type, targetId);
        }
        setTitle(title);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setPadding(24, 16, 24, 16);
        root.addView(titleView);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView = new ListView(this);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        input = new EditText(this);
        input.setHint("请输入消息");
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(this);
        bar.addView(send);
        root.addView(bar);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        RongIMClient client = RongIMClient.getInstance();
        client.clearMessagesUnreadStatus(type, targetId);
        List<Message> messages = client.getLatestMessages(type, targetId, 100);
        adapter.clear();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message message = messages.get(i);
            String sender = message.getSenderUserId() != null && message.getSenderUserId().equals(client.getCurrentUserId())
                    ? "我" : RongContext.getInstance().getConversationTitle(Conversation.ConversationType.PRIVATE, message.getSenderUserId());
            adapter.add(sender + "：" + RongContext.getInstance().getContentSummary(message.getContent()));
        }
        listView.setSelection(adapter.getCount() - 1);
    }

    /**
     * Sends the typed text as a TextMessage of the current user; blank input sends nothing.
     */
    @Override
    public void onClick(View v) {
        String text = input.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        RongIMClient client = RongIMClient.getInstance();
        if (client.insertMessage(type, targetId, client.getCurrentUserId(), TextMessage.obtain(text)) == null) {
            Toast.makeText(this, "发送失败，未连接", Toast.LENGTH_SHORT).show();
            return;
        }
        input.setText("");
        refresh();
    }
}
