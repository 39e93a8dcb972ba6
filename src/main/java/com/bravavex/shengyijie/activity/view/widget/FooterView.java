/*
 * A list footer with a progress bar and a status text, switched between three states: loading,
 * idle with an optional message, and no more items.
 */
package com.bravavex.shengyijie.activity.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;

/**
 * footer自定义.
 */
public class FooterView extends LinearLayout {

    private ProgressBar progressBar;
    private TextView textView;

    public FooterView(Context context) {
        super(context);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void showLoading(){
        progressBar.setVisibility(View.VISIBLE);
        textView.setText("加载中...");
    }

    /**
     * Only the first message is used. With none, or with a null array, the default "加载更多" is
     * shown.
     */
    public void showIdle(String... messages){
        String message = "加载更多";
        if(messages != null && messages.length > 0 ){
            message = messages[0];
        }
        progressBar.setVisibility(View.INVISIBLE);
        textView.setText(message);
    }

    public void showNoMore(){
        progressBar.setVisibility(View.INVISIBLE);
        textView.setText("没有更多啦");
    }



    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children are found only here, so the show methods work only after inflation from a
        // layout holding footer_progress and footer_text. Before that, the fields are null.
        progressBar = (ProgressBar) findViewById(R.id.footer_progress);
        textView = (TextView) findViewById(R.id.footer_text);
    }
}
