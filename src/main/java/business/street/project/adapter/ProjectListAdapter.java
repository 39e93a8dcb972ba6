package business.street.project.adapter;

import android.content.Context;

import com.bravavex.shengyijie.bean.ProjectType;

import java.util.List;

/** Rows of the projects under a meeting (InvestMeetingInfoActivity), as ProjectTypeAdapter shows them. */
public class ProjectListAdapter extends ProjectTypeAdapter {

	public ProjectListAdapter(Context context, List<ProjectType> projects) {
		super(context, projects);
	}
}
