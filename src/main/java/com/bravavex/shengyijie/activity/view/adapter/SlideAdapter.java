/*
 * Binds customer records to rows of a swipe list whose front layout is always item_slide and whose
 * right-hand back layout exists only for some rows. getView reuses cached SlideItemHolder views
 * and then styles each row in one of three ways. A progressType 6 row gets a reupload notice, a
 * row with an investmentId gets a catalog flag, and any other row gets blue text with either a
 * flag or a follow-up check box. Flag labels come from the hot catalogs read in the constructor,
 * and click and check listeners are rebuilt on every bind for the current position.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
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
 * Customer list rows with a swipe-revealed right view. Rows with progressType 6, or an empty
 * investmentId and followupType other than 1, use view type 0; other rows with an empty
 * investmentId use type 2, and all others use type 1.
 */
public class SlideAdapter extends SlideBaseAdapter {

    /**
     * Customer rows; null until setCustomers is called, and while null getCount reports zero rows.
     */
    ArrayList<CustomerData> catalogs;
    /**
     * Read once in the constructor and used by updateFlag to turn a crmStatus into a catalog
     * label.
     */
    private ArrayList<CatalogData> catalogList = new ArrayList<CatalogData>();
    /**
     * setShowProject does not refresh the list, so a change only appears when rows are next bound.
     */
    private boolean showProject = false;
    MyCustomerActivity.OnItemDeleteClick deleteListener;
    private Context context;
    boolean suppressCheckListener = false;

    public SlideAdapter(Context context) {
        super(context);
        loadCatalogs();
        this.context = context;
    }

    private void loadCatalogs() {
        catalogList = MyApplication.getInstance().getHotCatalogs();
    }

    /**
     * If no catalog matches crmStatus, the flag view's text and background are cleared.
     * crmStatus must be a decimal integer string, or Integer.parseInt
     * throws.
     */
    private void updateFlag(SlideItemHolder holder, CustomerData data) {
        CatalogData remarkCata = CatalogManager.getInstance().findCatalogById(
                data.crmStatus, catalogList);
        if (remarkCata != null) {
            holder.flagView.setText(remarkCata.catalogName);
            // Example: crmStatus "6" gets the gray drawable and "3" gets the orange one.
            int remarkPos = Integer.parseInt(data.crmStatus);
            // -- 灰色的；
            if (remarkPos == 0 || remarkPos == 1 || remarkPos == 6) {
                holder.flagView.setBackgroundResource(R.drawable.lad_relation_gray);
            } else {// --橙色的；
                holder.flagView.setBackgroundResource(R.drawable.lad_relation_orange);
            }
        } else {
            holder.flagView.setText("");
            // Resource 0 removes any background a recycled row still carries.
            holder.flagView.setBackgroundResource(0);
        }
    }

    public void setOnItemDeleteClick(MyCustomerActivity.OnItemDeleteClick deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setCustomers(ArrayList<CustomerData> catalogs) {
        this.catalogs = catalogs;
        this.notifyDataSetChanged();
    }

    public void setShowProject(boolean showProject) {
        this.showProject = showProject;
    }

    @Override
    public int getCount() {
        return catalogs == null ? 0 : catalogs.size();
    }

    @Override
    public Object getItem(int position) {
        return catalogs == null ? null : catalogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getFrontViewId(int position) {
        return R.layout.item_slide;
    }

    @Override
    public int getLeftBackViewId(int position) {
        return 0;
    }

    /**
     * Returns the swipe layout for exactly the rows that getItemViewType puts in type 0, and 0 (no
     * back view) for types 1 and 2, so recycled rows of one type always share the same structure.
     */
    @Override
    public int getRightBackViewId(int position) {
        if (catalogs.get(position).progressType == 6) {
            return R.layout.silde_right;
        } else if (CommonUtils.isEmpty(catalogs.get(position).investmentId)) {
            if (catalogs.get(position).followupType == 1) {
                return 0;
            } else {
                return R.layout.silde_right;
            }
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns (0, 1 and 2), or the list's view recycling
        // breaks.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (catalogs.get(position).progressType == 6) {
            return 0;
        } else if (CommonUtils.isEmpty(catalogs.get(position).investmentId)) {
            return catalogs.get(position).followupType == 1 ? 2 : 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        final SlideItemHolder holder;
        if (convertView == null) {
            holder = new SlideItemHolder();
            // createConvertView is inherited from SlideBaseAdapter and receives the position, for
            // which this class supplies the front and back layout ids.
            convertView = createConvertView(position);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.projectView = (TextView) convertView.findViewById(R.id.tv_project_name);
            holder.flagView = (TextView) convertView.findViewById(R.id.tv_flag);
            // Null when the built row has no tv_delete view; getView checks this before attaching
            // the delete listener.
            holder.deleteView = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.callButton = (ImageButton) convertView.findViewById(R.id.imgbtn_call);
            // The layout's own name and phone colors are saved once, so a progressType 6 row can
            // undo blue text set when the same view showed an earlier row.
            holder.nameColors = holder.nameView.getTextColors();
            holder.phoneColors = holder.phoneView.getTextColors();
            holder.nameView.setTag(position);
            convertView.setTag(holder);
        } else {
            holder = (SlideItemHolder) convertView.getTag();
        }

        final CustomerData rowInfo = catalogs.get(position);
        // A blank customerName falls back to the defaultname string.
        holder.nameView.setText(CommonUtils.isEmpty(catalogs.get(position).customerName) ? context
                .getString(R.string.defaultname) : catalogs.get(position).customerName);
        holder.phoneView.setText(catalogs.get(position).mobilePhone);
        // When showProject is false, the project view's visibility and text are left as they were.
        if (showProject) {
            holder.projectView.setVisibility(View.VISIBLE);
            holder.projectView
                    .setText(CommonUtils.isEmpty(catalogs.get(position).projectName) ? "云" : catalogs
                            .get(position).projectName.substring(0, 1));
        }
        if (catalogs.get(position).progressType == 6) {
            holder.projectView.setTextColor(ContextCompat.getColor(context, R.color.textcolor_red));
            holder.flagView.setBackgroundResource(R.drawable.lad_relation_gray);
            holder.flagView.setText("请重新上传");
            holder.nameView.setTextColor(holder.nameColors);
            holder.phoneView.setTextColor(holder.phoneColors);
            holder.checkBox.setVisibility(View.GONE);
            holder.flagView.setVisibility(View.VISIBLE);
        } else if (!CommonUtils.isEmpty(catalogs.get(position).investmentId)) {
            holder.projectView.setTextColor(ContextCompat.getColor(context, R.color.textcolor_red));
            holder.checkBox.setVisibility(View.GONE);
            holder.flagView.setVisibility(View.VISIBLE);
            updateFlag(holder, rowInfo);
        } else {
            holder.projectView
                    .setTextColor(ContextCompat.getColor(context, R.color.textcolor_blue));
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.textcolor_blue));
            holder.phoneView.setTextColor(ContextCompat.getColor(context, R.color.textcolor_blue));
            if (rowInfo.followupType == 1) {
                holder.checkBox.setVisibility(View.GONE);
                holder.flagView.setVisibility(View.VISIBLE);
                updateFlag(holder, rowInfo);
            } else {
                suppressCheckListener = false;
                // Restores this customer's followUp state on a possibly recycled check box.
                holder.checkBox.setChecked(catalogs.get(position).followUp);
                suppressCheckListener = true;
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.flagView.setVisibility(View.GONE);
            }
        }
        // New listeners are attached on every bind, so each one refers to this row's position
        // rather than the row the recycled view was first built for.
        holder.checkBox.setOnCheckedChangeListener(new SlideCheckListener(this, position));
        holder.callButton.setOnClickListener(new SlidePhoneListener(this, position));
        if (holder.deleteView != null) {
            holder.deleteView.setOnClickListener(new SlideDeleteListener(this, position));
        }
        return convertView;
    }

    private class SlideItemHolder {

        TextView nameView;
        TextView phoneView;
        TextView projectView;
        TextView flagView;
        CheckBox checkBox;
        ImageButton callButton;
        TextView deleteView;
        ColorStateList nameColors;
        ColorStateList phoneColors;
    }

}
