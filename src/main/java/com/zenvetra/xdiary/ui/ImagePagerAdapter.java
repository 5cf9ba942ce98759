/*
 * Pages through the cover images from DiaryResources.getCoverIds. The constructor builds one
 * ImageView per id up front, loaded through the shared ImageLoader from a drawable URI.
 * instantiateItem adds that stored view, sizes it to the screen width and to the height of the
 * pager in an inflated layout, and returns it. isViewFromObject therefore compares by identity,
 * and destroyItem removes the same view.
 */
package com.zenvetra.xdiary.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvetra.xdiary.util.DiaryResources;
import com.zenvetra.xdiary.view.R;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
	
	private int[] imageIds = DiaryResources.getCoverIds();
	private Context context;
	private ViewPager pager;
	private ArrayList views;
	
	public ImagePagerAdapter(Context context) {
		super();
		this.context = context;
		views = new ArrayList();
		
		loadViews();
	}
	
	private void loadViews() {
		views.clear();
		for (int i = 0; i < imageIds.length; i++) {
			ImageView view = new ImageView(context);
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage("drawable://" + imageIds[i], view);
			view.setTag(i);
			views.add(view);
		}
	}

	@Override
	public int getCount() {
		if (imageIds == null) {
			return 0;
		} else {
			return imageIds.length;
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Adding the view first gives it layout params from the container, which the lines below
		// then read and change.
		container.addView((View) views.get(position));
		LayoutInflater inflater = LayoutInflater.from(context);
		// This layout is inflated only to read the declared height of its pager; it is never
		// attached.
		View view = inflater.inflate(R.layout.layout_activity_character_set, null);
		pager = (ViewPager) view.findViewById(R.id.cset_cover_viewpager_id);
		ViewGroup.LayoutParams lp = pager.getLayoutParams();
		ImageView im = (ImageView) views.get(position);
		ViewGroup.LayoutParams params = im.getLayoutParams();
		params.width = context.getResources().getDisplayMetrics().widthPixels;
		params.height = lp.height;
		im.setLayoutParams(params);
		return im;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) views.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
