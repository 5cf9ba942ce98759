/*
 * One frame of the outline fade: about every 16 ms it sets the view's alpha from the eased
 * remaining time. After 500 ms it sets the alpha to 0 and stops the view.
 */
package com.zenvetra.xdiary.library;

import android.view.animation.AnimationUtils;

class OutlineAnimator implements Runnable
{
	final OutlineLoadingView view;
	
	OutlineAnimator(OutlineLoadingView view)
	{
		this.view = view;
	}
	
	public void run()
	{
		long elapsed = AnimationUtils.currentAnimationTimeMillis() - view.startTime;
		if (elapsed >= 500L)
		{
			view.outlineAlpha = 0.0F;
			view.invalidate();
			view.stop();
			return;
		}
		// For example, at 250 ms the input is 1 - 0.5 = 0.5, which eases to 0.875.
		view.outlineAlpha = view.interpolator.getInterpolation(1.0F - elapsed / 500.0F);
		view.invalidate();
		view.postDelayed(view.animator, 16L);
	}
}
