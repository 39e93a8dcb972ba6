package business.street.project.adapter;

import android.content.Context;

import com.bravavex.shengyijie.bean.SmallCapitalBean;

import java.util.List;

/**
 * Rows of 小本生意 (older): name, slogan, industry; type is the list's kind (1 or 2), as the screen was opened.
 */
public class SmallCapitalAdapter extends OlderListRowAdapter<SmallCapitalBean> {
	private final int type;

	public SmallCapitalAdapter(Context context, List<SmallCapitalBean> items, int type) {
		super(context, items);
		this.type = type;
	}

	@Override
	CharSequence title(SmallCapitalBean item) {
		return item.getPro_name();
	}

	@Override
	CharSequence description(SmallCapitalBean item) {
		return item.getPro_slogan();
	}

	@Override
	CharSequence note(SmallCapitalBean item) {
		return item.getIndustryname();
	}
}
