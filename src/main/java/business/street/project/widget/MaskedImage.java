/*
 * Base for image views whose picture is cut to a shape supplied by a subclass through createMask.
 * onDraw opens an offscreen layer, draws the drawable stretched to the full view, then draws the
 * mask with DST_IN so only pixels under the mask's opaque area remain. Restoring the layer
 * composites the result onto the screen. The mask is built once and reused.
 */
package business.street.project.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public abstract class MaskedImage extends ImageView
{
  private Paint maskPaint;

  /**
   * Rebuilt only when missing or recycled, so a mask made at the first draw's size is kept even if
   * the view is later resized.
   */
  private Bitmap cachedBitmap;
  
  /**
   * DST_IN keeps the already drawn image and scales its alpha by the mask's alpha, cutting away
   * whatever lies under transparent mask pixels.
   */
  private static final Xfermode MASK_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
  
  public MaskedImage(Context context)
  {
    super(context);
  }
  
  public MaskedImage(Context context, AttributeSet attrs) 
  {
    super(context, attrs);
  }
  
  public MaskedImage(Context context, AttributeSet attrs, int defStyle) 
  {
    super(context, attrs, defStyle);
  }
  
  public abstract Bitmap createMask();
  
  @Override
  protected void onDraw(Canvas canvas) {
    Drawable drawable = getDrawable();
    // With no drawable, nothing is drawn at all, not even the superclass content.
    if(drawable == null)
    {
      return;
    }
    
    // Starting from the current save count lets the finally block restore correctly even if
    // saveLayer itself throws.
    int sc = canvas.getSaveCount();
    try {
      if (maskPaint == null)
      {
        maskPaint = new Paint();


        maskPaint.setFilterBitmap(false);
        maskPaint.setXfermode(MASK_XFERMODE);
      }
      
      // The offscreen layer confines DST_IN to the image; drawn straight onto the canvas, the mask
      // would also erase whatever the parent had drawn beneath this view.
      sc = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
      // The drawable is stretched to the view's full bounds, independent of any scale type.
      drawable.setBounds(0, 0, getWidth(), getHeight());
      drawable.draw(canvas);
      
      if(cachedBitmap == null || cachedBitmap.isRecycled())
      {
        cachedBitmap = createMask();
      }
      
      canvas.drawBitmap(cachedBitmap, 0f, 0f, maskPaint);
    }
    catch(Exception e)
    {
      StringBuilder sb = new StringBuilder();
      sb.append("Failed to draw masked image. View ID = ").append(getId());

      // A failure in drawing or mask creation is only logged with the view id, and the finally
      // block still restores the canvas.
      Log.e("MaskedImage", sb.toString(), e);
    }
    finally
    {
      canvas.restoreToCount(sc);
    }
  }
}
