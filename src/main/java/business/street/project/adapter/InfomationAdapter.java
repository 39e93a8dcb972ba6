package business.street.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.bean.BusinessInfoDetailBean;

import java.util.List;

/**
 * Rows of 生意技巧: title, description, date.
 */
public class InfomationAdapter extends BaseAdapter {
	private final Context context;
	private final List<BusinessInfoDetailBean> items;

	public InfomationAdapter(Context context, List<BusinessInfoDetailBean> items) {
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
		BusinessInfoDetailBean item = items.get(position);
		((TextView) view.findViewById(R.id.item_title)).setText(item.getInfoTitle());
		((TextView) view.findViewById(R.id.item_desc)).setText(item.getInfo_description());
		((TextView) view.findViewById(R.id.item_note)).setText(item.getDate());
		return view;
	}
}
