/*
 * Draws a thin grey ring and, over it, a thicker gradient arc whose sweep is progress divided by
 * max, starting at the top and running clockwise.
 */
package com.tencent.securedownload.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqpim.util.DisplayUtil;

/**
 * （圆环形)进度条显示
 *
 */
public class CircleProgressBarView extends View {
	private final Context context;
	private RectF bounds;
	private Paint bgPaint;
	private Paint progressPaint;
	private static String TAG = CircleProgressBarView.class.getSimpleName();

	private int strokeWidth;
	/**
	 * Stays 0 until setMax is called; setMax does not redraw, so a new bound appears only on the
	 * next invalidate, such as the one setProgress makes.
	 */
	private int max;
	private int progress;

	public void setMax(int max) {
		this.max = max;
	}

	public void setProgress(int progress) {
		this.progress = progress;
		this.invalidate();
	}

	public CircleProgressBarView(Context context) {
		super(context);
		this.context = context;
		this.initPaints();
	}

	public CircleProgressBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.initPaints();
	}

	private void initPaints() {
		// The progress stroke is twice this width, so the arc is drawn thicker than the background
		// ring.
		strokeWidth = DisplayUtil.dpToPx(0.75f);
		this.bgPaint = new Paint();
		this.bounds = new RectF();

		this.progressPaint = new Paint();

		this.bgPaint.setAntiAlias(true);
		this.bgPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		this.bgPaint.setColor(0xffa0a0a0);
		this.bgPaint.setStrokeWidth(strokeWidth);
		this.bgPaint.setStyle(Paint.Style.STROKE);

		this.progressPaint.setAntiAlias(true);
		this.progressPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		this.progressPaint.setStrokeWidth(strokeWidth * 2);
		this.progressPaint.setStyle(Paint.Style.STROKE);

		// The gradient spans fixed pixel coordinates 0 to 100 and mirrors beyond them, so on wider
		// views the colours repeat rather than stretch to fit.
		Shader gradient = new LinearGradient(0, 0, 100, 100, 0xff3e78c1, 0xff01bcd4, Shader.TileMode.MIRROR );
		this.progressPaint.setShader(gradient);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = this.getWidth();
		int h = this.getHeight();
		// Only the width is used for both axes, so the ring fills a w by w square at the top of
		// the view; a radius of w/2 minus the stroke keeps the stroke inside that square.
		canvas.drawCircle(w / 2, w / 2,  w / 2 - strokeWidth, this.bgPaint);

		bounds.set(strokeWidth, strokeWidth, w - strokeWidth, w - strokeWidth);
		// An angle of -90 degrees is twelve o'clock, so with progress 25 and max 100 the sweep is
		// 360 * 0.25 = 90 degrees, ending at three o'clock.
		canvas.drawArc(bounds, -90, 360 * (((float)progress)/max), false, this.progressPaint);

	}

}
