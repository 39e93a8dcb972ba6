/*
 * Flattens a list of Sections into one list in which each section gives a header row followed by
 * its items. A list position is mapped back to a section by walking the sections in order, so
 * section i's header comes after every row of the earlier sections. Each section reports its
 * changes through one shared observer, which refreshes the whole list. Clicks on item rows reach
 * the listener with the section's header text.
 */
package shengyijie.bravavex.com.letterlistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over Sections: each section shows its header row, then its items. A change in
 * any section refreshes the whole list.
 */
public class SectionHeadersAdapter extends BaseAdapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final List<Section> sections = new ArrayList<Section>();
    /**
     * Registered on each added section, so a section's notifyDataSetChanged also refreshes this
     * adapter.
     */
    private final DataSetObserver sectionObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };
    private GroupListViewItemClickListener itemClickListener;

    public void addSection(Section section) {
        sections.add(section);
        section.registerDataSetObserver(sectionObserver);
        notifyDataSetChanged();
    }

    public Section getSection(int index) {
        return sections.get(index);
    }

    int getSectionCount() {
        return sections.size();
    }

    /** List position of the header of section index. */
    int getPositionForSection(int index) {
        // Adds one header plus the item count of each earlier section: with sections of 3 and 2
        // items, index 2 gives (1+3)+(1+2)=7.
        int position = 0;
        for (int i = 0; i < index; i++) {
            position += 1 + sections.get(i).getCount();
        }
        return position;
    }

    public void setGroupListViewItemClickListener(GroupListViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Finds the section holding position: returns {section index, index in the section}, where -1
     * stands for the header row.
     */
    private int[] locate(int position) {
        // Example with sections of 3 and 2 items: position 4 uses up the first section's 4 rows
        // and leaves 0, which gives {1, -1}, the second header; position 5 leaves 1 and gives {1,
        // 0}.
        for (int i = 0; i < sections.size(); i++) {
            int size = 1 + sections.get(i).getCount();
            if (position < size) {
                return new int[] {i, position - 1};
            }
            position -= size;
        }
        // Reached when position is at or past the total row count; the message shows what is left
        // after subtracting every section.
        throw new IndexOutOfBoundsException("position " + position);
    }

    /** Hands a click on list position (without the list's own header views) on to the listener. */
    void onItemClick(AdapterView<?> parent, View view, int position) {
        // Positions outside the adapter's rows, such as the list's footer views, are dropped here
        // before they reach locate.
        if (position < 0 || position >= getCount()) {
            return;
        }
        int[] place = locate(position);
        // Header rows (index -1) are not reported to the listener.
        if (place[1] >= 0 && itemClickListener != null) {
            Section section = sections.get(place[0]);
            itemClickListener.onItemClick(parent, view, String.valueOf(section.getHeaderItem()), place[1]);
        }
    }

    @Override
    public int getCount() {
        // The header position of a section one past the last, which is every header plus every
        // item.
        return getPositionForSection(sections.size());
    }

    @Override
    public Object getItem(int position) {
        int[] place = locate(position);
        Section section = sections.get(place[0]);
        return place[1] < 0 ? section.getHeaderItem() : section.getItem(place[1]);
    }

    @Override
    public long getItemId(int position) {
        // Ids are only positions, so they shift whenever a section changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, so a recycled header view is never handed to a section's getView as
        // convertView, and the reverse.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows are disabled, so the list treats them as neither selectable nor clickable.
        return locate(position)[1] >= 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] place = locate(position);
        Section section = sections.get(place[0]);
        return place[1] < 0 ? section.getHeaderView(convertView, parent)
                : section.getView(place[1], convertView, parent);
    }
}
