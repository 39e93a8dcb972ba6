// Stand-in for the Rong IM SDK (not served by any registry): the adapter of the sub-conversation
// list (conversations of one type); rows as in ConversationListAdapter.
package io.rong.imkit.widget.adapter;

import android.content.Context;

public class SubConversationListAdapter extends ConversationListAdapter {

    public SubConversationListAdapter(Context context) {
        super(context);
    }
}
