/*
 * Placeholder tab for collected events that always shows the empty state: it reuses the shared
 * list layout, hides the list and shows the empty view with a fixed message. No data is loaded.
 */
package com.bravavex.shengyijie.activity.view.frame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;

public class CollectTwoFragment extends BaseFragment {
    private ListView listview;
    private LinearLayout none;
    private TextView noneText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_one, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        listview= (ListView) view.findViewById(R.id.listview_mine_list);
        none = (LinearLayout) view.findViewById(R.id.listview_mine_none);
        noneText=(TextView)none.findViewById(R.id.empty_text);
        // Visibility is set by hand because no adapter and no setEmptyView are used here.
        listview.setVisibility(View.GONE);
        none.setVisibility(View.VISIBLE);
        noneText.setText("您还没有收藏过任何招商会");
    }
}
