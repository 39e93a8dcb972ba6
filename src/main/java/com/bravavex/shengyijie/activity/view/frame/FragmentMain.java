/*
 * Message tab host that switches between a conversation list and the contacts fragment inside its
 * own child container. onCreateView injects and click-binds the header views. initView then
 * creates a MessageTabPresenter, builds both child fragments and asks the presenter for the
 * current tab and the invitation count. The presenter drives the UI back through MainTabView:
 * setCurrentFragment updates the toggle's icon and label and swaps the visible child, and
 * setNoReadNum updates the badge. Each time the tab becomes visible again, the invitation count is
 * reloaded.
 */
package com.bravavex.shengyijie.activity.view.frame;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.EmptyType;
import com.bravavex.shengyijie.activity.common.util.BindView;
import com.bravavex.shengyijie.activity.common.util.ClickBind;
import com.bravavex.shengyijie.activity.common.util.ViewInjector;
import com.bravavex.shengyijie.activity.presenter.MessageTabPresenter;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.contract.MainTabView;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class FragmentMain extends Fragment implements View.OnClickListener, MainTabView {
    @ClickBind
    @BindView(viewId = R.id.fl_left)
    private FrameLayout fl_left;
    @ClickBind
    @BindView(viewId = R.id.tv_left)
    private TextView tv_left;
    @ClickBind
    @BindView(viewId = R.id.iv_right)
    private ImageView iv_right;
    @ClickBind
    @BindView(viewId = R.id.tv_no_read_num)
    private TextView tv_no_read_num;
    @ClickBind
    @BindView(viewId = R.id.edit_search)
    private EditText edit_search;
    private Context myContent;
    public MessageTabPresenter presenter;
    /**
     * Index 0 is the conversation list and index 1 the contacts fragment, matching the index
     * passed to setCurrentFragment.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * The child currently shown; null until the first checkFragment call, which then adds the
     * fragment instead of swapping.
     */
    public Fragment mCurFragment;
    private FragmentManager mFragmentManger;

    /**
     * Hides every attached child, then shows the chosen one. The first call adds it with commit,
     * and later calls add or show it with commitAllowingStateLoss, so a switch after state is
     * saved does not throw. Choosing the fragment already shown commits nothing. Example: current
     * is 0 and 1 is not yet added, so 0 is hidden, 1 is added, and mCurFragment becomes 1.
     * position must be 0 or 1, or get throws.
     */
    private void checkFragment(int position) {
        FragmentTransaction transaction = mFragmentManger.beginTransaction();
        Fragment fragment = mFragments.get(position);
        for (Fragment fragment1 : mFragments) {
            // Only fragments already attached can be hidden in this transaction.
            if (fragment1.isAdded()) {
                transaction.hide(fragment1);
            }
        }
        if (mCurFragment == null) {
            transaction.add(R.id.fragment_context2, fragment);
            transaction.commit();
        } else if (mCurFragment != fragment) {
            if (!fragment.isAdded()) {
                transaction.hide(mCurFragment).add(R.id.fragment_context2, fragment).commitAllowingStateLoss();
            } else {
                transaction.hide(mCurFragment).show(fragment).commitAllowingStateLoss();
            }
        }
        mCurFragment = fragment;
    }

    private FragmentContacts mContactFragment;
    MyConversationListFragment msgListFramgents;

    /**
     * Builds the conversation list fragment with a Rong IM conversationlist URI under this app's
     * package; each listed conversation type is set to false. myContent must already be set, and
     * initView assigns it before initFragment.
     */
    private Fragment getFragment() {
        msgListFramgents = new MyConversationListFragment();
        Uri uri = Uri.parse("rong://" + myContent.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//群组
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//讨论组
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//公共服务号
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//订阅号
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                .build();
        msgListFramgents.setUri(uri);
        return msgListFramgents;
    }

    private void initFragment() {
        mFragments.add(getFragment());
        mContactFragment = new FragmentContacts();
        mFragments.add(mContactFragment);
        // The child manager keeps these fragments in this fragment's container and lifecycle
        // rather than the activity's.
        mFragmentManger = getChildFragmentManager();
    }

    private void initView() {
        myContent = getActivity();
        presenter = new MessageTabPresenter(getActivity(), myContent, this);
        // With focus disabled, the search box acts as a button: a tap reaches onClick, which opens
        // search instead of letting the user type here.
        edit_search.setFocusable(false);
        edit_search.setFocusableInTouchMode(false);
        initFragment();
        // Runs after initFragment, so mFragments and mFragmentManger are ready if the presenter
        // calls setCurrentFragment.
        presenter.showCurrentTab();
        presenter.loadInvitationCount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, null);
        // Injection comes before initView because initView uses edit_search.
        ViewInjector.inject(this, view);
        ViewInjector.bindClickListeners(this, this);
        initView();
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Only three of the five click-bound views are handled; clicks on fl_left and
        // tv_no_read_num fall through.
        switch (v.getId()) {
            case R.id.tv_left:
                presenter.switchTab(v);
                break;
            case R.id.iv_right:
                presenter.handleClick(v);
                break;
            case R.id.edit_search:
                ((BaseActivity)getActivity()).hideKeyBoard();
                presenter.openSearch();
                break;
        }
    }

    @Override
    public void showToast(String info) {
    }

    @Override
    public void showDialog(String msg, boolean outside) {
    }

    @Override
    public void closeDialog() {
    }


    @Override
    public void Destory() {
    }


    @Override
    public void setCurrentFragment(int index) {
        // Index 0 shows the conversation list, so the toggle offers contacts; index 1 shows
        // contacts and offers messages. Any other index leaves the toggle as it is but still
        // reaches checkFragment.
        if (index == 0) {
            Drawable topLeft = ContextCompat.getDrawable(myContent, R.mipmap.top_news_contacts);
            // setCompoundDrawables needs explicit bounds, set here to the drawable's minimum size.
            topLeft.setBounds(0, 0, topLeft.getMinimumWidth(), topLeft.getMinimumHeight());
            tv_left.setCompoundDrawables(null, topLeft, null, null);
            tv_left.setText(R.string.contact);
        } else if (index == 1) {
            Drawable topLeft = ContextCompat.getDrawable(myContent, R.mipmap.top_news);
            topLeft.setBounds(0, 0, topLeft.getMinimumWidth(), topLeft.getMinimumHeight());
            tv_left.setCompoundDrawables(null, topLeft, null, null);
            tv_left.setText(R.string.message);
        }
        checkFragment(index);
    }


    @Override
    public void showEmptyView(EmptyType type) {

    }


    @Override
    public void setNoReadNum(int num) {
        // Above 99 shows "+99", 1 to 99 shows the number (7 shows "7"), and zero or a negative
        // count hides the badge while keeping its space.
        if (num > 0) {
            tv_no_read_num.setVisibility(View.VISIBLE);
            if (num > 99) {
                tv_no_read_num.setText("+99");
            } else {
                tv_no_read_num.setText(num + "");
            }
        } else {
            tv_no_read_num.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void showCallDialog(String title, String md5) {

    }

    @Override
    public void showPopWindow(boolean b) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only showing the tab, not hiding it, reloads the invitation count.
        if (!hidden) {
            presenter.loadInvitationCount();

        }
    }
}
