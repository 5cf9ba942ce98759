/*
 * A single header-height update that runs through the layout's post queue and applies the height
 * captured when it was queued.
 */
package com.zenvetra.xdiary.library;

class HeaderHeightRunnable implements Runnable
{
	private final int height;
	final HeaderAnimationThread thread;
	
	HeaderHeightRunnable(HeaderAnimationThread thread, int height)
	{
		this.thread = thread;
		this.height = height;
	}
	
	public void run()
	{
		this.thread.layout.setHeaderHeight(this.height);
	}
}
