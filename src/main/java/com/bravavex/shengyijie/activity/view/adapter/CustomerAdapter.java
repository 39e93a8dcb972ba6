/*
 * Binds customer records into slide-style rows, filling the name and phone and wiring the delete
 * button. Each bind creates a CustomerDeleteListener from this adapter and the row position, so a
 * recycled button is rebound to the row it now shows. The delete callback comes from
 * MyCustomerActivity at construction. A null customer list yields no rows.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.view.activity.user.MyCustomerActivity;

import data.CustomerData;

import java.util.ArrayList;

/**
 * Customer rows with name, phone and a delete button.
 */
public class CustomerAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CustomerData> customers;
    /**
     * Callback from the owning activity, fixed at construction.
     */
    MyCustomerActivity.OnItemDeleteClick deleteListener;

    public CustomerAdapter(Context context, ArrayList<CustomerData> customers, MyCustomerActivity.OnItemDeleteClick deleteListener) {
        this.context = context;
        this.customers = customers;
        this.deleteListener = deleteListener;
    }

    @Override
    public int getCount() {
        return customers == null ? 0 : customers.size();
    }

    @Override
    public Object getItem(int i) {
        return customers == null ? null : (CustomerData) customers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The holder caches the row's views so a recycled view skips the findViewById lookups.
        CustomerHolder holder;

        if (view == null) {
            holder = new CustomerHolder();

            view = LayoutInflater.from(context).inflate(R.layout.item_slide, null);
            holder.nameText = (TextView) view.findViewById(R.id.tv_name);
            holder.phoneText = (TextView) view.findViewById(R.id.tv_phone);
            holder.projectNameText = (TextView) view.findViewById(R.id.tv_project_name);
            holder.flagText = (TextView) view.findViewById(R.id.tv_flag);
            holder.deleteText = (TextView) view.findViewById(R.id.tv_delete);

            holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);

            view.setTag(holder);
        } else {
            holder = (CustomerHolder) view.getTag();
        }

        // A name that CommonUtils.isEmpty reports as empty falls back to the defaultname string
        // resource, so an unnamed customer still gets a label.
        holder.nameText.setText(CommonUtils.isEmpty(customers.get(i).customerName) ?
                context.getString(R.string.defaultname) : customers.get(i).customerName);
        holder.phoneText.setText(customers.get(i).mobilePhone);
        // A new listener is attached on every bind, replacing the previous one, so a recycled
        // row's delete button refers to its current index i.
        holder.deleteText.setOnClickListener(new CustomerDeleteListener(this, i));
        return view;
    }

    private class CustomerHolder {
        TextView nameText;
        TextView phoneText;
        TextView projectNameText;
        TextView flagText;
        TextView deleteText;
        android.widget.CheckBox checkBox;
    }
}
