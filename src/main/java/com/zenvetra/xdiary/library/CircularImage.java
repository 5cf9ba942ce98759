package com.zenvetra.xdiary.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * An image cut to the largest oval that fits the view; a square view gives a circle.
 */
public class CircularImage extends MaskedImageView
{
    public CircularImage(Context context)
    {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * An opaque oval on a transparent bitmap of the view's size.
     */
    @Override
    public Bitmap createMask()
    {
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        canvas.drawOval(0.0F, 0.0F, getWidth(), getHeight(), paint);
        return mask;
    }
}
