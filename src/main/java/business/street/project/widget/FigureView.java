/*
 * Draws a twelve-axis radar chart once show() is called. It draws four filled concentric
 * twelve-sided rings, largest first, then an axis line and a label at each outer vertex, then a
 * translucent polygon whose vertex distances come from values. Each onDraw recomputes the whole
 * chart from the current size. computeVertices fills vertexX/vertexY for one ring, and
 * buildPolygon with flag true also copies the outer ring into dataX/dataY so drawAxesAndLabels can
 * end the axes there. computeDataPoints then overwrites dataX/dataY with the data points, so this
 * call order must be kept.
 */
package business.street.project.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.bravavex.shengyijie.util.NetworkUtil;

public class FigureView extends View
{
    /**
     * One label per axis, in the same index order as the vertices; drawAxesAndLabels picks each
     * label's offset by this index.
     */
    private String[] labels = new String[] { "兴趣指数", "投资指数", "活跃指数", "抗压指数",
            "甄选指数", "行动指数", "投入指数", "成熟指数", "生意指数", "支持指数", "地利指数",
            "优势指数" };
    /**
     * Values use a 0..5 scale: 5 reaches the outer ring and each unit is one ring step. setValues
     * replaces the array, which needs at least pointCount entries or computeDataPoints indexes
     * past its end.
     */
    private float[] values = new float[]
    { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    private Paint gridPaint;
    private Paint textPaint;
    private Path path;
    private int centerX;
    private int centerY;
    private double radius;
    private int textSize;
    private final int pointCount = 12;
    /**
     * 30 degrees between neighbouring axes.
     */
    private final int sectorAngle = 360 / pointCount;
    private double[] vertexX = new double[pointCount];
    private double[] vertexY = new double[pointCount];
    /**
     * These first hold the outer ring's vertices, used as axis ends, and are then reused for the
     * data polygon's points.
     */
    private double[] dataX = new double[pointCount];
    private double[] dataY = new double[pointCount];
    private boolean drawEnabled;

    public FigureView(Context context)
    {
        super(context);
        this.initPaints();
    }

    public FigureView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.initPaints();
    }

    public FigureView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.initPaints();
    }

    public void setValues(float[] values)
    {
        this.values = values;
    }

    public void show()
    {
        drawEnabled = true;
        invalidate();
    }

    private void initPaints()
    {
        gridPaint = new Paint();
        textPaint = new Paint();
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (drawEnabled)
        {

            centerX = getWidth() / 2;
            centerY = getHeight() / 2;
            textSize = NetworkUtil.dip2px(getContext(), 13.0F);
            // 根据宽高中较短的一边计算半径
            if (getWidth() >= getHeight())
            {
                // A wide view takes the radius from the height minus six text sizes of label room;
                // with height 800 and textSize 39, (800 - 234) / 2.5 = 226.4.
                radius = (getHeight() - textSize * 6) / 2.5;
            }
            else
            {
                // A tall view leaves eleven text sizes across the width, because labels sit to the
                // left and right of the chart; a very narrow view gives a negative radius.
                radius = (getWidth() - textSize * 11) / 2.5;
            }
            gridPaint.setAntiAlias(true);

            // 画多边形边框
            computeVertices(radius);

            gridPaint.setColor(Color.parseColor("#fe9900"));

            // Only the outer ring passes true, so dataX/dataY receive the vertices where the axes
            // and labels will be drawn.
            buildPolygon(path, true, canvas, gridPaint);

            canvas.drawPath(path, gridPaint);

            // Path accumulates contours, so without a reset each ring would be drawn again with
            // every earlier ring's outline.
            path.reset();

            // The inner rings at 4/5, 3/5 and 2/5 of the radius line up with data values 4, 3 and
            // 2.
            computeVertices(radius * 4 / 5);
            gridPaint.setColor(Color.parseColor("#ffbf2a"));

            buildPolygon(path, false, canvas, gridPaint);

            canvas.drawPath(path, gridPaint);

            path.reset();

            computeVertices(radius * 3 / 5);
            gridPaint.setColor(Color.parseColor("#ffe16c"));

            buildPolygon(path, false, canvas, gridPaint);

            canvas.drawPath(path, gridPaint);

            path.reset();

            computeVertices(radius * 2 / 5);
            gridPaint.setColor(Color.parseColor("#ffe88e"));

            buildPolygon(path, false, canvas, gridPaint);

            canvas.drawPath(path, gridPaint);

            path.reset();

            // 画轴
            // 画轴上的文字
            drawAxesAndLabels(canvas);

            // 画数据部分
            computeDataPoints();
            // From here on dataX/dataY hold the data points, not the outer vertices.
            buildDataPath(path);

            // drawAxesAndLabels left the paint as a 10-pixel stroke; switching back to FILL fills
            // the data shape and also leaves the paint filled for the next pass's rings.
            gridPaint.setStyle(Paint.Style.FILL);
            // Alpha 0x80 makes the data polygon half transparent so the rings and axes show
            // through.
            gridPaint.setColor(Color.parseColor("#808cefb9"));
            canvas.drawPath(path, gridPaint);
        }
    }

    /**
     * Places vertex i at angle i*30+15 degrees, measured anticlockwise from the positive x axis
     * with screen y pointing up. The quadrant tests plus Math.abs give the same result as centerX
     * + cos*r and centerY - sin*r. For i = 0 and r = 100 the angle is 15, so x = centerX + 96.6
     * and y = centerY - 25.9.
     */
    private void computeVertices(double r)
    {
        for (int i = 0; i < pointCount; i += 1)
        {
            int angle = i * sectorAngle + sectorAngle / 2;
            if ((angle >= 0 && angle <= 90)
                    || (angle >= 90 * 3 && angle <= 90 * 4))
            {
                vertexX[i] = centerX
                        + Math.abs(Math.cos(angle * Math.PI / 180) * r);
            }
            else
            {
                vertexX[i] = centerX
                        - Math.abs(Math.cos(angle * Math.PI / 180) * r);
            }
            if (angle >= 0 && angle <= 90 * 2)
            {
                vertexY[i] = centerY
                        - Math.abs(Math.sin(angle * Math.PI / 180) * r);
            }
            else
            {
                vertexY[i] = centerY
                        + Math.abs(Math.sin(angle * Math.PI / 180) * r);
            }
        }
    }

    /**
     * Joins the vertices in index order after truncating them to whole pixels; close() adds the
     * edge from the last vertex back to the first.
     */
    private void buildPolygon(Path path, boolean flag, Canvas canvas, Paint paint)
    {
        int i;
        if (flag)
        {
            for (int j = 0; j < 12; j++)
            {
                dataX[j] = vertexX[j];
                dataY[j] = vertexY[j];
            }
        }
        for (i = 0; i < vertexX.length; i += 1)
        {
            if (i == 0)
            {
                path.moveTo((int) vertexX[i], (int) vertexY[i]);
            }
            else
            {
                path.lineTo((int) vertexX[i], (int) vertexY[i]);
            }
        }
        path.close();
    }

    /**
     * Draws each axis from the centre to its outer vertex with a wide translucent stroke, then
     * places its label by side. Axes 2-3 near the top are lifted one text size; axes 8-9 near the
     * bottom are lowered two text sizes. Axes 0-1 and 10-11 on the right start one text size past
     * the vertex, and axes 4-7 on the left are moved five text sizes left so the text ends near
     * the vertex.
     */
    private void drawAxesAndLabels(Canvas canvas)
    {
        gridPaint.setColor(Color.parseColor("#80fff4ca"));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(10);

        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#ff9a00"));
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextSize(textSize - 0);
        for (int i = 0; i < pointCount; i++)
        {
            canvas.drawLine(centerX, centerY, (int) dataX[i], (int) dataY[i],
                    gridPaint);
            if (i >= 2 && i <= 3)
            {
                if (i == 2)
                {
                    canvas.drawText(labels[i], 
                    		(int) (dataX[i] - textSize), (int) (dataY[i] - textSize),
                            textPaint);
                }
                else
                {
                    canvas.drawText(labels[i], (int) (dataX[i] - textSize * 3),
                            (int) (dataY[i] - textSize), textPaint);
                }
            }
            else if (i >= 8 && i <= 9)
            {
                if (i == 8)
                {
                    canvas.drawText(labels[i], 
                    		(int) (dataX[i] - textSize * 3), (int) (dataY[i] + textSize * 2),
                            textPaint);
                }
                else
                {
                    canvas.drawText(labels[i],
                    		(int) (dataX[i] - textSize),
                    		(int) (dataY[i] + textSize * 2), textPaint);
                }
            }
            else if ((i >= 0 && i <= 1) || (i >= 10 && i <= 11))
            {
                canvas.drawText(labels[i], 
                		(int) (dataX[i] + textSize),
                		(int) (dataY[i]), textPaint);
            }
            else
            {
                canvas.drawText(labels[i],
                		(int) (dataX[i] - textSize * 5), (int) (dataY[i]),
                        textPaint);
            }
        }
    }

    /**
     * Uses the same angles and sign handling as computeVertices, scaled by values[i] / 5. With
     * radius 200 and a value of 3, r = 120, which lands on the 3/5 ring. Because of Math.abs, a
     * negative value lands on the same side as its positive counterpart, and values above 5 fall
     * outside the outer ring.
     */
    private void computeDataPoints()
    {
        for (int i = 0; i < pointCount; i += 1)
        {
            int angle = i * sectorAngle + sectorAngle / 2;
            double r = radius * values[i] / 5;

            if ((angle >= 0 && angle <= 90)
                    || (angle >= 90 * 3 && angle <= 90 * 4))
            {
                dataX[i] = centerX
                        + Math.abs(Math.cos(angle * Math.PI / 180) * r);
            }
            else
            {
                dataX[i] = centerX
                        - Math.abs(Math.cos(angle * Math.PI / 180) * r);
            }
            if (angle >= 0 && angle <= 90 * 2)
            {
                dataY[i] = centerY
                        - Math.abs(r * Math.sin(angle * Math.PI / 180));
            }
            else
            {
                dataY[i] = centerY
                        + Math.abs(r * Math.sin(angle * Math.PI / 180));
            }
        }
    }

    /**
     * Traces the data points like buildPolygon traces a ring, truncating to pixels and closing
     * back to point 0.
     */
    private void buildDataPath(Path path)
    {
        for (int i = 0; i < dataX.length; i += 1)
        {
            if (i == 0)
            {
                path.moveTo((int) dataX[i], (int) dataY[i]);
            }
            else
            {
                path.lineTo((int) dataX[i], (int) dataY[i]);
            }
        }
        path.close();
    }
}
