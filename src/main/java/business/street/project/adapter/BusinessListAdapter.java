/*
 * Gives OlderListRowAdapter a project's name as title, its slogan as description and its
 * consultation value as note, in the default older_list_item rows; a null consultation value hides
 * the note line.
 */
package business.street.project.adapter;

import android.content.Context;

import com.bravavex.shengyijie.bean.NewProjectInfo;

import java.util.List;

/**
 * Rows of 人气推荐/最新商机: name, slogan, consultations.
 */
public class BusinessListAdapter extends OlderListRowAdapter<NewProjectInfo> {
	public BusinessListAdapter(Context context, List<NewProjectInfo> items) {
		super(context, items);
	}

	@Override
	CharSequence title(NewProjectInfo item) {
		return item.getPro_name();
	}

	@Override
	CharSequence description(NewProjectInfo item) {
		return item.getPro_slogan();
	}

	@Override
	CharSequence note(NewProjectInfo item) {
		return item.getPro_consulting();
	}
}
