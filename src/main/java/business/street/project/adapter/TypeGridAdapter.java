/*
 * Shows the type_name string array, read once in the constructor, as a grid of centered text
 * cells. The position is both the item id and the index into that array.
 */
package business.street.project.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;

/** The industry types of TypeMoreActivity's grid: the names of R.array.type_name. */
public class TypeGridAdapter extends BaseAdapter {
	private final Context context;
	private final String[] names;

	public TypeGridAdapter(Context context) {
		this.context = context;
		this.names = context.getResources().getStringArray(R.array.type_name);
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Reuses the recycled view only when it is a TextView; otherwise a plain TextView is made.
		TextView name = view instanceof TextView ? (TextView) view : new TextView(context);
		name.setGravity(Gravity.CENTER);
		// The padding is 16 density-independent pixels: on a screen of density 2.0 that is 32 px
		// above and below.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		name.setPadding(0, pad, 0, pad);
		name.setText(names[position]);
		return name;
	}
}
