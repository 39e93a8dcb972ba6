package business.street.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.bean.SmallCapitalBean;

import java.util.List;

/**
 * Rows of 小本生意 (older): name, slogan, industry; type is the list's kind (1 or 2), as the screen was opened.
 */
public class SmallCapitalAdapter extends BaseAdapter {
	private final Context context;
	private final List<SmallCapitalBean> items;
	private final int type;

	public SmallCapitalAdapter(Context context, List<SmallCapitalBean> items, int type) {
		this.context = context;
		this.items = items;
		this.type = type;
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
		SmallCapitalBean item = items.get(position);
		((TextView) view.findViewById(R.id.item_title)).setText(item.getPro_name());
		((TextView) view.findViewById(R.id.item_desc)).setText(item.getPro_slogan());
		((TextView) view.findViewById(R.id.item_note)).setText(item.getIndustryname());
		return view;
	}
}
