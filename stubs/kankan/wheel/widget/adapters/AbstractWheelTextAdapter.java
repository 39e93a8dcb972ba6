// Stand-in for android-wheel's AbstractWheelTextAdapter (library not served by any registry):
// subclasses give the item count and texts; getItem builds a centred TextView for an item.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {
    protected Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : null;
        if (view == null) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(18);
            view.setTextColor(Color.rgb(0x10, 0x10, 0x10));
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            view.setPadding(0, pad, 0, pad);
        }
        CharSequence text = getItemText(index);
        view.setText(text == null ? "" : text);
        return view;
    }
}
