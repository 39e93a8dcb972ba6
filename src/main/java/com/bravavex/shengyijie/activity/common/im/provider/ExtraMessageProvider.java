/*
 * Builds the conversation-list summary for text messages: plain text as is, or "[分享]" followed by
 * the shared title when extra holds JSON.
 */
package com.bravavex.shengyijie.activity.common.im.provider;

import android.text.Spannable;
import android.text.SpannableString;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.TextMessage;

import org.json.JSONObject;

/**
 * 带附加内容（分享的项目、资讯）的文本消息的显示模板：显示分享的标题。
 */
@ProviderTag(messageContent = TextMessage.class)
public class ExtraMessageProvider extends IContainerItemProvider.MessageProvider<TextMessage> {

    @Override
    public Spannable getContentSummary(TextMessage data) {
        String text = data.getContent();
        try {
            if (data.getExtra() != null) {
                // Without a title key, the message's own text follows the prefix; for example,
                // extra {"id":5} gives "[分享]" plus the content.
                text = "[分享]" + new JSONObject(data.getExtra()).optString("title", text);
            }
        } catch (Exception e) {
            // 附加内容不是JSON时显示原文
        }
        return new SpannableString(text == null ? "" : text);
    }
}
