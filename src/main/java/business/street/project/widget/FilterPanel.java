/*
 * Holds one white ListView of name rows and the single listener last set through any setter.
 * setItems builds the rows from each map's "name". A tap records that name as selected and
 * dispatches on the listener's type. getView hands out the list detached from any previous parent
 * so it can move between tabs. Items built from plain names carry no "id", so id-based listeners
 * then get null.
 */
package business.street.project.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A drop-down list of filter choices (TypeDetailActivity's category, sub-category and type tabs):
 * the items' "name", the one named by setSelectedName marked; a tap tells the listener the item's
 * "id" and "name" (a category also its sub-categories: the items are id and name alone, so the
 * list is empty).
 */
public class FilterPanel {

	public interface CategoryClickListener {
		void onCategoryClick(int position, List<Map<String, String>> subCategories, String classifyid, String title);
	}

	/** Told which item was chosen (BusinessPartnershipActivity's filters). */
	public interface OnItemSelectListener {
		void onItemSelect(int position, String name);
	}

	public interface SubCategoryClickListener {
		void onSubCategoryClick(int position, String secondClassifyid, String title);
	}

	public interface TypeClickListener {
		void onTypeClick(int position, String typeid, String title);
	}

	private final Context context;
	private final ListView view;
	private List<Map<String, String>> items = new ArrayList<Map<String, String>>();
	private String selectedName;
	/**
	 * Typed as Object because four unrelated listener types share one slot; setting any of them
	 * replaces the previous one.
	 */
	private Object listener;

	public FilterPanel(Context context) {
		this.context = context;
		view = new ListView(context);
		view.setBackgroundColor(Color.WHITE);
		view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				Map<String, String> item = items.get(position);
				selectedName = item.get("name");
				// The checks run in this order, so a listener implementing several of the
				// interfaces gets only the first matching call. A category tap always passes a
				// new, empty sub-category list.
				if (listener instanceof CategoryClickListener) {
					((CategoryClickListener) listener).onCategoryClick(position, new ArrayList<Map<String, String>>(),
							item.get("id"), item.get("name"));
				} else if (listener instanceof SubCategoryClickListener) {
					((SubCategoryClickListener) listener).onSubCategoryClick(position, item.get("id"), item.get("name"));
				} else if (listener instanceof OnItemSelectListener) {
					((OnItemSelectListener) listener).onItemSelect(position, item.get("name"));
				} else if (listener instanceof TypeClickListener) {
					((TypeClickListener) listener).onTypeClick(position, item.get("id"), item.get("name"));
				}
			}
		});
	}

	public void setItems(List<Map<String, String>> items) {
		this.items = items;
		List<String> names = new ArrayList<String>();
		for (Map<String, String> item : items) {
			names.add(item.get("name"));
		}
		view.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = (TextView) super.getView(position, convertView, parent);
				// Marking is recomputed whenever a row is bound, comparing by equals, so every row
				// with the selected name turns red and the rest dark gray.
				row.setTextColor(getItem(position).equals(selectedName) ? Color.RED : Color.DKGRAY);
				return row;
			}
		});
	}

	/** Names alone. */
	public void setItems(String[] names) {
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		for (String name : names) {
			Map<String, String> item = new java.util.HashMap<String, String>();
			item.put("name", name);
			items.add(item);
		}
		setItems(items);
	}

	public void setOnItemSelectListener(OnItemSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Only stores the name; rows already on screen keep their color until they are bound again.
	 */
	public void setSelectedName(String name) {
		selectedName = name;
	}

	public void setListener(CategoryClickListener listener) {
		this.listener = listener;
	}

	public void setListener(SubCategoryClickListener listener) {
		this.listener = listener;
	}

	public void setListener(TypeClickListener listener) {
		this.listener = listener;
	}

	/** The panel, to put under the tabs. */
	public View getView() {
		// A view may have only one parent, so the list is removed from its old one before being
		// returned; adding it to a new parent without this would throw.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		return view;
	}
}
