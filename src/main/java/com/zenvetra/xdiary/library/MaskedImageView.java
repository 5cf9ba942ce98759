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

/**
 * Draws the image, then composites the subclass mask with DST_IN. Only pixels where the mask is
 * opaque survive, scaled by the mask's alpha.
 */
public abstract class MaskedImageView extends ImageView
{
	private static final Xfermode XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
	private Bitmap maskBitmap;
	private Paint maskPaint;
	
	/**
	 * Called on the first draw and again whenever the cached mask has been recycled. The mask is
	 * drawn unscaled at 0,0, so it should match the view size.
	 */
	public abstract Bitmap createMask();
	
	public MaskedImageView(Context paramContext)
	{
		super(paramContext);
	}
	
	public MaskedImageView(Context paramContext, AttributeSet paramAttributeSet)
	{
		super(paramContext, paramAttributeSet);
	}
	
	public MaskedImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
	{
		super(paramContext, paramAttributeSet, paramInt);
	}
	
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas paramCanvas)
	{
		Drawable localDrawable = getDrawable();
		int i = paramCanvas.getSaveCount();
		if (localDrawable != null)
			try
			{
				if (maskPaint == null)
				{
					maskPaint = new Paint();
					maskPaint.setFilterBitmap(false);
					maskPaint.setXfermode(XFERMODE);
				}
				// An offscreen layer keeps DST_IN from erasing what is already on the canvas
				// underneath. 31 is Canvas.ALL_SAVE_FLAG.
				paramCanvas.saveLayer(0.0F, 0.0F, getWidth(), getHeight(), null, 31);
				localDrawable.setBounds(0, 0, getWidth(), getHeight());
				localDrawable.draw(paramCanvas);
				if ((this.maskBitmap == null) || (this.maskBitmap.isRecycled()))
					this.maskBitmap = createMask();
				paramCanvas.drawBitmap(this.maskBitmap, 0.0F, 0.0F, this.maskPaint);
				paramCanvas.restoreToCount(i);
				return;
			} catch (Exception localException)
			{
				paramCanvas.restoreToCount(i);
				StringBuilder localStringBuilder = new StringBuilder().append("Attempting to draw with recycled bitmap. View ID = ");
				System.out.println("localStringBuilder=="+localStringBuilder);
			}
	}
}
