/*
 * Lists question items, reusing each inflated row through a holder and resetting its check box,
 * header and divider on every bind. In grouped mode a row shows a header letter only where its
 * headChar differs from the previous row's, and shows a divider otherwise. Each row's check area
 * gets a new TestQuestionClickListener that carries the holder and the item.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.view.activity.BusinessTestQuestionActivity;

import data.TestQuestionItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * Question rows with a check box. When BusinessTestQuestionActivity.currentIndex is 2, rows also
 * set header and divider visibility.
 */
public class TestQuestionAdapter extends BaseAdapter {

    Context context;
    /**
     * May be set to null by the constructor or by setQuestions, and getCount then returns zero.
     */
    private List<TestQuestionItemData> questions = new ArrayList<TestQuestionItemData>();

    public TestQuestionAdapter(Context context, List<TestQuestionItemData> questions) {
        this.context = context;
        this.questions = questions;
    }

    public TestQuestionItemData getQuestion(int position) {
        return questions.get(position);
    }

    public void setQuestions(List<TestQuestionItemData> questions) {
        // Does not call notifyDataSetChanged, so the caller must refresh the list afterwards.
        this.questions = questions;
    }

    @Override
    public int getCount() {
        return questions != null ? questions.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getQuestion(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TestQuestionHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_test_quesition, null);
            holder = new TestQuestionHolder();
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.sy_test_checkbox);
            holder.titleView = (TextView) convertView.findViewById(R.id.sy_test_text);
            holder.checkLayout = (LinearLayout) convertView.findViewById(R.id.check_layout);
            holder.catalogView = (TextView) convertView.findViewById(R.id.catalogTv);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (TestQuestionHolder) convertView.getTag();
        }

        TestQuestionItemData model = questions.get(position);
        // Both are hidden first so a recycled row never keeps the header or divider of the row it
        // showed before.
        holder.catalogView.setVisibility(View.GONE);
        holder.divider.setVisibility(View.GONE);
        if (BusinessTestQuestionActivity.currentIndex == 2) {
            String currentText = model.headChar;
            if (position == 0) {
                if (position == 0) {
                    // The first row's header is INVISIBLE rather than GONE, so it keeps its space
                    // without showing any text.
                    holder.catalogView.setVisibility(View.INVISIBLE);
                } else {
                    holder.catalogView.setVisibility(View.GONE);
                }
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                String previewtext = getQuestion(position - 1).headChar;
                // Example: headChars A, A, B give row 0 a hidden header with a divider, row 1 no
                // header with a divider, and row 2 a header "B" without a divider. From row 1 on,
                // headChar must be non-null.
                if (currentText.equals(previewtext)) {
                    holder.catalogView.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    holder.catalogView.setVisibility(View.VISIBLE);
                    holder.catalogView.setText(currentText);
                    holder.divider.setVisibility(View.GONE);
                }
            }

        }

        // Every bind unchecks the box, so this adapter keeps no check state per item.
        holder.checkBox.setChecked(false);
        holder.titleView.setText(model.item_name);
        holder.checkLayout
                .setOnClickListener(new TestQuestionClickListener(this, holder, model));
        return convertView;
    }

    class TestQuestionHolder {

        CheckBox checkBox;
        TextView titleView;
        LinearLayout checkLayout;
        TextView catalogView;
        View divider;

        private TestQuestionHolder() {}
    }

}
