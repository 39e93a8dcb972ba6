/*
 * Presenter for a chat message list backed by the RongIM client's local store. loadMessages
 * replaces the held list with the newest messages of one conversation and pushes it to the view.
 * deleteMessage and clearMessages delete by message id through the client. They change the held
 * list only when the client reports success, so the list matches the store. The title is set once
 * in the constructor from titleType.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.content.Context;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import com.bravavex.shengyijie.activity.view.contract.ChatListView;

public class MessageListPresenter extends BasePresenter {

    /**
     * loadMessages replaces this list wholesale, and the delete methods act only on what was last
     * loaded.
     */
    List<Message> messages = new ArrayList<>();
    String titleType;
    ChatListView view;
    Conversation.ConversationType conversationType;

    public MessageListPresenter(Context context,String titleType, Conversation.ConversationType type, ChatListView view) {
        super(context, view);
        this.view = view;
        this.titleType = titleType;
        this.conversationType = type;
        setTitleByType();
    }

    private void setTitleByType(){
        // titleType must be non-null. Any value other than "1" or "2" leaves the title unset.
        if(titleType.equals("1")){
            view.setTitle("系统消息");
        }else if(titleType.equals("2")){
            view.setTitle("共享资料");
        }
    }

    public void clearMessages(){
        // An empty or unloaded list is reported with the same toast as a successful clear.
        if(messages != null && messages.size()>0){
            int[] ids = new int[messages.size()];
            for(int i=0;i<messages.size();i++){
                ids[i]  = messages.get(i).getMessageId();
            }
            // All ids go in one call, so the list is either cleared in full or left as it was.
            if(RongIM.getInstance().getRongIMClient().deleteMessages(ids)){
                messages.clear();
                view.setData(messages);
                view.showToast("数据已经清空");
            }else{
                view.showToast("数据清空失败");
            }
        }else{
            view.showToast("数据已经清空");
        }
    }

    public void deleteMessage(Message message){
        int[] ids = new int[1];
        ids[0] = message.getMessageId();
        if(RongIM.getInstance().getRongIMClient().deleteMessages(ids)){
            messages.remove(message);
            view.setData(messages);
        }
    }

    public void loadMessages(String targetId, Conversation.ConversationType type) {

        RongIMClient mRongIMClient = RongIM.getInstance().getRongIMClient();
        // At most 100 of the newest messages are fetched for the given type and target. The
        // conversationType field is not used here.
        messages = mRongIMClient.getLatestMessages(type,targetId,100);

        view.setData(messages);
    }
}
