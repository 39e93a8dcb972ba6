// Stand-in for the Rong IM SDK (not served by any registry): the sub-conversation list, i.e. the
// conversation list of the one type named by the "type" parameter of the activity's data URI.
package io.rong.imkit.fragment;

public class SubConversationListFragment extends ConversationListFragment {
}
