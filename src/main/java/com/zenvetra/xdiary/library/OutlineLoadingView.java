/*
 * Frame layout that draws a stroked rectangle outline, inset 5 dp, over its children, and as an
 * Animatable it can fade that outline out. start() records the start time and posts
 * OutlineAnimator, which updates outlineAlpha and invalidates each frame until 500 ms have passed.
 * dispatchDraw turns outlineAlpha into the paint alpha. The outline colour follows
 * JazzyViewPager.outlineColor, checked on every draw.
 */
package com.zenvetra.xdiary.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.zenvetra.xdiary.view.R;
import com.zenvetra.xdiary.util.DimenUtil;

public class OutlineLoadingView extends FrameLayout implements Animatable
{
	private Paint         outlinePaint;
	private boolean       running   = false;
	/**
	 * OutlineAnimator reposts this same runnable every frame.
	 */
	final Runnable         animator = new OutlineAnimator(this);
	/**
	 * OutlineAnimator reads and writes startTime and outlineAlpha; an alpha of 1 is fully visible
	 * and 0 is hidden.
	 */
	long                   startTime;
	float                  outlineAlpha;
	final Interpolator     interpolator;
	
	public OutlineLoadingView(final Context context)
	{
		super(context);
		outlineAlpha = 1.0F;
		interpolator = new EaseOutInterpolator(this);
		initPaint();
	}
	
	private void initPaint()
	{
		outlinePaint = new Paint();
		outlinePaint.setAntiAlias(true);
		outlinePaint.setStrokeWidth(DimenUtil.dpToPx(getResources(), 2.0F));
		outlinePaint.setColor(getResources().getColor(R.color.color_pumpkin));
		outlinePaint.setStyle(Paint.Style.STROKE);
		// A 10 dp padding keeps children inside the outline, which is drawn 5 dp in from the
		// edges.
		int padding = DimenUtil.dpToPx(getResources(), 10.0F);
		setPadding(padding, padding, padding, padding);
	}
	
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		int inset = DimenUtil.dpToPx(getResources(), 5.0F);
		if (outlinePaint.getColor() != JazzyViewPager.outlineColor)
			this.outlinePaint.setColor(JazzyViewPager.outlineColor);
		// An alpha from 0 to 1 maps to 0 to 255; for example, 0.875 gives 223.
		outlinePaint.setAlpha((int) (outlineAlpha * 255.0F));
		canvas.drawRect(new Rect(inset, inset, getMeasuredWidth() - inset, getMeasuredHeight() - inset), outlinePaint);
	}
	
	@Override
	public boolean isRunning()
	{
		return running;
	}
	
	public void setOutlineAlpha(float alpha)
	{
		this.outlineAlpha = alpha;
	}
	
	@Override
	public void start()
	{
		// Calls made while running are ignored, so the first start time is kept.
		if (!this.running)
		{
			running = true;
			startTime = AnimationUtils.currentAnimationTimeMillis();
			post(animator);
		}
	}
	
	@Override
	public void stop()
	{
		// stop only clears the flag; OutlineAnimator calls it once the fade finishes.
		if (this.running)
			running = false;
	}
}
