package com.zenvetra.xdiary.library;

import android.content.Context;

/**
 * A frame that wraps one page of a JazzyViewPager as its only child and draws the fading outline
 * of OutlineLoadingView around it. Adapters compare their page object with child 0.
 */
public class PageContainer extends OutlineLoadingView
{
    public PageContainer(Context context)
    {
        super(context);
    }
}
