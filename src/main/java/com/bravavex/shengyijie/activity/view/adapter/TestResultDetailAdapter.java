/*
 * Shows test result details, one row per item. The row background and the text color of the
 * number, name and range cycle through four schemes by position, while contentView's color is
 * never changed. Rows are reused through a holder that caches their views.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;

import data.TestResultDetailData;

import java.util.ArrayList;
import java.util.List;

public class TestResultDetailAdapter extends BaseAdapter {

    private Context context;
    private List<TestResultDetailData> results = new ArrayList<TestResultDetailData>();

    public TestResultDetailAdapter(Context context, List<TestResultDetailData> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public int getCount() {
        return results != null ? results.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not check for a null list, so results must be non-null.
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TestResultDetailHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_test_result_detail, null);
            holder = new TestResultDetailHolder();
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
            holder.figureNoView = (TextView) convertView.findViewById(R.id.figure_no);
            holder.figureNameView = (TextView) convertView.findViewById(R.id.figure_name);
            holder.rangeView = (TextView) convertView.findViewById(R.id.range);
            holder.contentView = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (TestResultDetailHolder) convertView.getTag();
        }

        TestResultDetailData detail = results.get(position);

        // For a non-negative position, (position + 1) % 4 is always between 0 and 3, so exactly
        // one case runs and each recolored field of a recycled row is overwritten. Example:
        // positions 0, 1, 2 and 3 take cases 1, 2, 3 and 0, and position 4 starts again at case 1.
        switch ((position + 1) % 4) {
            case 1:
                holder.itemLayout.setBackgroundResource(R.drawable.sy_test_result_detail_red_bg);
                // Each case parses its hex string on every bind and applies the same color to the
                // number, the name and the range.
                holder.figureNoView.setTextColor(Color.parseColor("#f22d49"));
                holder.figureNameView.setTextColor(Color.parseColor("#f22d49"));
                holder.rangeView.setTextColor(Color.parseColor("#f22d49"));
                break;
            case 2:
                holder.itemLayout.setBackgroundResource(R.drawable.sy_test_result_detail_yellow_bg);
                holder.figureNoView.setTextColor(Color.parseColor("#ffb400"));
                holder.figureNameView.setTextColor(Color.parseColor("#ffb400"));
                holder.rangeView.setTextColor(Color.parseColor("#ffb400"));
                break;
            case 3:
                holder.itemLayout.setBackgroundResource(R.drawable.sy_test_result_detail_green_bg);
                holder.figureNoView.setTextColor(Color.parseColor("#62ca97"));
                holder.figureNameView.setTextColor(Color.parseColor("#62ca97"));
                holder.rangeView.setTextColor(Color.parseColor("#62ca97"));
                break;
            case 0:
                holder.itemLayout.setBackgroundResource(R.drawable.sy_test_result_detail_blue_bg);
                holder.figureNoView.setTextColor(Color.parseColor("#25a8fe"));
                holder.figureNameView.setTextColor(Color.parseColor("#25a8fe"));
                holder.rangeView.setTextColor(Color.parseColor("#25a8fe"));
                break;
        }
        holder.figureNoView.setText(detail.getNo());
        holder.figureNameView.setText(detail.getFigureName());
        holder.rangeView.setText(detail.getRange());
        holder.contentView.setText(detail.getContent());
        return convertView;
    }

    private class TestResultDetailHolder {

        LinearLayout itemLayout;
        TextView figureNoView;
        TextView figureNameView;
        TextView rangeView;
        TextView contentView;

    }

}
