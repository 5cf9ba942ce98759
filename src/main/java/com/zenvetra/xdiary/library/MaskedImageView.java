/*
 * Image view that clips its drawable to the alpha of a mask bitmap supplied by subclasses. onDraw
 * draws the drawable, stretched to the view, into an offscreen layer. It then draws the mask over
 * it with DST_IN, so the image stays only where the mask is opaque. The mask is built lazily on
 * the first draw and rebuilt after it has been recycled.
 */
package com.zenvetra.xdiary.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class MaskedImageView extends ImageView
{
	private static final Xfermode XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
	private Bitmap maskBitmap;
	private Paint maskPaint;
	
	/**
	 * The result is drawn at (0,0) without scaling, so it should match the view's size; it is
	 * cached until recycled.
	 */
	public abstract Bitmap createMask();
	
	public MaskedImageView(Context context)
	{
		super(context);
	}
	
	public MaskedImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public MaskedImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas)
	{
		Drawable drawable = getDrawable();
		int saveCount = canvas.getSaveCount();
		if (drawable != null)
			try
			{
				if (maskPaint == null)
				{
					maskPaint = new Paint();
					maskPaint.setFilterBitmap(false);
					maskPaint.setXfermode(XFERMODE);
				}
				// An offscreen layer keeps DST_IN from erasing what is already on the canvas
				// underneath.
				canvas.saveLayer(0.0F, 0.0F, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
				// Bounds are reset on every draw so the drawable fills the whole view, because
				// super.onDraw and its image matrix are never used.
				drawable.setBounds(0, 0, getWidth(), getHeight());
				drawable.draw(canvas);
				if ((this.maskBitmap == null) || (this.maskBitmap.isRecycled()))
					this.maskBitmap = createMask();
				canvas.drawBitmap(this.maskBitmap, 0.0F, 0.0F, this.maskPaint);
				// Restoring the layer composites the masked result onto the real canvas.
				canvas.restoreToCount(saveCount);
				return;
			} catch (Exception e)
			{
				// On any failure the canvas is still restored, so the layer opened above does not
				// stay open for later drawing.
				canvas.restoreToCount(saveCount);
				StringBuilder localStringBuilder = new StringBuilder().append("Attempting to draw with recycled bitmap. View ID = ");
				System.out.println("localStringBuilder=="+localStringBuilder);
			}
	}
}
