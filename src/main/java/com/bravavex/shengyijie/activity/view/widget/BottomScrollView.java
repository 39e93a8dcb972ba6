/*
 * A ScrollView that calls a registered listener with true whenever a scroll leaves the bottom edge
 * of its content in view.
 */
package com.bravavex.shengyijie.activity.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class BottomScrollView extends ScrollView {

    /**
     * 当滚动到底部的时候的回调接口.
     */
    public interface OnScrollToBottomListener {
        public void onScrollToBottom(boolean isBottom);
    }

    private OnScrollToBottomListener listener;


    public BottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        //子视图的测量高度即内容的总高度

        View view0 = this.getChildAt(0);
        int viewHeight = view0.getMeasuredHeight();
        // This fires on every scroll change while the view is at or past the bottom, not once per
        // arrival. For example, child height 1500, view height 1000 and scrollY 500 give 1500 <=
        // 1500. It needs a child to exist.
        if(viewHeight<=getHeight()+getScrollY()){
            if(listener!=null){
                listener.onScrollToBottom(true);
            }
        }
    }

    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener){
        this.listener = listener;
    }
}
