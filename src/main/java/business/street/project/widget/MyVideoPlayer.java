/*
 * Declares the two inflation constructors and an onMeasure that only calls VideoView's, so this
 * view measures and behaves like a plain VideoView.
 */
package business.street.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyVideoPlayer extends VideoView {

	public MyVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
