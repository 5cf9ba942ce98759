package com.zenvetra.xdiary.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenvetra.xdiary.util.DimenUtil;

/**
 * A hue ring with a disc in the middle that shows the picked colour. Touching or dragging
 * anywhere in the view picks the hue at the touch's angle around the centre.
 */
public class ColorPickView extends View
{
    /**
     * Hues around the ring, clockwise from 3 o'clock; the first is repeated last to close it.
     */
    private static final int[] COLORS = { Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED };

    private final Paint ringPaint;
    private final Paint centerPaint;
    private OnColorChangedListener listener;

    public ColorPickView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(Color.BLACK);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener)
    {
        this.listener = listener;
    }

    /**
     * Square, as large as the parent allows; 160dp when the parent leaves it free.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int size = DimenUtil.dpToPx(getResources(), 160.0F);
        int width = resolveSize(size, widthMeasureSpec);
        int height = resolveSize(size, heightMeasureSpec);
        int side = Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        ringPaint.setShader(new SweepGradient(w / 2.0F, h / 2.0F, COLORS, null));
        ringPaint.setStrokeWidth(Math.min(w, h) / 6.0F);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        float cx = getWidth() / 2.0F;
        float cy = getHeight() / 2.0F;
        float stroke = ringPaint.getStrokeWidth();
        // The ring's stroke is centred on its radius, so half of it is taken off to stay inside.
        float ringRadius = Math.min(cx, cy) - stroke / 2.0F;
        canvas.drawCircle(cx, cy, ringRadius, ringPaint);
        canvas.drawCircle(cx, cy, ringRadius - stroke, centerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)
        {
            // Screen y grows downward, so atan2 grows clockwise like the SweepGradient.
            double angle = Math.atan2(event.getY() - getHeight() / 2.0F, event.getX() - getWidth() / 2.0F);
            float unit = (float) (angle / (2 * Math.PI));
            if (unit < 0)
                unit += 1.0F;
            int color = colorAt(unit);
            centerPaint.setColor(color);
            invalidate();
            if (listener != null)
                listener.onColorChanged(color);
        }
        // The down event must be taken for the moves that follow it to arrive.
        return true;
    }

    /**
     * The colour at unit (0 to 1) of the way round the ring, blended between its two neighbours
     * in COLORS. For example, 1/12 lies halfway from red to magenta.
     */
    private static int colorAt(float unit)
    {
        float p = unit * (COLORS.length - 1);
        int i = (int) p;
        if (i >= COLORS.length - 1)
            return COLORS[COLORS.length - 1];
        float f = p - i;
        int c0 = COLORS[i];
        int c1 = COLORS[i + 1];
        return Color.rgb(blend(Color.red(c0), Color.red(c1), f), blend(Color.green(c0), Color.green(c1), f), blend(Color.blue(c0), Color.blue(c1), f));
    }

    private static int blend(int a, int b, float f)
    {
        return a + Math.round(f * (b - a));
    }
}
