/*
 * Gives OlderListRowAdapter a project's name as title, its slogan as description and its
 * consultation value as note, in the default older_list_item rows; a null value hides the note.
 */
package business.street.project.adapter;

import android.content.Context;

import com.bravavex.shengyijie.bean.MyProjectListBean;

import java.util.List;

/**
 * Rows of 我发起/加入的项目: name, slogan, consultations.
 */
public class MyProjectListAdapter extends OlderListRowAdapter<MyProjectListBean> {
	public MyProjectListAdapter(Context context, List<MyProjectListBean> items) {
		super(context, items);
	}

	@Override
	CharSequence title(MyProjectListBean item) {
		return item.getPro_name();
	}

	@Override
	CharSequence description(MyProjectListBean item) {
		return item.getPro_slogan();
	}

	@Override
	CharSequence note(MyProjectListBean item) {
		return item.getPro_consulting();
	}
}
