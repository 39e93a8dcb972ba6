/*
 * Binds picker options to rows of a layout the caller gives, which must hold catalog, name and
 * check views. After setType(2), rows carry headers. In that case items must start with the
 * hotCount() hot entries, followed by entries grouped by their py letter. getPositionForSection
 * finds the first row for a letter so a side index can jump to it.
 */
package business.street.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.bean.VIPCustomizeItemBean;

import java.util.List;

/**
 * The options of a VIP定制 picker, the chosen one checked. For provinces (type 2) the hot ones
 * come first under "热门", then each first-letter group under its letter.
 */
public class VIPCustomizeItemAdapter extends BaseAdapter {
	private final Context context;
	private final int layout;
	private final List<VIPCustomizeItemBean> items;
	private int type;
	private List<VIPCustomizeItemBean> hotItems;

	public VIPCustomizeItemAdapter(Context context, int layout, List<VIPCustomizeItemBean> items) {
		this.context = context;
		this.layout = layout;
		this.items = items;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setHotItems(List<VIPCustomizeItemBean> hotItems) {
		this.hotItems = hotItems;
	}

	/** The first position after the hot items whose letter is the given one; -1 when none. */
	public int getPositionForSection(String letter) {
		// The search starts past the hot entries, so a letter that a hot province also has jumps
		// to the letter group, not to the top.
		for (int i = hotCount(); i < items.size(); i++) {
			if (letter.equals(items.get(i).getPy())) {
				return i;
			}
		}
		return -1;
	}

	private int hotCount() {
		return hotItems == null ? 0 : hotItems.size();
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
			view = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		VIPCustomizeItemBean item = items.get(position);
		TextView catalog = (TextView) view.findViewById(R.id.catalog);
		String header = null;
		// With three hot items followed by A, A, B: position 0 shows 热门 and 1 and 2 show nothing.
		// Position 3 shows A, being the first after the hot ones. Position 4 shows nothing as its
		// letter equals the previous one, and position 5 shows B.
		if (type == 2) {
			if (position < hotCount()) {
				header = position == 0 ? "热门" : null;
			} else if (position == hotCount() || !item.getPy().equals(items.get(position - 1).getPy())) {
				header = item.getPy();
			}
		}
		// Visibility is set on every bind, hidden or shown, since a recycled row may still carry a
		// header from another position.
		catalog.setVisibility(header == null ? View.GONE : View.VISIBLE);
		catalog.setText(header);
		((TextView) view.findViewById(R.id.name)).setText(item.getName());
		((CheckBox) view.findViewById(R.id.check)).setChecked(item.isChecked());
		return view;
	}
}
