/*
 * Lets the user search products, mark results and confirm the choice with the title bar's
 * right-hand text. Each non-empty text goes to ProductSearchPresenter.onSearch. Row taps and the
 * confirm tap also go to the presenter, which answers through setData, showEmptyView and
 * setDataEmpty. Results get an adapter, with checkboxes, only when the searchType extra is
 * SEARCH_PRODUCT.
 */
package com.bravavex.shengyijie.activity.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.EmptyType;
import com.bravavex.shengyijie.activity.common.SearchType;
import com.bravavex.shengyijie.activity.common.util.BindView;
import com.bravavex.shengyijie.activity.common.util.ViewInjector;
import com.bravavex.shengyijie.activity.presenter.ProductSearchPresenter;
import com.bravavex.shengyijie.activity.view.adapter.List1Adapter;
import com.bravavex.shengyijie.activity.view.contract.ResultListView;

import java.util.ArrayList;

public class SearchWithSelectActivity extends BaseActivity implements TextWatcher, OnClickListener, OnItemClickListener, OnEditorActionListener,ResultListView{
	
	@BindView(viewId=R.id.common_list)
	private ListView mListView;
	
	private TextView empty_text;
	
	private ImageView empty_img;
	
	public static final String SEARCHTYPE = "searchType";
	
	private SearchType searchType;
	
	ProductSearchPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		ViewInjector.inject(this);
		searchType = (SearchType) getIntent().getSerializableExtra(SEARCHTYPE);
		presenter  = new ProductSearchPresenter(myContext, this, searchType);
		mListView.setOnItemClickListener(this);
		mTitleView.setVisibility(View.GONE);
		ll_search.setVisibility(View.VISIBLE);
		base_search.setFocusable(true);  
		base_search.setFocusableInTouchMode(true);  
		base_search.setOnEditorActionListener(this); //当输入法是搜索的时候
		base_search.addTextChangedListener(this);
		iv_delete_edit.setOnClickListener(this);
		// Taps on this text reach onClick, which forwards the base_right_txt id to
		// presenter.onConfirm along with the view.
		mRightTextView.setOnClickListener(this);
		mRightTextView.setText(R.string.ok);
		mRightTextView.setVisibility(View.VISIBLE);
		showKeyBoard(base_search);
		LinearLayout emptyView = (LinearLayout) findViewById(R.id.listview_mine_none);
		empty_text = (TextView) emptyView.findViewById(R.id.empty_text);
		empty_img = (ImageView) emptyView.findViewById(R.id.empty_img);
		mListView.setEmptyView(emptyView);
		
		// Called last, after empty_text and empty_img are assigned, so a callback from the
		// presenter into showEmptyView finds them set.
		presenter.showEmptyState();
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_delete_edit:{
			base_search.setText("");
			break;
		}
		// The tapped view itself is passed on, so the presenter decides what confirming means.
		case R.id.base_right_txt:{
			 presenter.onConfirm(v);
			 break;
		}
		default:
			break;
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(s.toString().length()>0){
			iv_delete_edit.setVisibility(View.VISIBLE);
			// Every keystroke that leaves text triggers onSearch. Clearing the box runs no search
			// and leaves the last results in place.
			presenter.onSearch(s.toString());
		}else{
			iv_delete_edit.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
		
	}

	
	
	

	public void setAdapter(BaseAdapter adapter) {
		
	}

	


	@Override
	public void showEmptyView(EmptyType emptyType) {
		super.showEmptyView(emptyType);
		if(emptyType==EmptyType.Empty_TYPE_NET_ERROR){
			empty_img.setImageResource(R.mipmap.picture_network_no);
			empty_text.setText(R.string.net_error);
		}else if(emptyType==EmptyType.Empty_TYPE_SEARCHNOTHING){
			empty_text.setText(R.string.msg_search_none);
			empty_img.setImageResource(R.mipmap.picture_search_no);
		}
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		presenter.onItemClick(position);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Hides the keyboard and returns false, so the editor still performs its default action
		// for the key.
		base_search.getEditableText().toString().trim();
		hideKeyBoard();
		return false;
	}



	@Override
	public void setDataEmpty(String empty) {
		mListView.setVisibility(View.GONE);
		mEmptyLayout.setVisibility(View.VISIBLE);
		mEmptyTxtView.setText(empty);
	}



	@Override
	public void setData(ArrayList list) {
		// A null or empty result hides the list and shows the base empty panel with a fixed
		// message meaning no matching information was found. A non-empty result builds a new
		// adapter, with checkboxes and flags on, only for SEARCH_PRODUCT. For any other type the
		// list keeps its previous adapter.
		if(list == null || list.size() == 0){
			setDataEmpty("没有查到相关信息");
		}else{
			if(searchType == SearchType.SEARCH_PRODUCT){
				List1Adapter adapter = new List1Adapter(myContext, list);
				mListView.setAdapter(adapter);
				adapter.setCheckBoxVisible(true);
				adapter.setFlagVisible(true);
			}
		}
	}
}
