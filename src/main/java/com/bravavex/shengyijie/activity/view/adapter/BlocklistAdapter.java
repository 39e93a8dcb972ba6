/*
 * Backs a checkable contact list used for blocking. Each row shows the avatar, the friend name (or
 * a default) and the mobile number. When setSelectable(true) is set, a checkbox appears whose
 * state mirrors each item's isChoose, and checkbox changes go through BlocklistCheckListener.
 * setData and setSelectable only store values, so the owner must call notifyDataSetChanged for the
 * list to redraw.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;

import data.BlocklistData;

import java.util.ArrayList;
import java.util.List;

public class BlocklistAdapter extends BaseAdapter {

    private Context context;
    OnItemChangeListener listener;
    //数据源
    List<BlocklistData> data = new ArrayList<>();
    private DisplayImageOptions imageOptions;
    //是否可选
    private boolean selectable = false;

    public BlocklistAdapter(Context context) {
        this.context = context;
        initOptions();
    }

    private void initOptions() {
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.nor_head)      //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.nor_head)  //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.nor_head)       //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                        //设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)                                   //设置图片的解码类型//
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)      //设置图片的缩放方式
                .build();                                 //构建完成
        ;
    }

    /**
     * 状态改变回调
     *
     * @param listener
     */
    public void setOnItemChangeListener(OnItemChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置数据源
     *
     * @param data BlocklistData数据集合
     */
    public void setData(List<BlocklistData> data) {
        // Does not notify; the list redraws only after notifyDataSetChanged.
        this.data = data;
    }

    /**
     * 设置是否可选
     *
     * @param selectable
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public interface OnItemChangeListener {
        void change(int position);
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_blocklink, null);
            holder = new ViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_blocklink_checkbox);
            holder.portrait = (ImageView) convertView.findViewById(R.id.item_blocklink_img);
            holder.name = (TextView) convertView.findViewById(R.id.item_blocklink_txt);
            holder.mobile = (TextView) convertView.findViewById(R.id.item_blocklink_txt2);
            //监听checkbox改变回调
            holder.checkBox.setOnCheckedChangeListener(new BlocklistCheckListener(this, holder));
            holder.name.setTag(position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled row must have its position tag updated, or the holder would still point
            // at the item it was first inflated for.
            holder.name.setTag(position);
        }
        BlocklistData bean = data.get(position);
        if (selectable) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            // Writes into the data item, not just the view.
            data.get(position).isChoose = false;
        }
        // CompoundButton.setChecked invokes the attached OnCheckedChangeListener when the state
        // changes. Binding a recycled row can therefore fire BlocklistCheckListener, which is why
        // the position tag is refreshed first.
        holder.checkBox.setChecked(bean.isChoose);
        ImageLoader.getInstance().displayImage(bean.portrait, holder.portrait, imageOptions);
        String name;
        if (CommonUtils.isEmpty(bean.friendName)) {
            name = context.getResources().getString(R.string.defaultname);
        } else {
            name = bean.friendName;
        }
        holder.name.setText(name);
        // Concatenation turns mobilePhone into a String whatever its declared type.
        holder.mobile.setText(bean.mobilePhone + "");

        return convertView;
    }

    class ViewHolder {
        CheckBox checkBox;
        ImageView portrait;
        TextView name;
        TextView mobile;
    }
}
