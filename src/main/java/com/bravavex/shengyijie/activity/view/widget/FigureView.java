/*
 * Draws a twelve-axis radar chart: four nested twelve-sided rings, a spoke and a label for each
 * axis, and a filled polygon for the values. Nothing is drawn until show() is called; each onDraw
 * then derives the centre, text size and radius from the current view size. Drawing passes through
 * shared arrays in a fixed order. The first ring's vertices are copied into pointX/pointY to serve
 * as spoke ends for drawLabels, and only afterwards does getFirgureLocation overwrite them with
 * the value points for buildPolygon.
 */
package com.bravavex.shengyijie.activity.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.bravavex.shengyijie.activity.common.CommonUtils;

/**
 *         功能: 12项指标雷达图. 
 */
public class FigureView extends View {

    /**
     * 维度的名称.
     */
    private String[] dimensionNames = {"兴趣指数", "投资指数", "活跃指数", "抗压指数","甄选指数","行动指数",
    		"投入指数","成熟指数","生意指数","支持指数", "地利指数", "优势指数"};

    /**
     * 图形维度的项数.
     */
    private final int count = 12;

    /**
     * 每个扇区的角度(度).
     */
    private final int sectorAngle = 30;

    /**
     * One value per axis on a 0..5 scale: 5 reaches the outer ring and 0 sits at the centre.
     */
    private float[] figureValues = {0,0,0,0,0,0,0,0,0,0,0,0};

    /**
     * 笔.
     */
    private Paint linePaint;
    private Paint textPaint;
    private Path path;

    /**
     * 圆心坐标.
     */
    private int centerX;
    private int centerY;

    /**
     * 圆的半径.
     */
    private double radius;

    private int textSize;

    /**
     * 当前一圈多边形的顶点坐标.
     */
    private double[] outerX = new double[count];
    private double[] outerY = new double[count];
    
    private boolean ready;
    
    /**
     * These hold the outer ring's vertices while the labels are drawn and the value points
     * afterwards; which one depends on how far onDraw has got.
     */
    private double[] pointX = new double[count];
    private double[] pointY = new double[count];

    



    public FigureView(Context context) {
        super(context);
        initPaints();
    }

    public FigureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public FigureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * 设置各点坐标.
     * @param radius
     */
    private void computeVertices(double radius) {
        for (int i = 0; i < count; i++) {
            // Axis i points at i*30+15 degrees counter-clockwise from the right (15, 45 ... 345).
            // The Math.abs quadrant checks amount to x = centerX + cos*r and y = centerY - sin*r,
            // with y flipped because screen y grows downward. For example, r 100 and i 0 give x =
            // centerX + 96.6 and y = centerY - 25.9.
            int angle = i * sectorAngle + sectorAngle / 2;
            double x=0;
            double y=0;

            if ((angle >= 0 && angle <= 90) || (angle >= 270 && angle <= 360)) {
                x = centerX + Math.abs(Math.cos(angle * Math.PI / 180) * radius);
            } else {
                x = centerX - Math.abs(Math.cos(angle * Math.PI / 180) * radius);
            }

            if (angle >= 0 && angle <= 180) {
                y = centerY - Math.abs(Math.sin(angle * Math.PI / 180) * radius);
            } else {
                y = centerY + Math.abs(Math.sin(angle * Math.PI / 180) * radius);
            }
            outerX[i] = x;
            outerY[i] = y;
        }
    }

    private void drawLabels(Canvas canvas){
    	linePaint.setColor(Color.parseColor("#80fff4ca"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(10);
        
        textPaint.setAntiAlias(true);
    	textPaint.setColor(Color.parseColor("#ff9a00"));
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextSize(textSize);
        
        for (int i = 0; i < count; i++) {
        	//画发射线
        	canvas.drawLine(centerX, centerY, (int)pointX[i], (int)pointY[i], linePaint);
        	
        	// Labels are offset by side. Axes 2 and 3 lie above the centre and are raised one text
        	// size and moved left. Axes 8 and 9 lie below and are lowered two text sizes. Axes 0,
        	// 1, 10 and 11 point right and start one text size past the spoke end. Axes 4 to 7
        	// point left and start five text sizes before it.
        	if(i >= 2 && i <= 3){ 	//2-3号方块要重算一下x，右边框是对准连接线, 右边框是看得到的文字.
        		if(i == 2){
        			canvas.drawText(dimensionNames[i], (int)(pointX[i] - textSize), (int)(pointY[i] - textSize), textPaint);	
        		}else{
        			canvas.drawText(dimensionNames[i], (int)(pointX[i] - 3 * textSize), (int)(pointY[i] - textSize), textPaint);
        		}
        	}else if(i >= 8 && i <= 9){
        		if(i == 8){
        			canvas.drawText(dimensionNames[i], (int)(pointX[i] - 3 * textSize), (int)(pointY[i] + 2 * textSize), textPaint);
        		}else{
        			canvas.drawText(dimensionNames[i], (int)(pointX[i] - textSize), (int)(pointY[i] + 2 * textSize), textPaint);	
        		}
        	}else if((i >= 0 && i <= 1) || (i >= 10 && i <= 11)){
        		canvas.drawText(dimensionNames[i], (int)(pointX[i] + textSize), (int)pointY[i], textPaint);
        	}else{
        		canvas.drawText(dimensionNames[i], (int)(pointX[i] - 5 * textSize), (int)pointY[i], textPaint);
        	}
        }
    }

    private void buildPolygon(Path path) {
        for (int i = 0; i < pointX.length; i++) {
            if (i == 0) {
                path.moveTo((int) pointX[i], (int) pointY[i]);
            } else {
                path.lineTo((int) pointX[i], (int) pointY[i]);
            }
        }
        path.close();
    }

    /**
     * With buildPoint true, the ring's vertices are kept in pointX/pointY as spoke ends for
     * drawLabels; only the outermost ring passes true.
     */
    private void buildOuterPath(Path path, boolean buildPoint, Canvas canvas, Paint paint) {
        if (buildPoint) {
            //保存数值范围内的顶点坐标.
            for (int i = 0; i < count; i++) {
                pointX[i]=outerX[i];
                pointY[i]=outerY[i];
            }
        }
        for (int i = 0; i < outerX.length; i++) {
            if (i == 0) {
                path.moveTo((int) outerX[i], (int) outerY[i]);
            } else {
                path.lineTo((int) outerX[i], (int) outerY[i]);
            }
        }
        path.close();
    }

    private void initPaints() {
        linePaint = new Paint();
        textPaint = new Paint();
        path = new Path();
    }

    
    /**
     * 获取数值范围内的坐标.
     */
    private void getFirgureLocation(){
        double x;
        double y;
        for (int i=0; i<count; i++){
            int angle = i*sectorAngle+sectorAngle/2;
            // Scales the radius by value/5. For example, radius 200 and value 3 give 120, which
            // falls on the ring drawn at radius*3/5.
            double length = radius * figureValues[i] / 5;
            if ((angle >= 0 && angle <= 90) || (angle >= 270 && angle <= 360)) {
                x = centerX + Math.abs(Math.cos(angle * Math.PI / 180) * length);
            } else {
                x = centerX - Math.abs(Math.cos(angle * Math.PI / 180) * length);
            }

            if (angle >= 0 && angle <= 180) {
                y = centerY - Math.abs(length*Math.sin(angle*Math.PI/180));
            } else {
                y = centerY + Math.abs(length*Math.sin(angle*Math.PI/180));
            }
            pointX[i]=x;
            pointY[i]=y;
        }

    }
    
    public void show(){
    	ready = true;
    	invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
    	
    	if( !ready ){
    		return;
    	}
    	
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        textSize = CommonUtils.dpToPx(getContext(), 13);
        // The radius leaves room for the labels, with text size t. A view at least as wide as it
        // is tall uses (height - 6t)/2.5, and a taller view uses (width - 11t)/2.5. For example,
        // height 800 and t 40 give 224.
        if(getWidth() >= getHeight()){
        	radius = (getHeight() - 6 * textSize) / 2.5;
        }else{
        	
        	radius = (getWidth() - 11 * textSize) / 2.5;
        }
          
        linePaint.setAntiAlias(true);
        
        //第一个多边形.
        computeVertices(radius);
        linePaint.setColor(Color.parseColor("#fe9900"));
        // The outermost ring must be built first and with true. The path is reset after each ring
        // so the next one starts empty.
        buildOuterPath(path, true, canvas, linePaint);
        canvas.drawPath(path, linePaint);
        path.reset();
        
        //第二个多边形.
        computeVertices(radius * 4 / 5);
        linePaint.setColor(Color.parseColor("#ffbf2a"));
        buildOuterPath(path, false, canvas, linePaint);
        canvas.drawPath(path, linePaint);
        path.reset();
        
        //第三个多边形.
        computeVertices(radius * 3 / 5);
        linePaint.setColor(Color.parseColor("#ffe16c"));
        buildOuterPath(path, false, canvas, linePaint);
        canvas.drawPath(path, linePaint);
        path.reset();
        
        //第四个多边形.
        computeVertices(radius * 2 /  5);
        linePaint.setColor(Color.parseColor("#ffe88e"));
        buildOuterPath(path, false, canvas, linePaint);
        canvas.drawPath(path, linePaint);
        path.reset();

        drawLabels(canvas);

        // This must run after drawLabels, because it overwrites the outer ring vertices that
        // drawLabels uses as spoke ends.
        getFirgureLocation();
        buildPolygon(path);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.parseColor("#808cefb9"));
        canvas.drawPath(path, linePaint);
        path.reset();
    }
    
    /**
     * Keeps the caller's array itself, which needs at least twelve entries. Nothing redraws until
     * show() is called or the view is invalidated.
     */
    public void setFigure(float[] scores){
    	this.figureValues = scores;
    }
}
