/*
 * Backs a list of pending and handled friend and group requests. getView binds each NewFridentData
 * row and chooses the title, tip and source text by item.type: 1 is a contact request, 2 is a
 * group invitation to the user, and 3 is someone asking to join a group. The agree and refuse
 * buttons show only while status is 1, and their listener objects receive this adapter, the row's
 * holder and the item. agreeRequest and refuseRequest pick an endpoint and parameters by the same
 * type codes, show a loading dialog, then post through ApiClient. The Context must be a
 * BaseActivity, because both request methods cast it to show that dialog.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sea_monster.resource.Resource;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.ApiUrls;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;

import data.NewFridentData;

import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新的好友邀请(S)Adapter
 *
 */
public class NewFridentAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and read strings, and cast to BaseActivity to show the loading dialog.
     */
    Context context;
    /**
     * Starts empty, so getCount is 0 before setInvitations runs; setInvitations may store null,
     * which getCount also treats as empty.
     */
    List<NewFridentData> invitations = new ArrayList<NewFridentData>();

    private DisplayImageOptions imageOptions;

    public NewFridentAdapter(Context context) {
        this.context = context;
        initImageOptions();
    }

    private void initImageOptions() {
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.nor_head)
                .showImageForEmptyUri(R.mipmap.nor_head)
                .showImageOnFail(R.mipmap.nor_head)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }

    //同意请求
    final void agreeRequest(final NewFridentViewHolder viewHolder, final int type, final String id) {
        ((BaseActivity) context).showDialog(context, context.getResources().getString(R.string.loading));
        // The signed-in user's id is sent as agreeUserId for contact requests (type 1) and as
        // operatorId for group join requests (type 3); group invitations (type 2) send only the
        // invitation id.
        String myId = MyApplication.getInstance().getPrefsStore().getUserId();

        // For a type other than 1, 2 or 3 no branch runs, so the post still goes out with this
        // empty URL and no parameters.
        String apiUrl = "";
        Map<String, Object> params = new HashMap<String, Object>();
        if (type == 1) {
            apiUrl = ApiUrls.agreeLinkmanUrl();
            params.put("agreeUserId", myId);//同意人
            params.put("requestId", id);//申请ID
        } else if (type == 2) {
            apiUrl = ApiUrls.agreeJoinGroupUrl();
            params.put("invitationId", id);//申请ID
        } else if (type == 3) {
            apiUrl = ApiUrls.agreeGroupUrl();
            params.put("requestId", id);//申请ID
            params.put("operatorId", myId);
        }
        // Only the approve callback receives the type, alongside this adapter and the row's
        // holder; the trailing empty int array is passed to post as-is.
        ApiClient.getInstance().post(context, apiUrl, params, new ApproveFriendCallback(this, viewHolder, type), new int[0]);

    }

    //拒绝请求
    final void refuseRequest(final NewFridentViewHolder viewHolder, final int type, final String id) {
        ((BaseActivity) context).showDialog(context, context.getResources().getString(R.string.loading));
        // Here the current user goes out as userId for contact requests, not agreeUserId as in
        // agreeRequest, and as operatorId for group join requests.
        String myId = MyApplication.getInstance().getPrefsStore().getUserId();

        String apiUrl = "";
        Map<String, Object> params = new HashMap<String, Object>();

        if (type == 1) {
            apiUrl = ApiUrls.declineLinkmanUrl();
            params.put("userId", myId);//操作人
            params.put("requestId", id);//申请ID
        } else if (type == 2) {
            apiUrl = ApiUrls.declineJoinGroupUrl();
            params.put("invitationId", id);//申请ID
        } else if (type == 3) {
            apiUrl = ApiUrls.declineGroupUrl();
            params.put("requestId", id);//申请ID
            params.put("operatorId", myId);
        }

        // Unlike the approve callback, the reject callback is not told the request type.
        ApiClient.getInstance().post(context, apiUrl, params, new RejectFriendCallback(this, viewHolder), new int[0]);

    }


    /**
     * Replaces the list without calling notifyDataSetChanged, so the caller must notify before the
     * list view redraws.
     */
    public void setInvitations(List<NewFridentData> invitations) {
        this.invitations = invitations;
    }

    @Override
    public int getCount() {
        return invitations != null ? invitations.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return invitations.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        NewFridentViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_frident, null);
            holder = new NewFridentViewHolder();
            holder.portrait = (AsyncImageView) convertView.findViewById(R.id.item_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_name);
            holder.tipText = (TextView) convertView.findViewById(R.id.item_tip);
            holder.sourceText = (TextView) convertView.findViewById(R.id.item_source);
            holder.resultText = (TextView) convertView.findViewById(R.id.item_result);
            holder.operationLayout = (LinearLayout) convertView.findViewById(R.id.item_operation_layout);
            holder.agreeButton = (Button) convertView.findViewById(R.id.item_agree);
            holder.refuseButton = (Button) convertView.findViewById(R.id.item_refuse);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.item_ll);

            // Keeping the holder in the row's tag lets a recycled convertView skip the
            // findViewById lookups.
            convertView.setTag(holder);
            // The name view's tag carries the position of the item bound most recently, on both
            // fresh and recycled rows.
            holder.nameText.setTag(position);
        } else {
            holder = (NewFridentViewHolder) convertView.getTag();
            holder.nameText.setTag(position);
        }

        final NewFridentData item = invitations.get(position);
        holder.portrait.setResource(new Resource(item.inveterPortrait));

        // The name falls back from inviterName to inviterMobilePhone, and below to the defaultname
        // string; e.g. an empty name with phone 13800000000 shows the phone number.
        String inviterName = item.inviterName;
        if (CommonUtils.isEmpty(inviterName)) {
            inviterName = item.inviterMobilePhone;
        }

        // Type 1 shows the invitation message and, as source, the group it came from, or "手机号查找"
        // when fromGroupName is empty.
        if (item.type == 1) {
            holder.nameText.setText(CommonUtils.isEmpty(inviterName) ? context.getString(R.string.defaultname) : inviterName);
            holder.tipText.setText("" + item.invitationMessage);
            String source = CommonUtils.isEmpty(item.fromGroupName)
                    ? "手机号查找" : item.fromGroupName;
            holder.sourceText.setText("来源：" + source);

        } else if (item.type == 2) {
            // Type 2 titles the row with the group and names the inviter below; type 3 swaps them,
            // titling with the requester and naming the group below.
            holder.nameText.setText(CommonUtils.isEmpty(item.fromGroupName)
                    ? context.getString(R.string.default_group_name) : item.fromGroupName);
            holder.tipText.setText("邀请你加群");
            holder.sourceText.setText("邀请人：" + (CommonUtils.isEmpty(inviterName)
                    ? context.getString(R.string.defaultname) : inviterName));

        } else if (item.type == 3) {
            holder.nameText.setText(CommonUtils.isEmpty(inviterName) ? context.getString(R.string.defaultname) : inviterName);
            holder.tipText.setText("请求加入群");
            holder.sourceText.setText("群名称：" + (CommonUtils.isEmpty(item.fromGroupName) ? context.getString(R.string.default_group_name) : item.fromGroupName));

        }

        // Both areas are hidden first because a recycled row may still show the previous item's
        // buttons or result.
        holder.operationLayout.setVisibility(View.GONE);
        holder.resultText.setVisibility(View.GONE);


        if (item.status == 1) {//1：待通过，2：同意，4：拒绝

            holder.operationLayout.setVisibility(View.VISIBLE);

            // New listeners are set on each bind, so a recycled row's buttons act on its current
            // item and holder.
            holder.agreeButton.setOnClickListener(new NewFridentInviteListener(this, holder, item));

            holder.refuseButton.setOnClickListener(new InvitationClickListener(this, holder, item));

        } else {//已处理
            holder.resultText.setVisibility(View.VISIBLE);
            // Any handled status other than 2 or 4 makes the result view visible without setting
            // its text here.
            if (item.status == 2) {
                holder.resultText.setText("已同意");

            } else if (item.status == 4) {
                holder.resultText.setText("已拒绝");
            }
        }

        //添加item的点击事件
        holder.contentLayout.setOnClickListener(new NewFridentNavigateListener(this, item, position));

        return convertView;
    }

    /**
     * Holds one row's child views; the private constructor restricts creation to code inside the
     * enclosing adapter.
     */
    class NewFridentViewHolder {

        AsyncImageView portrait;
        TextView nameText;
        TextView tipText;
        TextView sourceText;
        TextView resultText;
        LinearLayout operationLayout;
        Button agreeButton;
        Button refuseButton;
        LinearLayout contentLayout;

        private NewFridentViewHolder() {}

    }

}
