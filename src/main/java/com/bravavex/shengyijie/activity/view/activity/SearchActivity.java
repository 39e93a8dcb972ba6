/*
 * Runs a live search whose kind of result is chosen by the SearchType in the searchType extra.
 * Each non-empty edit of the search box goes to SearchPresenter. The presenter calls back setData,
 * showEmptyView or setDataEmpty, and setData builds the adapter that fits the search type. Row
 * taps go back to the presenter by position, and the delete icon clears the box.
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
import com.bravavex.shengyijie.activity.presenter.SearchPresenter;
import com.bravavex.shengyijie.activity.view.adapter.CitySectionAdapter;
import com.bravavex.shengyijie.activity.view.adapter.GroupAdapter;
import com.bravavex.shengyijie.activity.view.adapter.List1Adapter;
import com.bravavex.shengyijie.activity.view.contract.ResultListView;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements TextWatcher, OnClickListener, OnItemClickListener, OnEditorActionListener,ResultListView{
	
	@BindView(viewId=R.id.common_list)
	private ListView mListView;
	
	private TextView empty_text;
	
	private ImageView empty_img;
	
	public static final String SEARCHTYPE = "searchType";
	
	private SearchType searchType;
	
	SearchPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		// Fills the @BindView fields such as mListView, so it must run after setContentView and
		// before mListView is used below.
		ViewInjector.inject(this);
		// A missing extra leaves searchType null. The presenter receives it as is, and setData
		// then matches no branch and sets no adapter.
		searchType = (SearchType) getIntent().getSerializableExtra(SEARCHTYPE);
		presenter  = new SearchPresenter(myContext, this, searchType);
		mListView.setOnItemClickListener(this);
		mTitleView.setVisibility(View.GONE);
		ll_search.setVisibility(View.VISIBLE);
		base_search.setFocusable(true);  
		base_search.setFocusableInTouchMode(true);  
		base_search.setOnEditorActionListener(this); //当输入法是搜索的时候
		base_search.addTextChangedListener(this);
		iv_delete_edit.setOnClickListener(this);
		LinearLayout emptyView = (LinearLayout) findViewById(R.id.listview_mine_none);
		empty_text = (TextView) emptyView.findViewById(R.id.empty_text);
		empty_img = (ImageView) emptyView.findViewById(R.id.empty_img);
		empty_text.setText(R.string.msg_search_none);
		empty_img.setImageResource(R.mipmap.picture_search_no);
		// The list shows this layout by itself whenever its adapter is empty. showEmptyView
		// changes its picture and text for the error cases.
		mListView.setEmptyView(emptyView);
		showKeyBoard(base_search);
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_delete_edit:{
			base_search.setText("");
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
		// Every keystroke that leaves text starts a new search. Clearing the box only hides the
		// delete icon, so the last results stay on screen.
		if(s.toString().length()>0){
			iv_delete_edit.setVisibility(View.VISIBLE);
			presenter.search(s.toString());
		}else{
			iv_delete_edit.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
		
	}

	
	
	

	public void setAdapter(BaseAdapter adapter) {
		
	}


	/**
	 * Builds a new adapter on each call, chosen by searchType. Product results also turn on the
	 * adapter's flags and show the right-hand title text 确定 (confirm). This class sets no click
	 * listener on that text.
	 */
	@Override
	public void setData(ArrayList list) {
		if(searchType == SearchType.SEARCH_GROUP){
			GroupAdapter adapter = new GroupAdapter(myContext, list);
			mListView.setAdapter(adapter);
		}else if(searchType == SearchType.SEARCH_CITY){
			CitySectionAdapter citySectionAdapter = new CitySectionAdapter(myContext, list,"");
			mListView.setAdapter(citySectionAdapter);
		}else if(searchType == SearchType.SEARCH_PRODUCT){
			List1Adapter adapter = new List1Adapter(myContext, list);
			mListView.setAdapter(adapter);
			adapter.setFlagVisible(true);
			mRightTextView.setText("确定");
			mRightTextView.setVisibility(View.VISIBLE);
		}else if(searchType == SearchType.SEARCH_PROJECT){
			List1Adapter adapter = new List1Adapter(myContext, list);
			mListView.setAdapter(adapter);
		}
	}
	
	@Override
	public void showEmptyView(EmptyType emptyType) {
		super.showEmptyView(emptyType);
		// Any other empty type gets only the base class handling and keeps the current picture and
		// text.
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



	/**
	 * Unlike the list's own empty view, this hides the list entirely and shows the base layout's
	 * empty panel with the given text.
	 */
	@Override
	public void setDataEmpty(String empty) {
		mListView.setVisibility(View.GONE);
		mEmptyLayout.setVisibility(View.VISIBLE);
		mEmptyTxtView.setText(empty);
	}
	
}
