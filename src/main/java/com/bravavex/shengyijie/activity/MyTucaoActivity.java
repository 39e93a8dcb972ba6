/*
 * Shows the signed-in user's own posts (from 0) or the posts they joined in on (from 1) in a
 * pull-to-refresh list, loaded a page at a time, and lets them add comments inline. onCreate reads
 * the mode, binds the views in exitApp and hands the shared callback to executeRequest. getUrl and
 * addParams supply the path and the user id, from and offset values for that request. Each reply
 * goes through callback.call into handleTucaoResponse, where loadedCount decides whether the rows
 * replace the list or are appended to it. comment() opens a reusable input dialog whose send key
 * starts a CommentTask; the commenting flag keeps to one post at a time.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import business.street.project.adapter.TucaoAdapter;
import business.street.project.libpull.PullToRefreshListView;
import business.street.project.widget.CommentInputDialog;

import com.bravavex.shengyijie.activity.view.activity.user.SubLoginActivity;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.bean.TucaoBean;
import com.bravavex.shengyijie.bean.TucaoBean.CommentContent;
import com.bravavex.shengyijie.config.ApiUrls;
import com.bravavex.shengyijie.parser.JsonParser;
import com.bravavex.shengyijie.util.NetworkUtil;
import com.bravavex.shengyijie.util.ToastUtil;
import com.bravavex.shengyijie.util.UserPrefs;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTucaoActivity extends BaseActivity implements View.OnClickListener {
	
	private String titleText;
	ImageView backButton;
	public String keyword;
	View loadMoreView;
	private View loadingView;
	private TextView loadMoreText;
	
	/**
	 * 1 selects the posts the user took part in and anything else selects their own posts; it sets
	 * the title and is sent back as the from value.
	 */
	int fromType;
	
	/**
	 * The server's count field, compared with loadedCount to decide whether the load-more footer
	 * stays and whether scrolling may ask for more.
	 */
	private int totalCount;
	/**
	 * Rows held so far; it is the offset sent with each request, and 0 tells handleTucaoResponse
	 * to replace the list rather than append.
	 */
	int loadedCount = 0;
	ListView listView;
	PullToRefreshListView refreshListView;
	ArrayList<TucaoBean> tucaoList;
	
	private TucaoAdapter adapter;
	
	private RelativeLayout emptyLayout, searchLayout;
	private TextView emptyText;
	
	InputMethodManager inputMethodManager;
	boolean initialized;
	// true while a comment is being posted
	boolean commenting;
	/**
	 * Set by comment() before the dialog opens and read by CommentTask both when posting and when
	 * it builds the local comment entry.
	 */
	String toUserId;
	String toUserName;
	View rootView;
	RelativeLayout titleLayout;
	/**
	 * Comment input dialog, created once in exitApp and reused for every comment; its input is
	 * cleared after each post.
	 */
	CommentInputDialog loadingDialog;
	Handler handler;
	
	@Override
    protected void onCreate(@SuppressWarnings("unused") final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(this, R.layout.tucao_layout, null);
        setContentView(rootView);
        
        // Falls back to 0, the user's own posts, when the launching intent has no from extra.
        fromType = getIntent().getIntExtra("from", 0);
        
        // The progress indicator is hidden again either in callback.call or in the offline branch
        // below.
        showProgress();
    	
    	if(fromType == 1) {
    		titleText = "我参与的交流";
    	} else {
    		titleText = "我的交流";
    	}
    	
        handler = new Handler();
        
        // Must run after titleText is chosen, because it writes that text into the title bar.
        exitApp();
        
        // With no connection nothing is requested; the list stays empty until a later
        // pull-to-refresh.
        if(NetworkUtil.isConnected()) {
        	keyword = "";
        	executeRequest(callback);
        } else {
        	ToastUtil.show("网络未连接");
        	hideProgress();
        }
    }
	
	
	/**
	 * Binds the title bar, list and load-more footer and installs the listeners; the back button
	 * and search bar are hidden and the right-hand menu icon becomes the upload button.
	 */
	private void exitApp() {
		ImageView rightButton = (ImageView) findViewById(R.id.project_menu);
		backButton = (ImageView)findViewById(R.id.bt_back);
		backButton.setVisibility(View.GONE);
		
		titleLayout = (RelativeLayout) findViewById(R.id.i_title);
		
		((TextView) findViewById(R.id.title_name)).setText(titleText);
		
		loadingDialog = new CommentInputDialog(this);
		
		rightButton.setOnClickListener(this);
		
		rightButton.setBackgroundResource(R.drawable.uptucao);
		
		refreshListView = (PullToRefreshListView) findViewById(R.id.pl_tucao_layout);
		
		findViewById(R.id.bt_back).setOnClickListener(this);
		
		searchLayout = (RelativeLayout) findViewById(R.id.rv_search);
		searchLayout.setVisibility(View.GONE);

		emptyLayout = (RelativeLayout) findViewById(R.id.null_small_list);

		emptyText = (TextView) findViewById(R.id.tv_none_text);
		emptyText.setText("没有相关交流信息");
		
		// The footer is inflated once here and only added or removed later by handleTucaoResponse,
		// depending on whether more rows remain.
		loadMoreView = LayoutInflater.from(MyApplication.instance.appContext).inflate(R.layout.loadmore_layout, null);
		loadingView = loadMoreView.findViewById(R.id.llyt_loading);
		loadMoreText = (TextView) loadMoreView.findViewById(R.id.txt_more);
		
		listView = (ListView) refreshListView.getRefreshableView();
		
		refreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				keyword = "";
				// Zeroing the offset makes handleTucaoResponse replace the list with the first
				// page.
				loadedCount = 0;
				executeRequest(callback);
			}
		});
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView arg0, int scrollState) {
				int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
				int lastIndex = itemsLastIndex + 1;// 加上底部的loadMoreView项
				// Example: with 10 rows the footer sits at position 10; once position 10 is the
				// last visible one, scrolling stops, 10 < totalCount 25 and no spinner is showing,
				// a request with offset 10 goes out. The spinner check keeps a second request from
				// starting while one is pending.
				if (loadedCount < totalCount && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& loadingView.getVisibility() != View.VISIBLE
	                    && lastIndex == arg0.getLastVisiblePosition()) {
					loadedCount = adapter.getCount();
					keyword = "";
					setLoadingVisible(true);
					executeRequest(callback);
	            }
			}
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
			}
		});
	}

	/**
	 * Swaps the footer between its text and its spinner; the spinner's visibility also tells the
	 * scroll listener that a page is still loading.
	 */
	private void setLoadingVisible(boolean visible) {
		loadMoreText.setVisibility(visible ? View.GONE : View.VISIBLE);
		loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	// shows the list when show is true, otherwise the empty view
	private void setEmptyVisible(boolean show) {
		emptyLayout.setVisibility(show ? View.GONE : View.VISIBLE);
		refreshListView.setVisibility(show ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		Intent it;
		
		switch(v.getId()) {
		case R.id.project_menu:
			// A user who still has to log in goes to the login screen, tagged with the className
			// extra FragmentFour, instead of the upload screen.
			if(NetworkUtil.needLogin(this)) {
				it = new Intent(this, SubLoginActivity.class);
				it.putExtra("className", "FragmentFour");
				startActivity(it);
			} else {
				startActivity(new Intent(this, TucaoUpload.class));
			}
			break;
		}
	}
	
	/**
	 * Builds a fresh adapter when none exists or at most 10 rows are loaded, as on the first page;
	 * beyond that it only calls notifyDataSetChanged, which keeps the current scroll position
	 * instead of resetting the list.
	 */
	public void resetPosition() {
		if(adapter == null || loadedCount <= 10) {
			adapter = null;
			adapter = new TucaoAdapter(MyTucaoActivity.this, tucaoList, handler, 0, new TucaoItemClickListener());
			
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Shared by every list request: any exception while parsing becomes a network-unstable toast,
	 * and the finally block always ends the pull animation and the footer spinner. onFailure only
	 * hides the spinner.
	 */
	ResponseCallback<HttpRes> callback = new ResponseCallback<HttpRes>(this) {
        @Override
        public void call(HttpRes res) {
            try {
                handleTucaoResponse(res);
            } catch (final Exception e) {
                ToastUtil.show("网络不稳定，请稍后重试");
            } finally {
            	refreshListView.completeRefresh();
            	setLoadingVisible(false);
            }
            hideProgress();
        }

        @Override
        protected void onFailure(HttpException error, String msg) {
            setLoadingVisible(false);
        }
    };
    
    /**
     * Rows are appended only when a non-empty list exists and loadedCount is not 0, which is the
     * case for scroll-triggered pages; otherwise the parsed page replaces the list. Example: count
     * 25 and a first page of 10 add the footer; once later pages bring loadedCount to 25 the
     * footer is removed.
     */
    public void handleTucaoResponse(HttpRes res) throws JSONException {
    	JSONObject jobj = new JSONObject(res.getJson());
        if(jobj.getInt("code") == 200) {
        	if(tucaoList != null && tucaoList.size() != 0 && loadedCount != 0) {
	    		ArrayList<TucaoBean> beanList = JsonParser.parseTucaoList(jobj.getJSONArray("msg"));
	    		tucaoList.addAll(beanList);
        	} else {
        		setEmptyVisible(true);
        		tucaoList = JsonParser.parseTucaoList(jobj.getJSONArray("msg"));
        	}
        	loadedCount = tucaoList.size();
        	totalCount = jobj.getInt("count");
        	if(totalCount > loadedCount) {
        		// The footer count check stops the same footer from being added twice.
        		if(listView.getFooterViewsCount() == 0) {
            		listView.addFooterView(loadMoreView);
        		}
        	} else {
        		if(listView.getFooterViewsCount() != 0) {
        			listView.removeFooterView(loadMoreView);
        		}
        	}
        	resetPosition();
		} else {
			// A body code other than 200 hides the list and shows the no-content view.
			setEmptyVisible(false);
		}
    }
    
    /**
     * Posts one comment off the UI thread, then on the UI thread adds it to the post's comment
     * list and refreshes that post's comment views.
     */
    class CommentTask extends AsyncTask {

        private ArrayList<CommentContent> comments;
        private String content;
        private String targetId;
        private int isReply;
        private TucaoAdapter.CommentAdapter commentAdapter;
        private ListView commentList;
        private RelativeLayout commentLayout;
        private int position;
        private TextView countView;
        private TucaoBean tucao;
        private int replyType;
        private ArrayList dataList;
        private View moreView;
        private LinearLayout container;
        
        public CommentTask(TucaoBean tucao, String targetId, int replyType, int isReply, String content, TucaoAdapter.CommentAdapter commentAdapter, TextView countView, ArrayList<CommentContent> comments, RelativeLayout commentLayout, ListView commentList, int position, LinearLayout container, View moreView, ArrayList dataList) {
        	this.countView = countView;
        	this.tucao = tucao;
        	this.isReply = isReply;
        	this.targetId = targetId;
        	this.content = content;
        	this.comments = comments;
        	this.commentAdapter = commentAdapter;
			this.commentList = commentList;
			this.commentLayout = commentLayout;
			this.position = position;
			this.replyType = replyType;
			this.container = container;
			this.moreView = moreView;
			this.dataList = dataList;
        }
        
        @Override
        protected Object doInBackground(Object... arg0) {
            // comment() calls execute with a String[], which arrives here as that array, so the
            // cast holds; postComment itself sends the content field.
            return postComment((String[]) arg0);
        }
        
        @Override
        protected void onPostExecute(Object result) {
            handleResult((HttpRes) result);
        }
        
        protected HttpRes postComment(String... args) {
            // Stays null if the call throws; handleResult then fails inside its own try, and its
            // finally still clears commenting.
            HttpRes r = null;
            try {
            	r = MyApplication.instance.api.addComment(ApiUrls.BASE_URL + ApiUrls.COMMENT_PATH, UserPrefs.getUserId(MyTucaoActivity.this), toUserId, targetId, isReply, content);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return r;
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        
        protected void handleResult(HttpRes res) {
            try {
                JSONObject json = new JSONObject(res.getJson());
                // Success needs both the HTTP status and the body's code to be 200; the msg field
                // then holds the name stored as the comment's sender name.
                if (res.getStateCode() == 200) {
                	if(json.getInt("code") == 200) {
                		
	                	String name = json.getString("msg");
	                	
	                	// CommentContent is an inner class, so a new TucaoBean serves only as its
	                	// enclosing instance.
	                	CommentContent cContent = new TucaoBean().new CommentContent();
	                	cContent.setIs_reply(isReply);
	                	cContent.setContent(content);
	                	cContent.setTo_name(toUserName);
	                	cContent.setUser_to(toUserId);
	                	cContent.setUser_from(UserPrefs.getUserId(MyTucaoActivity.this));
	                	cContent.setFrom_name(name);
	                	
	                	comments.add(cContent);
	                	
	                	tucao.setComment_content(comments);
	                	
	                	// With more than one comment the comment list is already on screen and
	                	// only needs a refresh; the first comment goes through
	                	// adapter.showComments to build the comment area.
	                	if(comments.size() > 1) {
	                		commentAdapter.notifyDataSetChanged();
	                	} else {
	                		adapter.showComments(comments, commentLayout, commentList, commentAdapter, tucao, position, countView, container, moreView, dataList);
	                	}
	                	handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								setLoadingVisible(false);
							}
						}, 100);
		        		
                	} else {
                		ToastUtil.show(json.getString("msg"));
		        	}
                	
                	// Runs for any HTTP 200 reply, even when the body code rejected the comment,
                	// so the dialog is cleared and closed either way.
                	if(loadingDialog != null) {
		        		loadingDialog.getInput().setText("");
		        		loadingDialog.dismiss();
		        	}
		        	
                } else {
                	// On a non-200 HTTP status the dialog stays open with the typed text.
                	MyApplication.appHelper.onRequestFailed();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
            	// Always cleared so that the next send key press can post again.
            	commenting = false;
            }
        }
    }
    
    /**
     * Opens the comment input for a post (isReply 0) or a reply to the writer of one of its
     * comments (isReply 1); the input's send key posts it through CommentTask.
     */
    @SuppressWarnings("rawtypes")
    public void comment(final TucaoBean tucao, final String targetId, final int isReply, String toId, String toName,
    		final TucaoAdapter.CommentAdapter commentAdapter, final TextView countView, final ArrayList<CommentContent> comments,
    		final RelativeLayout commentLayout, final ListView commentList, final int position, final LinearLayout container,
    		final View moreView, final ArrayList dataList) {
    	// Stored on the activity, where the next CommentTask reads them.
    	toUserId = toId;
    	toUserName = toName;
    	loadingDialog.getInput().setHint(isReply == 1 ? "回复" + toName : "评论");
    	// Replaced on every call, so the send key only ever posts to the latest target.
    	loadingDialog.getInput().setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
				String content = v.getText().toString().trim();
				// Text that is empty after trimming, or a press while a post is pending, is
				// ignored.
				if (!commenting && content.length() > 0) {
					commenting = true;
					new CommentTask(tucao, targetId, isReply, isReply, content, commentAdapter, countView, comments,
							commentLayout, commentList, position, container, moreView, dataList).execute(new String[] { content });
				}
				// Returns true even when nothing is sent, so the action counts as handled.
				return true;
			}
		});
    	loadingDialog.show();
    }

    /** A page of the user's posts (from 0) or of those they commented on (from 1), after the rows loaded. */
    @Override
    protected String getUrl(ResponseCallback<?> callback) {
    	return "mobile_tucao/getMyTucao";
    }

    @Override
    protected void addParams(ResponseCallback<?> callback, RequestParams params) {
    	// The offset is loadedCount: 0 after a refresh, and the adapter's row count when the
    	// scroll listener asks for more.
    	params.a("user_id", UserPrefs.getUserId(this));
    	params.a("from", String.valueOf(fromType));
    	params.a("offset", String.valueOf(loadedCount));
    }

    class TucaoItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		}
    	
    }
}
