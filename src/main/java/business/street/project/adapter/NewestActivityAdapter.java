package business.street.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.bean.NewestActivityBean;

import java.util.List;

/**
 * Rows of 最新活动 in the given row layout: title and description.
 */
public class NewestActivityAdapter extends BaseAdapter {
	private final Context context;
	private final List<NewestActivityBean> items;
	private final int layoutId;

	public NewestActivityAdapter(Context context, int layoutId, List<NewestActivityBean> items) {
		this.context = context;
		this.items = items;
		this.layoutId = layoutId;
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
			view = LayoutInflater.from(context).inflate(layoutId, parent, false);
		}
		NewestActivityBean item = items.get(position);
		((TextView) view.findViewById(R.id.item_title)).setText(item.getAct_title());
		((TextView) view.findViewById(R.id.item_desc)).setText(item.getAct_description());
		view.findViewById(R.id.item_note).setVisibility(View.GONE);
		return view;
	}
}
