/*
 * Sets up the support action bar for every screen built on this class and reports each pause and
 * resume to the StatService page statistics. During onCreate it enables up navigation, applies the
 * themed background, switches to a custom view and finally calls configureActionBar, which
 * subclasses override to supply their own layout. Subclasses also use showToast for Crouton
 * messages.
 */
package com.zenvetra.xdiary.view;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.ViewConfiguration;

import java.lang.reflect.Field;

public class BaseActivity extends ActionBarActivity
{
	private void initActionBar() 
	{
		// 初始化actionbar
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		actionBar.setHomeButtonEnabled(true);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.theme_vice_color));
		
		disablePermanentMenuKey();
		
		// 显示自定义布局
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		
		// 供子类重写
		configureActionBar(actionBar);
	}
	
	/**
	 * 显式禁用系统永久的菜单
	 */
	private void disablePermanentMenuKey()
	{
		try
		{
			ViewConfiguration config = ViewConfiguration.get(this);
			// Reflection on a private framework field: setting sHasPermanentMenuKey to false makes
			// the framework act as if the device had no hardware menu key, so the overflow menu
			// shows in the action bar. Any failure, such as the field being absent, is printed and
			// otherwise ignored.
			Field fd = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if (fd != null)
			{
				fd.setAccessible(true);
				fd.setBoolean(config, false);
			}
		}
		catch (Exception ignored)
		{
			ignored.printStackTrace();
		}
	}
	
	/**
	 * 供子类调用,显示提示信息
	 * @param resId 提示文字资源id
	 * @param style 显示样式
	 */
	protected void showToast(int resId, Style style)
	{
		Crouton.makeText(this, resId, style).show();
	}
	
	/**
	 * 供子类填充 Actionbar 使用             
	 * @param actionBar
	 */
	protected void configureActionBar(ActionBar actionBar) 
	{
		// 配置自定义的actionbar布局
		actionBar.setCustomView(R.layout.layout_actionbar);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// 配置ActionBar
		initActionBar();
	}

	/**
	 * 当Activity界面不再处于前台时，会调用该函数 
	 */
	@Override
	protected void onPause() 
	{
		super.onPause();
		
		// 页面统计
		com.tencent.stat.StatService.onPause(this);
	}
	
	/**
	 * 当Activity界面激活时，会调用该函数 
	 */
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// 页面统计
		com.tencent.stat.StatService.onResume(this);
	}
}
