/*
 * Binds project rows with a network picture, title, description, investment amount and
 * consultation count. Pictures load through Volley's NetworkImageView using the image loader from
 * RequestManager. The project list comes either from the second constructor or from setProjects,
 * which also refreshes the list; with the first constructor the list starts empty. Both
 * constructors read the money_array string resource into moneyArray.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.model.net.RequestManager;

import data.ProjectListNewData;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目列表Adapter
 *
 */
public class ProjectListNewAdapter extends BaseAdapter {

    private Context context;
    private String[] moneyArray;
    /**
     * Empty by default; setProjects may store null, which getCount treats as empty.
     */
    private List<ProjectListNewData> projects = new ArrayList<ProjectListNewData>();

    public ProjectListNewAdapter(Context context) {
        this.context = context;

        moneyArray = context.getResources().getStringArray(R.array.money_array);
    }

    public ProjectListNewAdapter(Context context, List<ProjectListNewData> projects) {
        this.context = context;
        this.projects = projects;

        moneyArray = context.getResources().getStringArray(R.array.money_array);
    }


    public void setProjects(List<ProjectListNewData> projects) {
        this.projects = projects;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return projects != null ? projects.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //cache views
        ProjectListViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_project_list, null);
            viewHolder = new ProjectListViewHolder();

            viewHolder.picView = (NetworkImageView) convertView.findViewById(R.id.iv_typeicon);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_everytitle);
            viewHolder.badgeImage = (ImageView) convertView.findViewById(R.id.iv_chengx);
            viewHolder.videoImage = (ImageView) convertView.findViewById(R.id.iv_video);
            viewHolder.descText = (TextView) convertView.findViewById(R.id.tv_everydec);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.moneyText = (TextView) convertView.findViewById(R.id.tv_money);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ProjectListViewHolder) convertView.getTag();
        }

        ProjectListNewData project = projects.get(position);

        //图片
        String pro_pic_show = project.pro_pic_show;
        // The default image is set on every bind, so it shows while loading and whenever no URL is
        // requested.
        viewHolder.picView.setDefaultImageResId(R.mipmap.viewflow_defaut);
        // Only absolute http or https URLs are requested; e.g. a relative path such as /img/a.jpg
        // takes the else branch.
        if (pro_pic_show != null && (pro_pic_show.startsWith("http://") || pro_pic_show.startsWith("https://"))) {
            viewHolder.picView.setErrorImageResId(R.mipmap.viewflow_defaut);
            viewHolder.picView.setImageUrl(pro_pic_show, RequestManager.getInstance(context).getImageLoader());
        } else {
            // A null URL makes NetworkImageView drop any request left from the row's previous
            // project and fall back to the default image.
            viewHolder.picView.setImageUrl(null, RequestManager.getInstance(context).getImageLoader());
        }


        //设置标题
        if (!CommonUtils.isEmpty(project.pro_name)) {
            viewHolder.titleText.setText(project.pro_name);
        } else {
            // Empty titles are cleared explicitly so a recycled row does not keep the previous
            // project's text; the description and consultation count follow the same pattern.
            viewHolder.titleText.setText("");
        }

        //项目描述
        if (!CommonUtils.isEmpty(project.pro_define)) {
            viewHolder.contentText.setText(project.pro_define);
        } else {
            viewHolder.contentText.setText("");
        }

        //价格
        String investMoney = project.invest_money;
        // The investment amount is shown as given, with no empty check.
        viewHolder.moneyText.setText(investMoney);
        //咨询人数
        if (!CommonUtils.isEmpty(project.zixun_total)) {
            viewHolder.descText.setText(project.zixun_total);
        } else {
            viewHolder.descText.setText("");
        }


        return convertView;

    }

    private class ProjectListViewHolder {
        NetworkImageView picView;
        TextView titleText;
        ImageView badgeImage;
        ImageView videoImage;
        TextView descText;
        TextView contentText;
        TextView moneyText;
    }

}
