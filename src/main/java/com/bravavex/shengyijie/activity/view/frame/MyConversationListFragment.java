package com.bravavex.shengyijie.activity.view.frame;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * The conversation list of the messages tab. FragmentMain sets its rong://…/conversationlist URI
 * through the inherited setUri before it is added.
 */
public class MyConversationListFragment extends ConversationListFragment {
}
