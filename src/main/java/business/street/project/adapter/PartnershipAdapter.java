/*
 * Binds partnership beans to partnership_item rows, one text view per field. The joined count gets
 * the suffix "人已加入", e.g. 3 becomes "3人已加入". The constructor takes the list before the context,
 * the reverse of most adapters here.
 */
package business.street.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.bean.PartnerShipListBean;

import java.util.List;

/** Rows of 生意合伙: title, who started it, cooperation and return, how many joined. */
public class PartnershipAdapter extends BaseAdapter {
	private final List<PartnerShipListBean> partnerships;
	private final Context context;

	public PartnershipAdapter(List<PartnerShipListBean> partnerships, Context context) {
		this.partnerships = partnerships;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The list must not be null, because size is called on it directly, unlike in
		// OlderListRowAdapter.
		return partnerships.size();
	}

	@Override
	public Object getItem(int position) {
		return partnerships.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.partnership_item, parent, false);
		}
		// Every text is set on each call, so nothing from a recycled row's earlier partnership is
		// left behind.
		PartnerShipListBean partnership = partnerships.get(position);
		((TextView) convertView.findViewById(R.id.partnership_item_title)).setText(partnership.getTitle());
		((TextView) convertView.findViewById(R.id.partnership_item_name)).setText(partnership.getLaunch_name());
		((TextView) convertView.findViewById(R.id.partnership_item_cooperation)).setText(partnership.getCooperation());
		((TextView) convertView.findViewById(R.id.partnership_item_return)).setText(partnership.getReturn_mode());
		((TextView) convertView.findViewById(R.id.partnership_item_join)).setText(partnership.getJoin_people() + "人已加入");
		return convertView;
	}
}
