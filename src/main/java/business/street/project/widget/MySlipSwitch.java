/*
 * Draws an on/off switch from three bitmaps: an on or off background, plus a thumb that follows
 * the finger while dragging and rests at one end otherwise. setImageResource must run before the
 * view is measured, drawn or touched, because onMeasure, onDraw and onTouch all read the bitmaps.
 * The checked state changes only when the finger is released, decided by which half of the on
 * bitmap the release falls in. The listener is called only when notifyEnabled is true and the
 * state actually changed.
 */
package business.street.project.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 自定义的滑动开关，切换时不回调监听器的回调方法
 */
public class MySlipSwitch extends View implements View.OnTouchListener
{
    private Bitmap onBitmap;
    private Bitmap offBitmap;
    // 滑动中的按钮
    private Bitmap thumbBitmap;

    private boolean dragging = false;
    /** 点下去时的X坐标 **/
    private float downX;
    /** 当前的X坐标 **/
    private float currentX;
    /** 按钮真正要显示的横坐标 **/
    private float thumbX;
    /** 开关开时，thumb所在的矩形 **/
    private Rect onRect;
    /** 开关关时，thumb所在的矩形 **/
    private Rect offRect;

    private boolean checked = false;

    private ToggleListener listener;
    /** 是否激活切换监听，默认不监听 **/
    private boolean notifyEnabled = false;

    public MySlipSwitch(Context context)
    {
        super(context);
        initListener();
    }

    public MySlipSwitch(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initListener();
    }

    private void initListener()
    {
        setOnTouchListener(this);
    }

    /** Sets the three bitmaps; the thumb rests at the right end when on, at the left when off. */
    public void setImageResource(int onId, int offId, int thumbId)
    {
        onBitmap = BitmapFactory.decodeResource(getResources(), onId);
        offBitmap = BitmapFactory.decodeResource(getResources(), offId);
        thumbBitmap = BitmapFactory.decodeResource(getResources(), thumbId);
        // With an on bitmap 100 wide and a thumb 40 wide, onRect spans x 60..100 and offRect spans
        // x 0..40.
        onRect = new Rect(onBitmap.getWidth() - thumbBitmap.getWidth(), 0, onBitmap.getWidth(), thumbBitmap.getHeight());
        offRect = new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // An identity matrix draws the background at the view's origin.
        Matrix matrix = new Matrix();
        Paint paint = new Paint();

        // 把底图画上
        if (checked)
        {
            canvas.drawBitmap(onBitmap, matrix, paint);
        }
        else
        {
            canvas.drawBitmap(offBitmap, matrix, paint);
        }
        if (dragging)
        {
            // While dragging, the thumb is centred under the finger and then clamped below. With
            // width 100 and thumb 40: x = 80 gives 60, x = 10 gives -10 and is clamped to 0, and x
            // = 90 gives 70 and is clamped to 60.
            if (currentX > onBitmap.getWidth())
            {
                thumbX = onBitmap.getWidth() - thumbBitmap.getWidth();
            }
            else
            {
                thumbX = currentX - thumbBitmap.getWidth() / 2;
            }

        }
        else
        {
            if (checked)
            {
                thumbX = onRect.left;
            }
            else
            {
                thumbX = offRect.left;
            }
        }

        if (thumbX < 0)
        {
            thumbX = 0;
        }
        else if (thumbX > onBitmap.getWidth() - thumbBitmap.getWidth())
        {
            thumbX = onBitmap.getWidth() - thumbBitmap.getWidth();
        }
        // The thumb is drawn 3 pixels above the top edge.
        canvas.drawBitmap(thumbBitmap, thumbX, -3, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The incoming specs are ignored: the view is always as wide as the on bitmap and as tall
        // as the thumb.
        setMeasuredDimension(onBitmap.getWidth(), thumbBitmap.getHeight());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            // A press to the right of or below the background is not consumed, so the rest of that
            // gesture is not delivered here.
            if (event.getX() > onBitmap.getWidth()
                    || event.getY() > onBitmap.getHeight())
            {
                return false;
            }
            dragging = true;
            downX = event.getX();
            currentX = downX;
            break;

        case MotionEvent.ACTION_MOVE:
            currentX = event.getX();
            break;

        case MotionEvent.ACTION_UP:
            dragging = false;
            // Keeps the state from before the release so the listener fires only on an actual
            // change.
            boolean temp = checked;
            // Releasing at or past half the background width turns the switch on; with width 100,
            // x = 50 turns it on and x = 49.9 turns it off.
            if ((event.getX() >= (onBitmap.getWidth() / 2)))
            {
                checked = true;
            }
            else
            {
                checked = false;

            }
            if (notifyEnabled)
            {
                if (temp != checked)
                {
                    listener.onToggle(checked);
                }
            }
            break;
        }
        // 刷新动画
        invalidate();
        // Every handled event redraws the view and is consumed, so moves keep arriving for the
        // drag.
        return true;
    }

    public interface ToggleListener
    {
        public void onToggle(boolean turnOn);
    }
}
