/*
 * Shows discovery feed entries, each row a network image with a title, introduction and date taken
 * from FindListData after HTML unescaping. Images load through MyNetworkImageView with the shared
 * RequestManager image loader. The list is swapped with setItems, which does not refresh the view
 * by itself, and getCount treats null as empty.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.Constants;
import com.bravavex.shengyijie.activity.model.net.MyNetworkImageView;
import com.bravavex.shengyijie.activity.model.net.RequestManager;

import data.FindListData;

import java.util.ArrayList;
import java.util.List;

public class FindAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty so a fresh adapter reports zero rows.
     */
    private List<FindListData> items = new ArrayList<FindListData>();

    public FindAdapter(Context context) {
        this.context = context;
    }

    /**
     * No notifyDataSetChanged here; the caller must trigger the redraw.
     */
    public void setItems(List<FindListData> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FindHolder holder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_find, null);
            holder = new FindHolder();

            holder.image = (MyNetworkImageView) view.findViewById(R.id.item_find_img);
            holder.titleText = (TextView) view.findViewById(R.id.item_find_title);
            holder.infoText = (TextView) view.findViewById(R.id.item_find_info);
            holder.dateText = (TextView) view.findViewById(R.id.item_find_date);

            view.setTag(holder);
        } else {
            holder = (FindHolder) view.getTag();
        }

        FindListData data = items.get(i);
        String title_image = data.title_image;

        // 重新设置默认图片
        holder.image.setDefaultImageResId(R.mipmap.viewflow_defaut);

        if (null != title_image && title_image.startsWith("http://")) {
            // The error image matches the default, so a failed load looks the same as an entry
            // without a picture.
            holder.image.setErrorImageResId(R.mipmap.viewflow_defaut);
            holder.image.loadImage(title_image, RequestManager.getInstance(context).getImageLoader());
        }

        // The unescaped text is kept local, so the stored item stays as received.
        String title = Constants.unescapeHtml(data.title);
        String dateFormat = Constants.unescapeHtml(data.dateFormat);
        String introduce = Constants.unescapeHtml(data.introduce);

        // Prefixing an empty string shows a null value as the text "null" instead of passing null
        // to setText.
        holder.titleText.setText("" + title);
        holder.infoText.setText("" + introduce);
        holder.dateText.setText("" + dateFormat);

        return view;
    }

    private class FindHolder {
        MyNetworkImageView image;
        TextView titleText;
        TextView infoText;
        TextView dateText;
    }
}
