/*
 * Chat screen contract that receives a list of Message objects and a title.
 */
package com.bravavex.shengyijie.activity.view.contract;

import io.rong.imlib.model.Message;

import java.util.List;

public interface ChatListView extends BaseView {
    void setData(List<Message> chatData);
    void setTitle(String title);
}
