package com.zenvetra.xdiary.library;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * A ViewPager that transforms the two pages on screen while a swipe is in progress, in the style
 * of the chosen TransitionEffect. Pages are found through the position map the adapter fills with
 * setViewForPosition, so an adapter that does not record its pages gets no transition.
 */
public class JazzyViewPager extends ViewPager
{
    /**
     * Colour that OutlineLoadingView strokes its outline with; read on every draw, so a change
     * shows on the next redraw.
     */
    public static int outlineColor = Color.WHITE;

    private TransitionEffect effect = TransitionEffect.Standard;
    private final HashMap<Integer, View> pages = new HashMap<Integer, View>();
    private ScrollState state = ScrollState.IDLE;

    public JazzyViewPager(Context context)
    {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect)
    {
        this.effect = effect;
    }

    /**
     * Records the page view shown at position; a later call for the same position replaces it.
     */
    public void setViewForPosition(View view, int position)
    {
        pages.put(position, view);
    }

    /**
     * The view last recorded for position, or null if none was.
     */
    public View getViewForPosition(int position)
    {
        return pages.get(position);
    }

    /**
     * position is the page on the left of the pair on screen and offset how far it has moved out,
     * from 0 to 1. The direction is fixed when a swipe starts: leaving the current page to the
     * left means going to the next page.
     */
    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels)
    {
        // A tiny offset counts as at rest, so float noise at the end of a swipe still resets.
        if (offset < 0.0001F)
            state = ScrollState.IDLE;
        else if (state == ScrollState.IDLE)
            state = position == getCurrentItem() ? ScrollState.GOING_RIGHT : ScrollState.GOING_LEFT;

        if (state == ScrollState.IDLE)
        {
            for (View page : pages.values())
                reset(page);
        }
        else
        {
            // The left page sits at +offset and the right one at offset - 1, in page widths.
            transform(getViewForPosition(position), offset);
            transform(getViewForPosition(position + 1), offset - 1.0F);
        }
        super.onPageScrolled(position, offset, offsetPixels);
    }

    /**
     * p is how far the page has moved left of the centre, in page widths: 0 is centred, 1 is one
     * page to the left and -1 one page to the right.
     */
    private void transform(View page, float p)
    {
        if (page == null)
            return;
        int w = page.getWidth();
        switch (effect)
        {
        case Tablet:
            page.setRotationY(30.0F * p);
            break;
        case CubeIn:
        case CubeOut:
            // The hinge is the edge shared with the other page.
            page.setPivotX(p > 0 ? w : 0);
            page.setPivotY(page.getHeight() / 2.0F);
            page.setRotationY(effect == TransitionEffect.CubeOut ? 90.0F * p : -90.0F * p);
            break;
        case FlipHorizontal:
        case FlipVertical:
            // Both pages are held at the centre and each is shown only for its half of the turn.
            page.setTranslationX(p * w);
            if (effect == TransitionEffect.FlipHorizontal)
                page.setRotationY(180.0F * p);
            else
                page.setRotationX(180.0F * p);
            page.setVisibility(Math.abs(p) < 0.5F ? View.VISIBLE : View.INVISIBLE);
            break;
        case Stack:
            // Only the leaving page moves: it stays put, shrinks and fades under the incoming one.
            if (p > 0)
            {
                page.setTranslationX(p * w);
                page.setScaleX(1.0F - 0.25F * p);
                page.setScaleY(1.0F - 0.25F * p);
                page.setAlpha(1.0F - p);
            }
            break;
        case ZoomIn:
        case ZoomOut:
            float scale = effect == TransitionEffect.ZoomIn ? 1.0F + 0.5F * Math.abs(p) : 1.0F - 0.5F * Math.abs(p);
            page.setScaleX(scale);
            page.setScaleY(scale);
            break;
        case RotateUp:
        case RotateDown:
            page.setPivotX(w / 2.0F);
            page.setPivotY(effect == TransitionEffect.RotateDown ? page.getHeight() : 0);
            page.setRotation(effect == TransitionEffect.RotateDown ? -30.0F * p : 30.0F * p);
            break;
        case Accordion:
            // Each page is squeezed into the part of the screen it would cover when sliding.
            page.setTranslationX(p * w);
            page.setPivotX(p > 0 ? 0 : w);
            page.setScaleX(1.0F - Math.abs(p));
            break;
        default:
            break;
        }
    }

    private void reset(View page)
    {
        page.setTranslationX(0.0F);
        page.setRotation(0.0F);
        page.setRotationX(0.0F);
        page.setRotationY(0.0F);
        page.setScaleX(1.0F);
        page.setScaleY(1.0F);
        page.setAlpha(1.0F);
        page.resetPivot();
        page.setVisibility(View.VISIBLE);
    }
}
