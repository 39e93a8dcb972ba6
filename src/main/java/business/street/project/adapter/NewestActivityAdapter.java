/*
 * Shows an activity's title and description in OlderListRowAdapter rows of a layout chosen by the
 * caller. note always returns null, so the note line is hidden on every row, but the layout must
 * still contain an item_note view.
 */
package business.street.project.adapter;

import android.content.Context;

import com.bravavex.shengyijie.bean.NewestActivityBean;

import java.util.List;

/**
 * Rows of 最新活动 in the given row layout: title and description.
 */
public class NewestActivityAdapter extends OlderListRowAdapter<NewestActivityBean> {
	public NewestActivityAdapter(Context context, int layoutId, List<NewestActivityBean> items) {
		super(context, layoutId, items);
	}

	@Override
	CharSequence title(NewestActivityBean item) {
		return item.getAct_title();
	}

	@Override
	CharSequence description(NewestActivityBean item) {
		return item.getAct_description();
	}

	@Override
	CharSequence note(NewestActivityBean item) {
		return null;
	}
}
