/*
 * Background thread that steps a StickyLayout header height from startHeight by a fixed step. Each
 * height is posted to the layout instead of being set from this thread.
 */
package com.zenvetra.xdiary.library;

class HeaderAnimationThread extends Thread
{
	private final int finalHeight;
	private final float step;
	private final int stepCount;
	private final int startHeight;
	final StickyLayout layout;
	
	HeaderAnimationThread(StickyLayout layout, String name, int count, int finalHeight, int startHeight, float step)
	{
		super(name);
		this.layout = layout;
		this.stepCount = count;
		this.finalHeight = finalHeight;
		this.startHeight = startHeight;
		this.step = step;
	}
	
	public void run()
	{
		for (int j = 0; j < stepCount; j++)
		{
			int i;
			// The last step uses finalHeight exactly, so rounding cannot leave the header short.
			// For example, start 0, step 33.3 and count 4 give 0, 33, 66, then finalHeight.
			if (j == this.stepCount - 1)
				i = this.finalHeight;
			else
				i = (int) (this.startHeight + this.step * j);
			layout.post(new HeaderHeightRunnable(this, i));
		}
	}
}
