package business.street.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.bean.MyProjectListBean;

import java.util.List;

/**
 * Rows of 我发起/加入的项目: name, slogan, consultations.
 */
public class MyProjectListAdapter extends BaseAdapter {
	private final Context context;
	private final List<MyProjectListBean> items;

	public MyProjectListAdapter(Context context, List<MyProjectListBean> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.older_list_item, parent, false);
		}
		MyProjectListBean item = items.get(position);
		((TextView) view.findViewById(R.id.item_title)).setText(item.getPro_name());
		((TextView) view.findViewById(R.id.item_desc)).setText(item.getPro_slogan());
		((TextView) view.findViewById(R.id.item_note)).setText(item.getPro_consulting());
		return view;
	}
}
