package shengyijie.bravavex.com.letterlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * One group of a SectionHeadersAdapter: a header row (getHeaderItem / getHeaderView) followed by
 * the items of this adapter.
 */
public abstract class Section extends BaseAdapter {

    /** The header's value; its text is the name handed to GroupListViewItemClickListener. */
    public abstract Object getHeaderItem();

    public abstract View getHeaderView(View convertView, ViewGroup parent);
}
