package business.street.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.bean.ProjectType;

import java.util.List;

/**
 * Rows of projects: name and how many people asked about it.
 */
public class ProjectTypeAdapter extends BaseAdapter {
	private final Context context;
	private final List<ProjectType> projects;

	public ProjectTypeAdapter(Context context, List<ProjectType> projects) {
		this.context = context;
		this.projects = projects;
	}

	@Override
	public int getCount() {
		return projects.size();
	}

	@Override
	public Object getItem(int position) {
		return projects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.project_type_item, parent, false);
		}
		ProjectType project = projects.get(position);
		((TextView) view.findViewById(R.id.pro_name)).setText(project.getPro_name());
		((TextView) view.findViewById(R.id.pro_consulting)).setText(project.getPro_consulting());
		return view;
	}
}
