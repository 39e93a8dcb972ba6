/*
 * Adapts a list of ProjectListData to item_project_list rows showing a logo, title, slogan, money
 * range, consulting text and an integrity icon. Rows are reused through ItemViewHolder, and each
 * field is set or cleared on every bind so that recycled rows don't keep old content. The logo
 * loads through Volley's NetworkImageView with the shared RequestManager image loader. Two flags
 * set from outside decide whether the flag label and the selection checkbox are shown. They are
 * read at bind time, so changes appear only when rows are next drawn.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.model.net.RequestManager;

import data.ProjectListData;

import java.util.ArrayList;
import java.util.List;

public class List1Adapter extends BaseAdapter {
    private Context context;
    private List<ProjectListData> projects = new ArrayList<ProjectListData>();
    /**
     * Loaded from the money_array resource, and indexed by a project's pro_money minus one.
     */
    private String[] moneyLabels;
    private boolean checkBoxVisible;
    private boolean flagVisible;
    public List1Adapter(Context context){
        this.context = context;
        moneyLabels = context.getResources().getStringArray(R.array.money_array);
    }
    /**
     * Uses the given list itself as the backing data.
     */
    public List1Adapter(Context context,List<ProjectListData> projects){
        this.context = context;
        this.projects = projects;
        moneyLabels = context.getResources().getStringArray(R.array.money_array);
    }

    public void setProjects(List<ProjectListData> projects){
        this.projects =projects;
        notifyDataSetChanged();
    }

    /**
     * Does not trigger a redraw. The new visibility applies from the next getView.
     */
    public void setCheckBoxVisible(boolean checkBoxVisible){
        this.checkBoxVisible = checkBoxVisible;
    }

    public void setFlagVisible(boolean flagVisible) {
        this.flagVisible = flagVisible;
    }


    @Override
    public int getCount() {
        return projects !=null? projects.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return projects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        ItemViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_project_list, null);
            holder = new ItemViewHolder();
            holder.logo = (NetworkImageView) view.findViewById(R.id.iv_typeicon);
            holder.titleView = (TextView)view.findViewById(R.id.tv_everytitle);
            holder.flagView = (TextView)view.findViewById(R.id.tv_flag);
            holder.integrityIcon = (ImageView)view.findViewById(R.id.iv_chengx);
            holder.videoIcon = (ImageView)view.findViewById(R.id.iv_video);
            holder.descriptionView = (TextView)view.findViewById(R.id.tv_everydec);
            holder.sloganView = (TextView)view.findViewById(R.id.tv_content);
            holder.moneyView = (TextView)view.findViewById(R.id.tv_money);
            holder.checkBox = (CheckBox) view.findViewById(R.id.item_checkbox);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }
        ProjectListData item = projects.get(i);
        String url = item.pro_promotion;
        holder.logo.setDefaultImageResId(R.mipmap.viewflow_defaut);
        if(url !=null && url.startsWith("http://")) {
            holder.logo.setErrorImageResId(R.mipmap.viewflow_defaut);
            holder.logo.setImageUrl(url, RequestManager.getInstance(context).getImageLoader());

        }else{
            // Passing a null URL stops any load begun for this view's previous row, and the
            // default image is shown.
            holder.logo.setImageUrl(null, RequestManager.getInstance(context).getImageLoader());
        }
        if(!CommonUtils.isEmpty(item.pro_name)){
            holder.titleView.setText(item.pro_name);
        }else{
            holder.titleView.setText("");
        }
        if(!CommonUtils.isEmpty(item.pro_slogan)){
            holder.sloganView.setText(item.pro_slogan);
        }else{
            holder.sloganView.setText("");
        }
        // pro_money is a 1-based index into the labels. For example, pro_money 3 shows
        // moneyLabels[2], and 0 or less shows nothing. A value above the array length would throw.
        if(item.pro_money>0) {
            String money = moneyLabels[item.pro_money - 1];
            holder.moneyView.setText(money);
        }else{
            holder.moneyView.setText("");
        }
        if(!CommonUtils.isEmpty(item.pro_consulting)){
            holder.descriptionView.setText(item.pro_consulting);
        }else{
            holder.descriptionView.setText("");
        }
        // The integrity icon shows only when pro_integrity is exactly 1.
        if(item.pro_integrity==1){
            holder.integrityIcon.setVisibility(View.VISIBLE);
        }else{
            holder.integrityIcon.setVisibility(View.GONE);
        }
        if(flagVisible){
            holder.flagView.setVisibility(View.VISIBLE);
        }else{
            holder.flagView.setVisibility(View.GONE);
        }
        // The checkbox state is set on every bind, whether or not it is visible, so it always
        // mirrors item.isSelect.
        if(item.isSelect){
            holder.checkBox.setChecked(true);
        }else{
            holder.checkBox.setChecked(false);
        }
        if(checkBoxVisible){
            holder.checkBox.setVisibility(View.VISIBLE);
        }else{
            holder.checkBox.setVisibility(View.GONE);
        }

        return view;
    }
    private class ItemViewHolder {
        NetworkImageView logo;
        TextView titleView,flagView,descriptionView,sloganView,moneyView;
        ImageView integrityIcon,videoIcon;
        CheckBox checkBox;
    }
}
