/*
 * Clips the image drawn by MaskedImage to the ellipse inscribed in the view's bounds, so a square
 * view shows a circular picture.
 */
package business.street.project.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircularImage extends MaskedImage
{
  public CircularImage(Context context)
  {
    super(context);
  }

	public CircularImage(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public CircularImage(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}

	@Override
	public Bitmap createMask() 
	{
		final int width = getWidth();
		final int height = getHeight();
		// The mask matches the view's current size, so it is only valid once layout has given a
		// width and height; ARGB_8888 keeps the area outside the oval fully transparent.
		final Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(mask);
		// Only the paint's alpha matters to the DST_IN mask, so black just stands for fully
		// opaque, and anti-aliasing softens the edge of the cut.
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);

		final float wf = width;
		final float hf = height;
		RectF oval = new RectF(0, 0, wf, hf);
		canvas.drawOval(oval, paint);

		return mask;
	}

}
