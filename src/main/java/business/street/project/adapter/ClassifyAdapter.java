/*
 * Shows one classify_item row per map, with the row's text taken from the map's "typename" entry;
 * getItem returns the whole map rather than the text.
 */
package business.street.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;

import java.util.List;
import java.util.Map;

/** The kinds in 生意学院's kind menu (VideoKindDialog): each map's "typename". */
public class ClassifyAdapter extends BaseAdapter {
	private final Context context;
	private final List<Map<String, Object>> items;

	public ClassifyAdapter(Context context, List<Map<String, Object>> items) {
		this.context = context;
		this.items = items;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.classify_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.classify_item_name)).setText(String.valueOf(items.get(position).get("typename")));
		return convertView;
	}
}
