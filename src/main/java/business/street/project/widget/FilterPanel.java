package business.street.project.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bravavex.shengyijie.activity.R;

/**
 * A drop-down filter of the older list screens: a list of names (setItems); tapping one tells the
 * listener its position and name. getView is the panel a screen puts under its filter tabs.
 */
public class FilterPanel {

	/** Told which item was chosen. */
	public interface OnItemSelectListener {
		void onItemSelect(int position, String name);
	}

	private final ListView view;
	private String[] items = new String[0];
	private OnItemSelectListener listener;

	public FilterPanel(Context context) {
		view = (ListView) LayoutInflater.from(context).inflate(R.layout.filter_panel, null);
		view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				if (listener != null) {
					listener.onItemSelect(position, items[position]);
				}
			}
		});
	}

	public void setItems(String[] items) {
		this.items = items;
		view.setAdapter(new ArrayAdapter<String>(view.getContext(), R.layout.filter_panel_item, items));
	}

	public void setOnItemSelectListener(OnItemSelectListener listener) {
		this.listener = listener;
	}

	public View getView() {
		return view;
	}
}
