/*
 * Cubic ease-out curve f(t) = 1 + (t - 1)^3, used for the outline fade.
 */
package com.zenvetra.xdiary.library;

import android.view.animation.Interpolator;

class EaseOutInterpolator implements Interpolator
{
	final OutlineLoadingView view;
	
	EaseOutInterpolator(OutlineLoadingView view)
	{
		this.view = view;
	}
	
	public float getInterpolation(float input)
	{
		// For example, f(0) = 0, f(0.5) = 0.875 and f(1) = 1.
		return 1.0F + (input - 1.0F) * (input - 1.0F) * (input - 1.0F);
	}
}
