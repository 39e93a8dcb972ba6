/*
 * Backs a list of investor leads with rows built from item_customer_1, and each row shows a name,
 * time, address, phone, investment note, project and message. Rows are recycled through
 * InvestorViewHolder, so every field is written or cleared on each bind to avoid showing values
 * from an earlier row. When a lead has no project name, the name comes from a copy of the
 * application's default catalogs, matched on the lead's industry. A checkbox per row is wired to
 * InvestorCheckListener, and its visibility and state follow the selectable flag and each lead's
 * isChoose.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.listener.ChangeListener;

import data.CatalogData;
import data.InvestorData;

import java.util.ArrayList;
import java.util.List;

public class InvestorAdapter extends BaseAdapter {
    /**
     * Stored through setListener; nothing in this class calls it.
     */
    ChangeListener listener;
    private Context context;
    List<InvestorData> investors = new ArrayList<InvestorData>();
    private boolean selectable = true;
    /**
     * Filled once, in the constructor, from the application's default catalogs, and read only by
     * the project-name lookup in getView.
     */
    private ArrayList<CatalogData> catalogs;

    public InvestorAdapter(Context context){
        this.context = context;
        loadCatalogs();
    }

    /**
     * Copies the default catalog list into a new list, so later adds or removals on the
     * application's list are not seen here.
     */
    private void loadCatalogs() {
        catalogs = new ArrayList<CatalogData>();
        ArrayList<CatalogData> catalog = MyApplication.getInstance().getDefaultCatalogs();
        catalogs.addAll(catalog);
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the backing list, not a copy of it, and asks the attached view to redraw.
     */
    public void setInvestors(List<InvestorData> investors){
        this.investors =investors;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return investors !=null? investors.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return investors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        InvestorViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_customer_1, null);
            holder = new InvestorViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.tv_user_name);
            holder.timeView = (TextView)view.findViewById(R.id.tv_time);
            holder.addressView = (TextView)view.findViewById(R.id.tv_address);
            holder.investmentView = (TextView)view.findViewById(R.id.tv_investment);
            holder.phoneView = (TextView)view.findViewById(R.id.tv_phone);
            holder.projectView = (TextView)view.findViewById(R.id.tv_project);
            holder.contentView = (TextView)view.findViewById(R.id.tv_content);
            holder.checkBox = (CheckBox)view.findViewById(R.id.cb_check);
            holder.container = (LinearLayout) view.findViewById(R.id.rl_2);
            view.setTag(holder);
            // The row's current position is kept as the name view's tag and rewritten on reuse, so
            // the tag always matches the lead bound last.
            holder.nameView.setTag(position);
        } else {
            holder = (InvestorViewHolder) view.getTag();
            holder.nameView.setTag(position);
        }
        InvestorData investor = investors.get(position);

        // Both branches set every colour because a recycled row would otherwise keep the grey of
        // the lead it showed before.
        if(investor.deleted==true){
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.textcolor_gray_9));
            holder.investmentView.setTextColor(ContextCompat.getColor(context, R.color.textcolor_gray_9));
            holder.phoneView.setTextColor(ContextCompat.getColor(context, R.color.textcolor_gray_9));
            holder.projectView.setTextColor(ContextCompat.getColor(context, R.color.textcolor_gray_9));
            holder.contentView.setTextColor(ContextCompat.getColor(context, R.color.textcolor_gray_9));
        }else{
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.textcolor_gray_3));
            holder.investmentView.setTextColor(ContextCompat.getColor(context, R.color.textcolor_gray_3));
            holder.phoneView.setTextColor(ContextCompat.getColor(context, R.color.textcolor_gray_3));
            holder.projectView.setTextColor(ContextCompat.getColor(context, R.color.textcolor_gray_3));
            holder.contentView.setTextColor(ContextCompat.getColor(context, R.color.textcolor_gray_3));
        }

        String address, time, investment, project, content;
        String phone;
        //联系人名称
        String nameTemp= CommonUtils.isEmpty(investor.customerName)?(context.getString(R.string.defaultname)):investor.customerName;
        holder.nameView.setText(nameTemp);
        //提交时间
        time = CommonUtils.isEmpty(investor.crmCreatedOn)?"":investor.crmCreatedOn;
        holder.timeView.setText(time);
        //地址
        if(investor.location != null){
            address = investor.location;
            holder.addressView.setText(address);
        }else{
            holder.addressView.setText("");
        }
        //联系电话
        phone = CommonUtils.isEmpty(investor.mobilePhone) ? "" : investor.mobilePhone;
        holder.phoneView.setText(phone);

        //投资意向描述
        investment = CommonUtils.isEmpty(investor.investmentDescription) ? "" :investor.investmentDescription;
        //项目名称，为空时按行业从分类中取名称
        project = CommonUtils.isEmpty(investor.projectName) ? "" : investor.projectName;
        // The first catalog whose catalogId equals the lead's industry wins. For example, an empty
        // projectName with industry "12" and a catalog {catalogId "12"} shows that catalog's name,
        // and with no match the project stays empty.
        if(CommonUtils.isEmpty(project)){
            for(int j=0;j<catalogs.size();j++) {
                if(catalogs.get(j).catalogId.equals(investor.industry)) {
                    project = catalogs.get(j).catalogName;
                    break;
                }
            }
        }
        // The investment/project block is hidden only when both texts are empty. If either has
        // text, both views are rewritten so that a recycled row drops its stale text.
        if(CommonUtils.isEmpty(investment) && CommonUtils.isEmpty(project)){
            holder.container.setVisibility(View.GONE);
        }else{
            holder.container.setVisibility(View.VISIBLE);
            holder.investmentView.setText(investment);
            holder.projectView.setText(project);
        }
        //投资留言
        content = CommonUtils.isEmpty(investor.leavewords) ? "" : investor.leavewords;
        if(CommonUtils.isEmpty(content)){
            holder.contentView.setVisibility(View.GONE);
        }else{
            holder.contentView.setText(content);
            holder.contentView.setVisibility(View.VISIBLE);
        }
        // The new listener is attached before setChecked, so restoring a row's state can trigger
        // it with this row's holder.
        holder.checkBox.setOnCheckedChangeListener(new InvestorCheckListener(this, holder));
        if(selectable){
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(investor.isChoose);
        }else{
            // When selection is off, the box is cleared before it is hidden, so a recycled row
            // never keeps a tick.
            holder.checkBox.setChecked(false);
            holder.checkBox.setVisibility(View.GONE);
        }
        return view;
    }

    class InvestorViewHolder {
        TextView nameView, timeView, addressView, investmentView,projectView, contentView;
        TextView phoneView;
        CheckBox checkBox;
        LinearLayout container;

        private InvestorViewHolder() {}
    }
}
