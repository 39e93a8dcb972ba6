package business.street.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.bean.InvestInspectNewBean;
import com.bravavex.shengyijie.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/** Rows of 生意考察: the meeting's title, its place and when it starts. */
public class InvestInspectAdapter extends BaseAdapter {
	private final Context context;
	private final List<InvestInspectNewBean> items;

	public InvestInspectAdapter(Context context, List<InvestInspectNewBean> items) {
		this.context = context;
		this.items = new ArrayList<InvestInspectNewBean>(items);
	}

	/** Appends a further page. */
	public void addItems(List<InvestInspectNewBean> more) {
		items.addAll(more);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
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
		InvestInspectNewBean item = items.get(position);
		((TextView) view.findViewById(R.id.item_title)).setText(item.getTitle());
		((TextView) view.findViewById(R.id.item_desc)).setText(item.getAddress());
		((TextView) view.findViewById(R.id.item_note)).setText(TimeUtils.formatDate(Long.parseLong(item.getStart_time())));
		return view;
	}
}
