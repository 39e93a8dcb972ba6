/*
 * Sizes the image view to a caller-given target width and height, shrinking both proportionally
 * when the longer side exceeds a square bound from NetworkUtil.dip2px(context, 230.0F). The
 * setters only store values and do not request layout, so they need to be called before the next
 * measure.
 */
package business.street.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bravavex.shengyijie.util.NetworkUtil;

public class MyImageView extends ImageView
{

	/**
	 * onMeasure overwrites these with the scaled size, so later measures start from the already
	 * shrunk values; if never set, both stay 0 and nothing is scaled.
	 */
	private float targetWidth;
	private float targetHeight;
	private float deviceWidth;
	/**
	 * Equal to deviceWidth, so the bound is square.
	 */
	private float deviceHeight;

	public MyImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// 最大显示宽度
		deviceWidth = NetworkUtil.dip2px(context, 230.0F);
		// 最大显示高度
		deviceHeight = deviceWidth;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Equal sides take this branch. With bound 460 and a target of 600x300, scale = 1.304,
		// giving 460x230.
		if (targetWidth >= targetHeight)// (1)宽图或(2)不宽不高 (3)正方形
		{
			if (targetWidth > deviceWidth)
			{
				float scale = targetWidth / deviceWidth;
				targetWidth = deviceWidth;
				targetHeight = targetHeight / scale;
			}
		}
		else if (targetHeight >= targetWidth)// (1)高图或(2)不宽不高
		{
			if (targetHeight > deviceHeight)
			{
				float scale = targetHeight / deviceHeight;
				targetHeight = deviceHeight;
				targetWidth = targetWidth / scale;
			}
		}

		setMeasuredDimension(
				MeasureSpec.makeMeasureSpec((int) targetWidth,
						MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec((int) targetHeight,
						MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom)
	{

		super.onLayout(changed, left, top, right, bottom);
	}

	public void setTargetWidth(float targetWidth)
	{
		this.targetWidth = targetWidth;
	}

	public void setTargetHeight(float targetHeight)
	{
		this.targetHeight = targetHeight;
	}

}
