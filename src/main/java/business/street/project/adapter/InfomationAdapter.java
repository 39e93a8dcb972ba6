/*
 * Gives OlderListRowAdapter an info item's title, description and date for the default
 * older_list_item rows; a null date hides the note line.
 */
package business.street.project.adapter;

import android.content.Context;

import com.bravavex.shengyijie.bean.BusinessInfoDetailBean;

import java.util.List;

/**
 * Rows of 生意技巧: title, description, date.
 */
public class InfomationAdapter extends OlderListRowAdapter<BusinessInfoDetailBean> {
	public InfomationAdapter(Context context, List<BusinessInfoDetailBean> items) {
		super(context, items);
	}

	@Override
	CharSequence title(BusinessInfoDetailBean item) {
		return item.getInfoTitle();
	}

	@Override
	CharSequence description(BusinessInfoDetailBean item) {
		return item.getInfo_description();
	}

	@Override
	CharSequence note(BusinessInfoDetailBean item) {
		return item.getDate();
	}
}
