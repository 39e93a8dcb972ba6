// Stand-in for the Rong IM SDK (not served by any registry): one row of the conversation list.
package io.rong.imkit.model;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;

public class UIConversation {

    public enum UnreadRemindType {
        NO_REMIND, REMIND_ONLY, REMIND_WITH_COUNTING
    }

    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title;
    private String content;
    private int unReadMessageCount;
    private UnreadRemindType unreadType = UnreadRemindType.REMIND_WITH_COUNTING;

    public static UIConversation obtain(Conversation conversation) {
        UIConversation ui = new UIConversation();
        ui.conversationType = conversation.getConversationType();
        ui.targetId = conversation.getTargetId();
        ui.title = RongContext.getInstance().getConversationTitle(ui.conversationType, ui.targetId);
        ui.content = RongContext.getInstance().getContentSummary(conversation.getLatestMessage());
        ui.unReadMessageCount = conversation.getUnreadMessageCount();
        return ui;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public String getConversationContent() {
        return content;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int count) {
        this.unReadMessageCount = count;
    }

    public UnreadRemindType getUnReadType() {
        return unreadType;
    }

    public void setUnreadType(UnreadRemindType type) {
        this.unreadType = type;
    }
}
