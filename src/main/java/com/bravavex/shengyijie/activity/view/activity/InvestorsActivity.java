/*
 * Shows a paged list of investors with a select-all check box, two filter drop-downs, a keyword
 * search and an area picker, and hands every user action to an InvestorPresenter, which drives the
 * screen back through the InvestorPopView callbacks. onCreate builds the presenter, binds the
 * annotated views and then wires everything in initAfterView, which ends by asking the presenter
 * to reset. The adapter reports row checks through change, and the presenter answers with
 * setAllCheck. The clickAllcheck flag keeps those programmatic updates from coming back as a
 * select-all request.
 */
package com.bravavex.shengyijie.activity.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.listener.ChangeListener;
import com.bravavex.shengyijie.activity.common.Logger;
import com.bravavex.shengyijie.activity.common.util.BindView;
import com.bravavex.shengyijie.activity.common.util.ViewInjector;
import com.bravavex.shengyijie.activity.presenter.InvestorPresenter;
import com.bravavex.shengyijie.activity.view.adapter.InvestorAdapter;
import com.bravavex.shengyijie.activity.view.contract.InvestorPopView;
import com.bravavex.shengyijie.activity.view.dialog.CatalogPopup;
import com.bravavex.shengyijie.activity.view.widget.FooterView;

import data.CatalogData;
import data.InvestorData;

import java.util.ArrayList;

public class InvestorsActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, TextView.OnEditorActionListener, ChangeListener,
        InvestorPopView {
    @BindView(viewId = R.id.cb_all_invest)
    public CheckBox cb_all_invest;
    @BindView(viewId = R.id.ll_investment)
    public LinearLayout ll_investment;
    @BindView(viewId = R.id.ll_industry)
    public LinearLayout ll_industry;
    @BindView(viewId = R.id.lv_investor)
    public ListView lv_investor;

    private FooterView mFootView;
    private ImageView img_1;
    private ImageView img_2;
    private TextView tv_1;
    private TextView tv_2;
    /**
     * While false, the next check-box change came from setAllCheck rather than the user, so the
     * listener skips presenter.checkAll once and sets the flag back to true.
     */
    boolean clickAllcheck = true;
    /**
     * One popup serves both filter drop-downs; showPopWindow fills and shows it, and
     * closePopWindow dismisses it.
     */
    private CatalogPopup mPopupWindow;

    InvestorPresenter presenter;

    @Override
    public void change(int checkNum) {
        // Called by the adapter, registered through setListener, with the number of checked rows,
        // so the presenter can decide whether the select-all box should follow.
        presenter.onItemChecked(checkNum);
    }

    @Override
    public void closePopWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public void initAfterView() {
        Logger.logInfo("syj", "InvestorsActivity AfterViews");
        findViewById(R.id.slide_listView).setVisibility(View.GONE);
        lv_investor.setVisibility(View.VISIBLE);
        img_1 = (ImageView) ll_investment.findViewById(R.id.img);
        img_2 = (ImageView) ll_industry.findViewById(R.id.img);
        tv_2 = (TextView) ll_industry.findViewById(R.id.tv);
        tv_1 = (TextView) ll_investment.findViewById(R.id.tv);
        tv_2.setText("行业");
        ll_investment.setOnClickListener(this);
        ll_industry.setOnClickListener(this);

        // The footer is added only when the list has none, so running this setup again does not
        // stack a second load-more footer; it is also added before setAdapter, which older Android
        // versions require.
        if (lv_investor.getFooterViewsCount() == 0) {
            mFootView = (FooterView)
                    LayoutInflater.from(myContext).inflate(
                            R.layout.load_more, null);
            lv_investor.addFooterView(mFootView);
        }

        investorAdapter = new InvestorAdapter(myContext);
        lv_investor.setAdapter(investorAdapter);

        lv_investor.setOnItemClickListener(this);
        cb_all_invest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A user tap selects or clears every row, while a change made by setAllCheck only
                // restores the flag.
                if (clickAllcheck) {
                    presenter.checkAll(isChecked);
                } else {
                    clickAllcheck = true;
                }

            }
        });
        scroll();
        investorAdapter.setListener(this);
        mPopupWindow = new CatalogPopup(InvestorsActivity.this);
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setText("投资者信息");
        ll_search.setVisibility(View.GONE);
        base_search.setFocusable(true);
        base_search.setFocusableInTouchMode(true);
        base_search.setOnEditorActionListener(this);
        ((TextView) ((LinearLayout) findViewById(R.id.listview_mine_none)).findViewById(R.id.empty_text)).setText("未获取到相关内容");
        // Every view, listener and the popup exist by now, so the presenter can start loading and
        // push data back into them.
        presenter.reset();
    }

    @Override
    protected void initView() {
        super.initView();
        mRightTextView.setVisibility(View.GONE);
        mRightImageView.setVisibility(View.VISIBLE);
        mRightImageView.setImageResource(R.mipmap.icon_region_query);
        // The right title icon opens the area picker in place of the right-hand text action hidden
        // above.
        mRightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.showAreaPicker();
            }
        });
    }

    private InvestorAdapter investorAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logInfo("syj", "onActivityResult---" + requestCode + "   " + resultCode);
        // Only this exact request and result code pair makes the list reload; any other return is
        // ignored.
        if (requestCode == 11030 && resultCode == 11031) {
            presenter.refresh();
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.ll_investment://金额
                presenter.showCatalogPopup(arg0);
                break;
            case R.id.ll_industry://行业
                presenter.showIndustryPopup(arg0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investors);
        // The presenter is created first because the bound listeners and initAfterView call it,
        // and ViewInjector must fill the @BindView fields before initAfterView touches them.
        presenter = new InvestorPresenter(myContext, this);
        ViewInjector.inject(this);
        initAfterView();

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The trimmed query is read before the field is cleared so the search text is not
            // lost; returning false leaves the editor's default handling in place.
            String editable = base_search.getEditableText().toString().trim();
            base_search.setText("");
            hideKeyBoard();
            presenter.onMessage(editable);
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // One handler serves both the investor list and the hot-city grid, so it routes by the
        // parent's id; any other id is ignored.
        switch (parent.getId()) {
            case R.id.lv_investor:
                presenter.onListItemClick(position);
                break;
            case R.id.grid_hotcity:
                presenter.onPopupItemSelected(position);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void scroll() {
        lv_investor.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // getCount includes the footer, so with 20 investors the count is 21 and
                        // loading starts when position 20, the footer, is the last visible row
                        // after scrolling stops.
                        if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                            presenter.loadMore();
                        }
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    public void setAdapterData(ArrayList<InvestorData> data) {
        investorAdapter.setInvestors(data);
    }

    @Override
    public void setAllCheck(boolean checked) {
        // The early return when the box already matches matters: CompoundButton notifies its
        // listener only when the state changes, so clearing the flag without a change would leave
        // it false and swallow the user's next tap.
        if (cb_all_invest.isChecked() && checked
                || !cb_all_invest.isChecked() && !checked)
            return;
        clickAllcheck = false;
        cb_all_invest.setChecked(checked);
    }

    @Override
    public void setFootViewLoading() {
        mFootView.showLoading();
    }

    @Override
    public void setFootViewNomore() {
        mFootView.showNoMore();
    }

    @Override
    public void setFootViewpreLoad() {
        // Returns the footer to its idle state with an empty message array.
        mFootView.showIdle(new String[0]);
    }

    @Override
    public void setTv1(String text) {
        // tv_1 is the label inside the investment filter and tv_2 the one inside the industry
        // filter, so the presenter can show the current choice.
        tv_1.setText(text);
    }

    @Override
    public void setTv2(String text) {
        tv_2.setText(text);
    }

    @Override
    public void showPopWindow(View view, ArrayList<CatalogData> datas) {
        // The activity itself is passed to the popup as its callback object.
        mPopupWindow.show(view, datas, this);
    }

    public void viewClick(View v) {
        // Routes the two download buttons by id: one hands the chosen rows to the presenter, the
        // other opens the download list.
        switch (v.getId()) {
            case R.id.btn_download:
                presenter.downloadChosen();
                break;
            case R.id.btn_download_customer:
                presenter.openDownloadList();
                break;
            default:
                break;
        }
    }
}
