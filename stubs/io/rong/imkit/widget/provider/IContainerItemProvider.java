// Stand-in for the Rong IM SDK (not served by any registry): message templates. This stand-in shows
// a message of a templated type by its one-line summary (conversation list and conversation screen).
package io.rong.imkit.widget.provider;

import android.text.Spannable;

import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider<T> {

    abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider<T> {
        public abstract Spannable getContentSummary(T data);
    }
}
