package business.street.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.bean.DailyRecommedItemBean;

import java.util.List;

/**
 * Rows of 商机资讯: title, description, date.
 */
public class RecommendAdapter extends BaseAdapter {
	private final Context context;
	private final List<DailyRecommedItemBean> items;

	public RecommendAdapter(Context context, List<DailyRecommedItemBean> items) {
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
		DailyRecommedItemBean item = items.get(position);
		((TextView) view.findViewById(R.id.item_title)).setText(item.getInfo_title());
		((TextView) view.findViewById(R.id.item_desc)).setText(item.getInfo_description());
		((TextView) view.findViewById(R.id.item_note)).setText(item.getInfo_date());
		return view;
	}
}
