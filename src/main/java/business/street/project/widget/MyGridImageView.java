/*
 * Forces the image view to be square by giving it the same measured value for width and height.
 */
package business.street.project.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyGridImageView extends ImageView {

	
	
	public MyGridImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    // Both measured dimensions are taken from one value built from the incoming width spec,
	    // replacing the result of super.onMeasure.
	    int width = MeasureSpec.makeMeasureSpec(widthMeasureSpec,
	            MeasureSpec.EXACTLY);
	    setMeasuredDimension(width, width);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) 
	{
		super.onLayout(changed, left, top, right, bottom);
	}
	
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
