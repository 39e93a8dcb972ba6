package business.street.project.adapter;

import android.content.Context;

import com.bravavex.shengyijie.bean.ProjectType;

import java.util.List;

/** Rows of TypeDetailActivity's projects, as ProjectTypeAdapter shows them. */
public class TypeDetailAdapter extends ProjectTypeAdapter {

	public TypeDetailAdapter(Context context, List<ProjectType> projects) {
		super(context, projects);
	}
}
