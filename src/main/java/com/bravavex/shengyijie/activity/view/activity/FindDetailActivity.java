/*
 * Shows one FindListData item passed in the intent extra "data". The title and date go into text
 * views, and the content is unescaped, wrapped in a fixed HTML shell and loaded into a WebView.
 * The WebView stays hidden until its page finishes loading; then it is shown and any progress
 * dialog is dismissed.
 */
package com.bravavex.shengyijie.activity.view.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.Constants;

import data.FindListData;

public class FindDetailActivity extends BaseActivity {

    private FindListData mData;

    private TextView mFindTitleView;
    private TextView mDateView;
    WebView mWebView;
    ProgressDialog mProgressDialog;

    /**
     * Opening half of the HTML shell. Body text is laid out full width in 15px grey, and long
     * words break anywhere so content cannot widen the page. The base href placeholder is not
     * filled in by updateData.
     */
    private String htmlStart = "<!DOCTYPE HTML PUBLIC '-//W3C//DTD HTML 4.01 Transitional//EN'><html>" +
            "<head><base href='<%basePath%>'><meta http-equiv='Content-Type' content='text/html; charset=UTF-8'>" +
            "<meta name='viewport' content='width=device-width, initial-scale=1.0' /></head>" +
            "<body><div style='width:100%'><div style='width:100%;margin:0 auto;font-size:15px;color:grey;word-break:break-all'>";
    private String htmlEnd = "</div></div></body></html>";

    private void initWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();

        //设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        //设置编码方式
        webSettings.setDefaultTextEncodingName("utf-8");
        //设置排版方式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * Shows an indeterminate, cancellable dialog. Its cancel listener does nothing, so cancelling
     * only closes the dialog.
     */
    private void showProgressDialog(String message){
        mProgressDialog = ProgressDialog.show(this, null, message, true, true);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    /**
     * Skips everything when no data came in the intent. Each '<img' in the page gets a 100% width
     * style inserted, so images scale to the screen width. A tag written in another case, such as
     * '<IMG', is left as it is.
     */
    private void updateData() {
        if (mData != null) {
            mFindTitleView.setText(Constants.unescapeHtml(mData.title));
            mDateView.setText(Constants.unescapeHtml(mData.dateFormat));

            String str = Constants.unescapeHtml(mData.content);
            String htmlStr = htmlStart + str + htmlEnd;
            htmlStr = htmlStr.replace("<img", "<img style='width:100%;'");
            mWebView.loadDataWithBaseURL(null, htmlStr, "text/html", "utf-8", null);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mTitleView.setText("详情");
        mRightImageView.setImageResource(R.mipmap.icon_heart);

        mFindTitleView = (TextView) findViewById(R.id.find_detail_title);
        mDateView = (TextView) findViewById(R.id.find_detail_date);
        mWebView = (WebView) findViewById(R.id.find_detail_content);
        initWebView(mWebView);

        mWebView.setVisibility(View.GONE);
        // Replaces the plain client set in initWebView; this one reveals the WebView in
        // onPageFinished.
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                mWebView.setVisibility(View.VISIBLE);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
        });
        mRightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Null when the extra is missing, in which case updateData leaves the screen empty.
        mData = getIntent().getParcelableExtra("data");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_detail);
        updateData();
    }
}
