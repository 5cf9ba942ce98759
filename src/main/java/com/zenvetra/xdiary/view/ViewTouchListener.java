/*
 * Listens to touches on the diary view and always returns false, so every touch event goes on to
 * the view's normal handling.
 */
package com.zenvetra.xdiary.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 日记查看触摸
 */
class ViewTouchListener implements View.OnTouchListener 
{
	final DiaryViewActivity activity;
	
	ViewTouchListener(DiaryViewActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		v.getId();
		
		return false;
	}

}
