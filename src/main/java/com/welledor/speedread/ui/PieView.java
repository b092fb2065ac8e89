/*
 * Draws a fixed caption along the upper half of an oval. onMeasure resolves each dimension from
 * its spec, using 300 when the spec is unspecified, then uses the smaller one as the width and
 * half of it as the height. init builds the paint and the path once in unit coordinates (0 to 1).
 * onDraw scales the canvas by the view width so those shapes fill the view, then drawTitle renders
 * them.
 */
package com.welledor.speedread.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.welledor.speedread.util.Log;

/**
 * Draws a title on an arc path, sized as a half-height rectangle of the smaller measured dimension.
 */
public class PieView extends View {

    private final static String TAG = "PieView";
	
	private Path titlePath;
	private Paint titlePaint;
        
	public PieView(Context context) {
	    super(context);
	    init();
	}
	
	public PieView(Context context, AttributeSet attr) {
	    super(context, attr);
	    init();
	}
	
	public PieView(Context context, AttributeSet attr, int defStyle) {
	    super(context, attr, defStyle);
	    init();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
	    int width;
	    int height;
	    Log.d(TAG, "Width spec: " + MeasureSpec.toString(widthMeasureSpec));
	    Log.d(TAG, "Height spec: " + MeasureSpec.toString(heightMeasureSpec));
	    //Measure Width
	    int wMode = MeasureSpec.getMode(widthMeasureSpec);
	    int wSize = MeasureSpec.getSize(widthMeasureSpec);
	 
	    //Measure Height
	    int hMode = MeasureSpec.getMode(heightMeasureSpec);
	    int hSize = MeasureSpec.getSize(heightMeasureSpec);
	 
	    width = chooseDimension(wMode, wSize);
	    height= chooseDimension(hMode, hSize);
	     
	    // Example: width EXACTLY 400 and height UNSPECIFIED resolve to 400 and 300, so the view
	    // measures 300 by 150.
	    int realSize = Math.min(width, height);
	    width = realSize;
	    height = realSize / 2;
	    setMeasuredDimension(width, height);
	}
	 
	private int chooseDimension(int mode, int size){
	    if(mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY){
	        return size;
	    } else { // (mode == MeasureSpec.UNSPECIFIED)
	        return getPreferredSize();
	    }
	}
	 
	private int getPreferredSize(){
	    return 300;
	}

	private void init() {
		titlePaint = new Paint();
		// ARGB colour: partly transparent red.
		titlePaint.setColor(0xafff0000);
		titlePaint.setAntiAlias(true);
		titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
		titlePaint.setTextAlign(Paint.Align.CENTER);

		// Text size is in unit coordinates because onDraw scales the canvas by the width; at width
		// 300 the text is 15 px high.
		titlePaint.setTextSize(0.05f);
		titlePaint.setTextScaleX(0.8f);
		titlePaint.setStyle(Paint.Style.FILL);
		
		titlePath = new Path();
		// At width 300 the oval spans 72 to 228 px and is centred at 150, which is the bottom edge
		// of a view whose height is half its width.
		RectF bigOval = new RectF(0.24f, 0.24f, 0.76f, 0.76f);
		// Starting at -180 degrees and sweeping 180 degrees traces the top half of the oval from
		// left to right, so the caption arcs over its centre.
		titlePath.addArc(bigOval, -180f, 180f);
	}
		
	@Override
	protected void onDraw(Canvas canvas) {
	    Log.d(TAG, "onDraw");
		    
        float width = getWidth();
        // save and restore limit the scale to drawTitle.
        canvas.save();
        canvas.scale(width, width);
		drawTitle(canvas);
        canvas.restore();
	}

	private void drawTitle(Canvas canvas) {
	    canvas.drawTextOnPath("Test TITLE", titlePath, 0f, 0.0f, titlePaint);
	    canvas.drawRect(new Rect(0, 0, 300, 300), titlePaint);
	}
	

	
}
