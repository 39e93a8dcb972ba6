/*
 * Gives OlderListRowAdapter an info item's title, description and date for the default
 * older_list_item rows; a null date hides the note line.
 */
package business.street.project.adapter;

import android.content.Context;

import com.bravavex.shengyijie.bean.DailyRecommedItemBean;

import java.util.List;

/**
 * Rows of 商机资讯: title, description, date.
 */
public class RecommendAdapter extends OlderListRowAdapter<DailyRecommedItemBean> {
	public RecommendAdapter(Context context, List<DailyRecommedItemBean> items) {
		super(context, items);
	}

	@Override
	CharSequence title(DailyRecommedItemBean item) {
		return item.getInfo_title();
	}

	@Override
	CharSequence description(DailyRecommedItemBean item) {
		return item.getInfo_description();
	}

	@Override
	CharSequence note(DailyRecommedItemBean item) {
		return item.getInfo_date();
	}
}
