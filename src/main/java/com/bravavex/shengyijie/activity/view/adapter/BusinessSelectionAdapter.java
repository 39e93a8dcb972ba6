/*
 * Lists investment projects. Each row shows the logo, name, slogan, an integrity badge, a media
 * icon, a money range label from the money_array resource and the consulting count followed by
 * "人". The money labels and image options are loaded once in the constructor. After that, getView
 * maps each ProjectInfoData field onto the recycled row's views.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bravavex.shengyijie.activity.R;

import data.ProjectInfoData;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资选择
 */
public class BusinessSelectionAdapter extends BaseAdapter {
    private Context context;
    private List<ProjectInfoData> data = new ArrayList<>();
    private DisplayImageOptions imageOptions;
    /**
     * Loaded once from R.array.money_array, so changing the ranges only needs the resource.
     */
    private String[] moneyArray;

    public BusinessSelectionAdapter(Context context, List<ProjectInfoData> data){
        this.context = context;
        this.data = data;
        initData();
    }

    private void initData() {
        // Needs context, which the constructor sets just before this call.
        moneyArray = context.getResources().getStringArray(R.array.money_array);
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.t140x100)      //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.t140x100)  //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.t140x100)       //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                        //设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)                                   //设置图片的解码类型//
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)      //设置图片的缩放方式
                .build();                                 //构建完成
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, null);
            holder = new ViewHolder();
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.iv_typeicon);
            holder.title = (TextView) convertView.findViewById(R.id.tv_everytitle);
            holder.integrityIcon = (ImageView) convertView.findViewById(R.id.iv_chengx);
            holder.description = (TextView) convertView.findViewById(R.id.tv_everydec);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.videoIcon = (ImageView) convertView.findViewById(R.id.iv_video);
            holder.money = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every visible state below is set in both branches, so a recycled row never keeps the
        // last project's icons.
        ProjectInfoData bean = data.get(position);
        holder.content.setText(bean.pro_slogan);
        // Video wins over sound. With both set or only video set, the video icon shows; with only
        // sound the sound icon shows; with neither, the icon is hidden.
        if(bean.hasVideo && bean.hasSound){
            holder.videoIcon.setBackgroundResource(R.mipmap.project_video);
            holder.videoIcon.setVisibility(View.VISIBLE);
        }else if(bean.hasSound){
            holder.videoIcon.setBackgroundResource(R.mipmap.project_sound);
            holder.videoIcon.setVisibility(View.VISIBLE);
        }else if (bean.hasVideo){
            holder.videoIcon.setBackgroundResource(R.mipmap.project_video);
            holder.videoIcon.setVisibility(View.VISIBLE);
        }else {
            holder.videoIcon.setVisibility(View.GONE);
        }
        // pro_money is 1-based: 1 maps to moneyArray[0] and 3 to moneyArray[2]. Values above
        // moneyArray.length throw. At 0 or below the money text is cleared.
        if(bean.pro_money > 0){
            holder.money.setText(moneyArray[bean.pro_money - 1]);
        } else {
            holder.money.setText("");
        }
        // A missing or broken logo falls back to the t140x100 placeholder set in initData.
        ImageLoader.getInstance().displayImage(bean.pro_logo,holder.typeIcon,imageOptions);
        if(bean.isIntegrity){
            holder.integrityIcon.setVisibility(View.VISIBLE);
        } else {
            holder.integrityIcon.setVisibility(View.GONE);
        }
        holder.title.setText(bean.pro_name);
        // The consulting count gets the "人" suffix, so 12 shows as "12人".
        holder.description.setText(bean.pro_consulting + "人");
        return convertView;
    }

    private class ViewHolder {
        ImageView typeIcon;             // 类别图标
        TextView title;                 // 项目名称
        ImageView integrityIcon;        // 是否诚信
        TextView description;           // 关注数
        TextView content;               // 内容简述
        ImageView videoIcon;            // 视频
        TextView money;                 // 金额
    }
}
