/*
 * Adapts a replaceable list of ProjectType into seach_project_item rows; setData swaps the list
 * and redraws, and a null list shows no rows.
 */
package business.street.project.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.bean.ProjectType;

import java.util.ArrayList;
import java.util.List;

/** Rows of the search results and shaken projects: name and slogan; setData puts other rows in. */
public class ProjectTypeAdapter extends BaseAdapter {
	private final Context context;
	private List<ProjectType> projects;

	public ProjectTypeAdapter(Context context, ArrayList<ProjectType> projects) {
		this.context = context;
		this.projects = projects;
	}

	public void setData(List<ProjectType> projects) {
		// The caller's list object itself is kept, so later changes to it show on the next redraw.
		this.projects = projects;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return projects == null ? 0 : projects.size();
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
			view = LayoutInflater.from(context).inflate(R.layout.seach_project_item, parent, false);
		}
		// The second text is the slogan, falling back to the consultation value only when the
		// slogan is null; an empty slogan still wins.
		ProjectType project = projects.get(position);
		((TextView) view.findViewById(R.id.tv_everytitle)).setText(project.getPro_name());
		((TextView) view.findViewById(R.id.tv_everydec)).setText(project.getProSlogn() != null ? project.getProSlogn() : project.getPro_consulting());
		return view;
	}
}
