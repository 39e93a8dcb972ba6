/*
 * Binds RecommendData records to list rows, one item_recommend view per position. setRecommendList
 * swaps the backing list and asks the list to redraw. getCount reports zero while no list is set,
 * so getView is only reached with a non-null list. getView fills company, contact and address
 * text, hides optional rows whose values are empty and styles the repeat and qualified badges. It
 * also looks up industry and cooperation names in the application's catalog lists by matching each
 * catalogId to the record's numeric code.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.log.TimestampLogger;

import data.CatalogData;
import data.RecommendData;

import java.util.ArrayList;

public class RecommendAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Null until setRecommendList is first called; getCount and getItem treat null as an empty
	 * list.
	 */
	private ArrayList<RecommendData> recommendList;

	public RecommendAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list appear
	 * at the next redraw.
	 */
	public void setRecommendList(ArrayList<RecommendData> recommendList) {
		this.recommendList = recommendList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return recommendList == null ? 0 : recommendList.size();
	}

	@Override
	public Object getItem(int position) {
		return recommendList == null ? null : recommendList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Every call inflates a fresh row and ignores convertView, so each row starts from the
		// layout's own visibility and text; the holder is built and tagged but not read back here.
		convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend, null);
		RecommendViewHolder holder = new RecommendViewHolder();
		holder.companyName = (TextView) convertView.findViewById(R.id.tv_company_name);
		holder.address = (TextView) convertView.findViewById(R.id.tv_address);
		holder.userName = (TextView) convertView.findViewById(R.id.tv_user_name);
		holder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
		holder.qq = (TextView) convertView.findViewById(R.id.tv_qq);
		holder.email = (TextView) convertView.findViewById(R.id.tv_email);
		holder.industry = (TextView) convertView.findViewById(R.id.tv_industry);
		holder.cooperation = (TextView) convertView.findViewById(R.id.tv_cooperation);
		holder.remark = (TextView) convertView.findViewById(R.id.tv_remark);
		holder.qqLayout = (RelativeLayout) convertView.findViewById(R.id.rl_qq);
		holder.emailLayout = (RelativeLayout) convertView.findViewById(R.id.rl_email);
		holder.industryLayout = (RelativeLayout) convertView.findViewById(R.id.rl_industry);
		holder.cooperationLayout = (RelativeLayout) convertView.findViewById(R.id.rl_cooperation);
		holder.remarkLayout = (LinearLayout) convertView.findViewById(R.id.ll_remark);
		holder.progress = (TextView) convertView.findViewById(R.id.tv_progress);
		holder.repeatFlag = (TextView) convertView.findViewById(R.id.tv_flag_repeat);
		holder.repeatIcon = (TextView) convertView.findViewById(R.id.iv_flag_repeat);
		holder.repeatLayout = (RelativeLayout) convertView.findViewById(R.id.rl_flag_repeat);
		holder.qualifiedFlag = (TextView) convertView.findViewById(R.id.tv_flag_qualified);
		holder.qualifiedIcon = (TextView) convertView.findViewById(R.id.iv_flag_qualified);
		holder.qualifiedLayout = (RelativeLayout) convertView.findViewById(R.id.rl_flag_qualified);
		
		convertView.setTag(holder);

		// The list is non-null here, because with a null list getCount returns zero and no row is
		// requested.
		RecommendData data = recommendList.get(position);
		holder.companyName.setText(CommonUtils.isEmpty(data.enterpriseName) ? context.getString(R.string.defaultname)
				: data.enterpriseName);
		holder.address.setText(CommonUtils.isEmpty(data.region) ? "" : data.region);
		holder.userName.setText(CommonUtils.isEmpty(data.userName) ? context.getString(R.string.defaultname)
				: data.userName);
		holder.phone.setText(CommonUtils.isEmpty(data.phoneNo) ? "" : data.phoneNo);
		// Both badges are made visible, and the qualified badge gets its default blue text and
		// gray icon, before the branches below hide them or override the style.
		holder.repeatLayout.setVisibility(View.VISIBLE);
		holder.qualifiedLayout.setVisibility(View.VISIBLE);
		holder.qualifiedFlag.setTextColor(ContextCompat.getColor(context, R.color.textcolor_blue));
		holder.qualifiedIcon.setBackgroundResource(R.drawable.lad_relation_gray);
		
		// An empty repeated value hides the whole repeat badge; otherwise the icon shows repeated
		// and the flag shows dataValid.
		if(CommonUtils.isEmpty(data.repeated)){
			holder.repeatLayout.setVisibility(View.GONE);
		}else{
			holder.repeatIcon.setText(data.repeated);
			holder.repeatFlag.setText(data.dataValid);
		}
		if(CommonUtils.isEmpty(data.qualified)){
			holder.qualifiedLayout.setVisibility(View.GONE);
		}else{
			holder.qualifiedIcon.setText(data.qualified);
			// For the first literal the icon turns orange and the flag shows crmStatus in red; for
			// the second the flag shows disqualificationReason in the default blue; any other
			// non-empty value only sets the icon text and leaves the flag text as the layout gives
			// it.
			if(data.qualified.equals("业务需求符合")){
				holder.qualifiedIcon.setBackgroundResource(R.drawable.lad_relation_orange);
				holder.qualifiedFlag.setText(data.crmStatus);
				holder.qualifiedFlag.setTextColor(ContextCompat.getColor(context, R.color.textcolor_red));
			}else if(data.qualified.equals("业务需求不符合")){
				holder.qualifiedFlag.setText(data.disqualificationReason);
			}
		}
		
		if (CommonUtils.isEmpty(data.qq)) {
			holder.qqLayout.setVisibility(View.GONE);
		} else {
			holder.qq.setText(data.qq);
		}
		if (CommonUtils.isEmpty(data.email)) {
			holder.emailLayout.setVisibility(View.GONE);
		} else {
			holder.email.setText(data.email);
		}
		if (CommonUtils.isEmpty(data.remark)) {
			holder.remarkLayout.setVisibility(View.GONE);
		} else {
			holder.remark.setText(data.remark);
		}
		// A negative industry code hides the row. Otherwise the code is turned into a string and
		// compared with each catalogId, so industry 12 matches a catalog whose catalogId is "12";
		// with no match the text view keeps its layout text.
		if (data.industry >= 0) {
			// The loop runs over a copy of the default catalogs, so later additions to the
			// application's list do not reach this loop.
			ArrayList<CatalogData> indusArrayList = new ArrayList<>();
			indusArrayList.addAll(MyApplication.getInstance().getDefaultCatalogs());
			for (CatalogData catalog : indusArrayList) {
				if (catalog.catalogId.equals("" + data.industry)) {
					holder.industry.setText(catalog.catalogName);
					break;
				}
			}
		} else {
			holder.industryLayout.setVisibility(View.GONE);
		}
		// Same lookup as for industry, but against the cached catalogs, iterated directly, with
		// each comparison logged under the "syj" tag before the match test.
		if (data.cooperationType >= 0) {
			for (CatalogData catalog : MyApplication.getInstance().getCachedCatalogs()) {
				TimestampLogger.logInfo("syj", catalog.catalogId+"  "+data.cooperationType);
				if (catalog.catalogId.equals("" + data.cooperationType)) {
					holder.cooperation.setText(catalog.catalogName);
					break;
				}
			}
		} else {
			holder.cooperationLayout.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * References to one inflated row's views, filled once right after inflation.
	 */
	private class RecommendViewHolder {
		TextView companyName;
		TextView address;
		TextView userName;
		TextView phone;
		TextView qq;
		TextView email;
		TextView industry;
		TextView cooperation;
		TextView remark;
		RelativeLayout qqLayout;
		RelativeLayout emailLayout;
		RelativeLayout industryLayout;
		RelativeLayout cooperationLayout;
		LinearLayout remarkLayout;
		TextView progress;
		TextView repeatFlag;
		TextView repeatIcon;
		RelativeLayout repeatLayout;
		RelativeLayout qualifiedLayout;
		TextView qualifiedFlag;
		TextView qualifiedIcon;
	}

}
