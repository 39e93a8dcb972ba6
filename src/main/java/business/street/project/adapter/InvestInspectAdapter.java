/*
 * Gives OlderListRowAdapter a meeting's title, address and formatted start time, and lets the list
 * grow one page at a time through addItems.
 */
package business.street.project.adapter;

import android.content.Context;

import com.bravavex.shengyijie.bean.InvestInspectNewBean;
import com.bravavex.shengyijie.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/** Rows of 生意考察: the meeting's title, its place and when it starts. */
public class InvestInspectAdapter extends OlderListRowAdapter<InvestInspectNewBean> {

	public InvestInspectAdapter(Context context, List<InvestInspectNewBean> items) {
		// Copies the caller's list, so addItems grows the adapter's own copy and leaves the
		// caller's list unchanged.
		super(context, new ArrayList<InvestInspectNewBean>(items));
	}

	/** Appends a further page. */
	public void addItems(List<InvestInspectNewBean> more) {
		items.addAll(more);
		notifyDataSetChanged();
	}

	@Override
	CharSequence title(InvestInspectNewBean item) {
		return item.getTitle();
	}

	@Override
	CharSequence description(InvestInspectNewBean item) {
		return item.getAddress();
	}

	@Override
	CharSequence note(InvestInspectNewBean item) {
		// The start time must be a numeric string; Long.parseLong throws NumberFormatException on
		// null or non-digit text.
		return TimeUtils.formatDate(Long.parseLong(item.getStart_time()));
	}
}
