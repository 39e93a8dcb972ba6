/*
 * Draws a horizontal bar split into two colours at score percent of the width, with the score and
 * "分" centred in the left part. Nothing is drawn until show() is called, and the setters don't
 * redraw, so set the colours and score before calling show(). super.onDraw is not called, so the
 * TextView's own text never appears.
 */
package com.bravavex.shengyijie.activity.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class FigureTextView extends TextView {
	
	private Paint paint;
	private Rect leftRect;
	private Rect rightRect;
	private int score;
	private String leftFillColor = "#ffffff";
	private String rightFillColor = "#ffffff";
	private boolean fillEnabled;
	
	public FigureTextView(Context context) {
		super(context);
		initPaints();
	}

	public FigureTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}
	
	public FigureTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}
	
	private void initPaints(){
		paint = new Paint();
		leftRect = new Rect();
		rightRect = new Rect();
	}
	
	public void show(){
		fillEnabled = true;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(fillEnabled){
			paint.setColor(Color.parseColor(leftFillColor));
			// score is taken as a percentage: width 300 and score 40 give a left part 0..120 and a
			// right part 120..300. Values outside 0..100 move the split outside the view.
			leftRect.set(0, 0, getWidth() * score / 100, getHeight());
			rightRect.set(getWidth() * score / 100, 0, getWidth(), getHeight());
			canvas.drawRect(leftRect, paint);
			
			paint.setColor(Color.parseColor(rightFillColor));
			canvas.drawRect(rightRect, paint);
			
			paint.setTextSize(getTextSize());
			paint.setColor(Color.parseColor("#ffffff"));
			paint.setTextAlign(Paint.Align.CENTER);
			
			Paint.FontMetricsInt fmi = paint.getFontMetricsInt();					
			// Centres the text vertically: the space left after the font's top-to-bottom extent is
			// halved. Subtracting the negative fmi.top then moves from the top of the text to its
			// baseline.
			int baseline = leftRect.top + (leftRect.bottom - leftRect.top - fmi.bottom + fmi.top) / 2 - fmi.top;
			canvas.drawText(score + "分", leftRect.centerX(), baseline, paint);
		}
	}
	
	public void setLeftFillColor(String fillColor){
		leftFillColor = fillColor;
	}

	public void setRightFillColor(String fillColor){
		rightFillColor = fillColor;
	}

	public void setScore(int score){
		this.score = score;
	}
}
