/*
 * Pages through a fixed list of prebuilt views. A view is added to the pager when its page is
 * created and removed when the page is destroyed. Each page's key object is the view itself, which
 * isViewFromObject compares by identity.
 */
package com.rentevo.hall.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * ViewPager适配器
 */
public class ViewPagerAdapter extends PagerAdapter {

	// 界面列表
	private List<View> views;
	public int currentPage;

	public ViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	/**
	 * Removes the same view that instantiateItem added for this position.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public int getCount() {
		// A null list gives zero pages.
		if (views != null) {
			return views.size();
		}
		return 0;
	}

	/**
	 * The view is inserted at child index 0 and returned as the page's key.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (object);
	}

}
