/*
 * Serves the root views of the fragments in MainActivity.fragments as pager pages. Creating a page
 * adds its fragment to the activity's fragment manager on first use, puts the fragment's view into
 * the container and records that view with the pager by position. Destroying a page removes the
 * view the pager recorded for that position. The fragment stays added, so a later visit returns
 * the same view again.
 */
package com.zenvetra.xdiary.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 主界面多页切换
 */
class MainPagerAdapter extends PagerAdapter
{
	final MainActivity activity;
	
	MainPagerAdapter(MainActivity activity)
	{
		this.activity = activity;
	}
	
	// 页面数量
	@Override
	public int getCount() 
	{
		return this.activity.fragments.size();
	}

	// 创建页面
	@Override
	public Object instantiateItem(ViewGroup container, int position) 
	{
		if (position >= getCount()) 
		{
			return null;
		}
		else 
		{
			// 获取子页面信息
			Fragment fragment = (Fragment) activity.fragments.get(position);
			
			// 添加子页面
			if (!fragment.isAdded()) // 如果没有添加，则先添加
			{
				FragmentTransaction transaction = this.activity.fragmentManager.beginTransaction();
				transaction.add(fragment, fragment.getClass().getSimpleName());
			    transaction.commit();
			    // Runs the commit at once, so the fragment's view exists before getView() is read
			    // below.
			    this.activity.fragmentManager.executePendingTransactions();
			}
			if (fragment.getView().getParent() == null) 
			{
				container.addView(fragment.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				
				this.activity.pager.setViewForPosition(fragment.getView(), position);
			}
			
			// 返回子页面
			return fragment.getView();
		}
	}

	// 销毁页面
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) 
	{
		container.removeView(this.activity.pager.getViewForPosition(position));
	}

	// 判断页面视图与对象是否对应
	@Override
	public boolean isViewFromObject(View view, Object object) 
	{
		if (view instanceof com.zenvetra.xdiary.library.PageContainer) 
		{
			return ((com.zenvetra.xdiary.library.PageContainer) view).getChildAt(0) == object;
		} 
		else 
		{
			return view == object;
		}
	}
}
