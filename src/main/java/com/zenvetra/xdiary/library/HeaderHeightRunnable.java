package com.zenvetra.xdiary.library;

class HeaderHeightRunnable implements Runnable
{
	private final int height;
	final HeaderAnimationThread thread;
	
	HeaderHeightRunnable(HeaderAnimationThread paramHeaderAnimationThread, int heightr)
	{
		this.thread = paramHeaderAnimationThread;
		this.height = heightr;
	}
	
	/**
	 * Runs on the layout's UI thread, in the order the heights were posted.
	 */
	public void run()
	{
		this.thread.layout.setHeaderHeight(this.height);
	}
}
