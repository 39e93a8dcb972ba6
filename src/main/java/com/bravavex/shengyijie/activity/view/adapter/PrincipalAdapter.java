/*
 * Feeds a swipeable customer list. Rows come from the inherited createConvertView, with layouts
 * named by getFrontViewId and getRightBackViewId. getView fills each row with the name, a masked
 * phone number, an optional project initial and, for customers with an investmentId, a status flag
 * looked up in the hot catalogs. Checkbox, call and delete actions go to listener objects holding
 * this adapter and the row's holder or position. setCustomers swaps the data and notifies;
 * setShowProjectName and setDeleteListener only store values for later binds.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.roamer.slidelistview.SlideBaseAdapter;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.model.catalog.CatalogManager;
import com.bravavex.shengyijie.activity.view.activity.user.MyCustomerActivity;

import data.CatalogData;
import data.CustomerData;

import java.util.ArrayList;

/**
 * 置业人列表(S)Adapter
 *
 */
public class PrincipalAdapter extends SlideBaseAdapter {

    private ArrayList<CustomerData> customers;
    private Context context;
    /**
     * Off by default, so the project initial stays hidden unless a caller enables it.
     */
    private boolean showProjectName = false;
    MyCustomerActivity.OnItemDeleteClick deleteListener;

    public PrincipalAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Looks up crmStatus among the hot catalogs. With no match, the flag's text and background
     * are cleared. Once a match is found, crmStatus must parse as an int or parseInt
     * throws. Statuses 0, 1 and 6 get the gray background; all others get orange.
     */
    private void bindCatalogStatus(PrincipalViewHolder holder, CustomerData customer) {
        ArrayList<CatalogData> relations = MyApplication.getInstance().getHotCatalogs();
        CatalogData relation = CatalogManager.getInstance().findCatalogById(customer.crmStatus, relations);

        if (relation != null) {
            holder.flagText.setText(relation.catalogName);
            // e.g. crmStatus "6" gives the gray background, while "3" gives orange.
            int valueStatus = Integer.parseInt(customer.crmStatus);
            if (valueStatus == 0 || valueStatus == 1 || valueStatus == 6) {
                holder.flagText.setBackgroundResource(R.drawable.lad_relation_gray);
            } else {
                holder.flagText.setBackgroundResource(R.drawable.lad_relation_orange);
            }

        } else {
            holder.flagText.setText("");
            // Resource id 0 removes the background, so a recycled row loses the previous color.
            holder.flagText.setBackgroundResource(0);
        }

    }

    public void setDeleteListener(MyCustomerActivity.OnItemDeleteClick deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setCustomers(ArrayList<CustomerData> customers) {
        this.customers = customers;
        // Notifies immediately, so callers need not refresh the list themselves.
        notifyDataSetChanged();
    }

    public void setShowProjectName(boolean showProjectName) {
        this.showProjectName = showProjectName;
    }

    @Override
    public int getCount() {
        return customers == null ? 0 : customers.size();
    }

    @Override
    public Object getItem(int position) {
        return customers == null ? null : customers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        getItemViewType(position);
        PrincipalViewHolder holder = null;
        if (convertView == null) {
            holder = new PrincipalViewHolder();

            // Rows are built by the inherited createConvertView rather than by a direct inflate
            // here.
            convertView = createConvertView(position);

            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.phoneText = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.projectText = (TextView) convertView.findViewById(R.id.tv_project_name);
            holder.flagText = (TextView) convertView.findViewById(R.id.tv_flag);
            holder.deleteText = (TextView) convertView.findViewById(R.id.tv_delete);

            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.callButton = (ImageButton) convertView.findViewById(R.id.imgbtn_call);

            convertView.setTag(holder);
            // The name view's tag is set only when the row is first created, not on recycled rows.
            holder.nameText.setTag(position);
        } else {
            holder = (PrincipalViewHolder) convertView.getTag();
        }

        holder.nameText.setText(customers.get(position).getName());///name
        String cutSubPhone = "****";
        // The number must have at least 7 characters or substring throws; e.g. 13812345678 becomes
        // 138****5678, keeping the first 3 characters and everything from index 7.
        String phone = customers.get(position).mobilePhone;
        // mask digits 4-7 by position
        String mobilePhone = phone.substring(0, 3) + cutSubPhone + phone.substring(7);
        holder.phoneText.setText(mobilePhone);///手机号码

        if (showProjectName) {
            holder.projectText.setVisibility(View.VISIBLE);
            // Only the first character of the project name is shown, with 云 when the name is
            // empty.
            holder.projectText.setText(CommonUtils.isEmpty(customers.get(position).projectName)
                    ? "云" : customers.get(position).projectName.substring(0, 1));
        }

        // Customers tied to an investment hide the checkbox, show the status flag and color the
        // project text red.
        if (!CommonUtils.isEmpty(customers.get(position).investmentId)) {
            holder.projectText.setTextColor(ContextCompat.getColor(context, R.color.textcolor_red));
            holder.checkBox.setVisibility(View.GONE);
            holder.flagText.setVisibility(View.VISIBLE);
            bindCatalogStatus(holder, customers.get(position));
        }

        // Listeners are rebuilt on every bind, so each one points at the current holder or
        // position of a recycled row.
        holder.checkBox.setOnCheckedChangeListener(new PrincipalCheckListener(this, holder));
        holder.callButton.setOnClickListener(new PrincipalPhoneListener(this, position));
        // The null check covers back layouts that lack a tv_delete view; the delete listener is
        // attached only when one exists.
        if (holder.deleteText != null) {
            holder.deleteText.setOnClickListener(new PrincipalDeleteListener(this, position));
        }

        return convertView;
    }

    @Override
    public int getFrontViewId(int position) {
        return R.layout.item_slide;
    }

    @Override
    public int getLeftBackViewId(int position) {
        // Returns 0 here, while the right side returns silde_right, so only the right back layout
        // is named.
        return 0;
    }

    @Override
    public int getRightBackViewId(int position) {
        return R.layout.silde_right;
    }

    class PrincipalViewHolder {

        TextView nameText;
        TextView phoneText;
        TextView projectText;
        TextView flagText;
        CheckBox checkBox;
        ImageButton callButton;
        TextView deleteText;

        private PrincipalViewHolder() {}

    }

}
