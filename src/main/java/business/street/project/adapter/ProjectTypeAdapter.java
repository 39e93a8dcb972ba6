/*
 * Shows projects in project_type_item rows with the name and a second line chosen by the type
 * field. The second line shows consultations by default, or the praise count after setType(1).
 * Because type is read in getView, a change appears on the next redraw.
 */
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
	/**
	 * Starts at 0, so consultations show until setType is called; any value other than 1 acts like
	 * 0, and with 1 and 5 praises the line reads "5人赞过".
	 */
	private int type;

	public ProjectTypeAdapter(Context context, List<ProjectType> projects) {
		this.context = context;
		this.projects = projects;
	}

	/** 1: the second line shows how many liked the project instead of the consultations. */
	public void setType(int type) {
		this.type = type;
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
		((TextView) view.findViewById(R.id.pro_consulting)).setText(type == 1 ? project.getPro_praise_number() + "人赞过" : project.getPro_consulting());
		return view;
	}
}
