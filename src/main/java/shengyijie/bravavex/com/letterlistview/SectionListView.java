/*
 * Puts a vertical bar of letter labels over the right edge of a PullToRefreshListView. setAdapter
 * connects the list to a SectionHeadersAdapter and turns list click positions into adapter
 * positions. setLetterViewData fills the bar, and touching a label jumps the list to the section
 * with the same index. Letters and sections are paired only by index, so the caller must give one
 * letter per section, in section order.
 */
package shengyijie.bravavex.com.letterlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.List;

/**
 * A pull-to-refresh list of a SectionHeadersAdapter with a letter bar at the right side. The
 * letters are in section order: touching letter i scrolls the list to section i. Pull-down
 * refresh is off until getPullListView().setPullRefreshEnabled(true).
 */
public class SectionListView extends FrameLayout {
    private final PullToRefreshListView pullListView;
    private final LinearLayout letterBar;
    private SectionHeadersAdapter adapter;

    public SectionListView(Context context) {
        this(context, null);
    }

    public SectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullListView = new PullToRefreshListView(context);
        pullListView.setPullRefreshEnabled(false);
        addView(pullListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        letterBar = new LinearLayout(context);
        letterBar.setOrientation(LinearLayout.VERTICAL);
        letterBar.setGravity(Gravity.CENTER);
        // 4dp of padding in pixels; on a density-2 screen that is 8 pixels, with any fraction cut
        // off.
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        letterBar.setPadding(pad, pad, pad, pad);
        // Handles both down and move, so dragging along the bar keeps jumping; returning true
        // keeps the whole gesture on the bar so that later moves still arrive.
        letterBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    for (int i = 0; i < letterBar.getChildCount(); i++) {
                        View letter = letterBar.getChildAt(i);
                        // Hit test against each label's own top and bottom in the bar's
                        // coordinates; a touch in the bar's padding matches no label.
                        if (event.getY() >= letter.getTop() && event.getY() < letter.getBottom()) {
                            showSection(i);
                            break;
                        }
                    }
                }
                return true;
            }
        });
        // Added after the list, so it draws on top and gets touches first over its own area.
        addView(letterBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL));
    }

    public PullToRefreshListView getPullListView() {
        return pullListView;
    }

    public ListView getListView() {
        return pullListView.getRefreshableView();
    }

    public void setEmptyView(View emptyView) {
        getListView().setEmptyView(emptyView);
    }

    public void setAdapter(final SectionHeadersAdapter adapter) {
        this.adapter = adapter;
        final ListView listView = getListView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts the list's header views, so the adapter sees positions that start at
                // its own first row.
                adapter.onItemClick(parent, view, position - listView.getHeaderViewsCount());
            }
        });
    }

    /** One letter a section, in the sections' order. */
    public void setLetterViewData(List<String> letters) {
        // Old labels are removed first, so a null or empty list clears the bar.
        letterBar.removeAllViews();
        if (letters == null) {
            return;
        }
        for (String letter : letters) {
            TextView letterView = new TextView(getContext());
            letterView.setText(letter);
            letterView.setTextSize(11);
            letterView.setTextColor(Color.rgb(0x66, 0x66, 0x66));
            letterView.setGravity(Gravity.CENTER);
            // Height 0 with weight 1 splits the bar's height evenly: 26 letters in 528 pixels of
            // content height get about 20 pixels each.
            letterBar.addView(letterView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1f));
        }
    }

    private void showSection(int index) {
        // Letters past the section count are ignored, and so is any touch before setAdapter.
        if (adapter != null && index < adapter.getSectionCount()) {
            ListView listView = getListView();
            // Adds the list's header views because setSelection counts them: with one header view,
            // section 2 after sections of 3 and 2 items lands at 1 + 7 = 8.
            listView.setSelection(listView.getHeaderViewsCount() + adapter.getPositionForSection(index));
        }
    }
}
