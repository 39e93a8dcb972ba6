/*
 * Binds SmallCapitalBean rows through OlderListRowAdapter's three text hooks: the project name as
 * the title, the slogan as the description and the consultation value as the note.
 */
package business.street.project.adapter;

import android.content.Context;

import com.bravavex.shengyijie.bean.SmallCapitalBean;

import java.util.List;

/**
 * Rows of 小本生意 and the subject lists: name, slogan, consultations.
 */
public class SmallCapitalAdapter2 extends OlderListRowAdapter<SmallCapitalBean> {
	public SmallCapitalAdapter2(Context context, List<SmallCapitalBean> items) {
		super(context, items);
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
		// The note is the only difference from SmallCapitalAdapter, which shows the industry name
		// here instead.
		return item.getPro_consulting();
	}
}
