package shengyijie.bravavex.com.letterlistview;

import android.view.View;
import android.widget.AdapterView;

/**
 * Told when an item row (not a header) of a SectionHeadersAdapter is clicked: header is the text
 * of its section's getHeaderItem() and position the item's index inside that section.
 */
public interface GroupListViewItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, String header, int position);
}
