/*
 * Base for the simple list rows: a subclass only supplies the texts for title, description and
 * note. getView puts them into the item_title, item_desc and item_note views of the chosen layout.
 * items is package-visible so a subclass such as InvestInspectAdapter can append to it.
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

/**
 * Rows of the older lists (R.layout.older_list_item unless given): a title, a description and a
 * note taken from each item; a null note is hidden.
 */
abstract class OlderListRowAdapter<T> extends BaseAdapter {
	private final Context context;
	final List<T> items;
	private final int layoutId;

	OlderListRowAdapter(Context context, List<T> items) {
		this(context, R.layout.older_list_item, items);
	}

	OlderListRowAdapter(Context context, int layoutId, List<T> items) {
		this.context = context;
		this.items = items;
		this.layoutId = layoutId;
	}

	abstract CharSequence title(T item);

	abstract CharSequence description(T item);

	abstract CharSequence note(T item);

	@Override
	public int getCount() {
		// A null list counts as empty; getItem and getView have no such check, but the list view
		// only asks for positions below the count.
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
		T item = items.get(position);
		((TextView) view.findViewById(R.id.item_title)).setText(title(item));
		((TextView) view.findViewById(R.id.item_desc)).setText(description(item));
		CharSequence note = note(item);
		TextView noteView = (TextView) view.findViewById(R.id.item_note);
		// Visibility is set on every bind, not only when hiding, so a recycled row whose note was
		// hidden shows it again when the next item has a note.
		noteView.setVisibility(note == null ? View.GONE : View.VISIBLE);
		noteView.setText(note);
		return view;
	}
}
