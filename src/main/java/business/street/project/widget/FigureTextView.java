/*
 * Paints a two-colour bar split at a percentage, with the percentage plus a fixed suffix written
 * in white and centred in the left part, using the TextView's text size. The setters only store
 * values, and nothing is drawn until show() turns drawing on and invalidates. A later setter call
 * does not trigger a redraw by itself. This onDraw does not call the superclass, so the TextView's
 * own text is not drawn.
 */
package business.street.project.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class FigureTextView extends TextView
{
    /**
     * Both colours are parsed with Color.parseColor on every draw, so each string must be in a
     * form it accepts, such as "#rrggbb", or onDraw throws.
     */
    private String leftColor = "#ffffff";
    private String rightColor = "#ffffff";
    private Paint paint;
    private Rect leftRect;
    private Rect rightRect;
    /**
     * The split position in hundredths of the width; with width 300 and percent 40 the left
     * rectangle covers 0..120 and the right covers 120..300.
     */
    private int percent;
    private boolean drawEnabled;

    public FigureTextView(Context context)
    {
        super(context);
        this.initPaints();
    }

    public FigureTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.initPaints();
    }

    public FigureTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.initPaints();
    }

    public void setLeftColor(String leftColor)
    {
        this.leftColor = leftColor;
    }

    public void setRightColor(String rightColor)
    {
        this.rightColor = rightColor;
    }

    public void setPercent(int percent)
    {
        this.percent = percent;
    }

    public void show()
    {
        drawEnabled = true;
        invalidate();
    }

    private void initPaints()
    {
        paint = new Paint();
        leftRect = new Rect();
        rightRect = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (drawEnabled)
        {
            paint.setColor(Color.parseColor(leftColor));
            leftRect.set(0, 0, getWidth() * percent / 100, getHeight());
            rightRect.set(getWidth() * percent / 100, 0, getWidth(), getHeight());
            canvas.drawRect(leftRect, paint);

            paint.setColor(Color.parseColor(rightColor));
            canvas.drawRect(rightRect, paint);

            paint.setTextSize(getTextSize());
            paint.setColor(Color.parseColor("#ffffff"));
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            // Centres the text vertically in the bar: with height 60, font top -30 and bottom 8,
            // baseline = 0 + (60 - 8 - 30) / 2 + 30 = 41, leaving 11 pixels above and below the
            // glyph box.
            int baseline = leftRect.top + (leftRect.bottom - leftRect.top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
            canvas.drawText(percent + "分", leftRect.centerX(), baseline, paint);
        }
    }
}
