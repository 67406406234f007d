/*
 * Builds an image carousel from a ViewPager layered over a row of dot indicators inside a
 * FrameLayout. The overridden addView and removeAllViews do not add children to this layout. They
 * manage pages in a list that the pager adapter also holds, and add or clear one dot per page.
 * While playing is true, a main-thread Handler reposts a runnable every three seconds that
 * advances to the next page and wraps to the first. The page-change listener recolors the dots.
 */
package com.rentevo.hall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.rentevo.hall.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播视图: addView添加一页, removeAllViews清空所有页, startPlay后自动循环翻页, 底部圆点指示当前页
 */
public class AbSlidingPlayView extends LinearLayout {

	/** 自动翻页间隔(毫秒) */
	private static final long PLAY_INTERVAL = 3000;

	private ViewPager viewPager;
	private LinearLayout pointLayout;
	private List<View> pages = new ArrayList<View>();
	private ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(pages);
	private Handler playHandler = new Handler(Looper.getMainLooper());
	private boolean playing = false;

	/**
	 * The runnable reschedules itself, so one post keeps the loop going until stopPlay clears
	 * playing and removes it; the playing check stops a run that was already dequeued.
	 */
	private Runnable playRunnable = new Runnable() {
		@Override
		public void run() {
			if (!playing) {
				return;
			}
			int count = pages.size();
			if (count > 1) {
				// With 3 pages, current item 2 gives (2 + 1) % 3 = 0, which jumps back to the
				// first page; a single page never moves, but the loop keeps rescheduling.
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
			}
			playHandler.postDelayed(this, PLAY_INTERVAL);
		}
	};

	public AbSlidingPlayView(Context context) {
		super(context);
		initView(context);
	}

	public AbSlidingPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		FrameLayout frame = new FrameLayout(context);
		viewPager = new ViewPager(context);
		frame.addView(viewPager, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		pointLayout = new LinearLayout(context);
		pointLayout.setOrientation(HORIZONTAL);
		pointLayout.setGravity(Gravity.CENTER);
		FrameLayout.LayoutParams pointParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		pointParams.bottomMargin = dp(6);
		frame.addView(pointLayout, pointParams);
		// super.addView is needed because this class overrides addView to add carousel pages.
		super.addView(frame, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectPoint(position);
			}
		});
	}

	/**
	 * 添加一页
	 */
	@Override
	public void addView(View child) {
		pages.add(child);
		// The adapter is attached only when the first page arrives, so the pager is never given an
		// empty adapter; later pages only need a data-set notification.
		if (viewPager.getAdapter() == null) {
			viewPager.setAdapter(pagerAdapter);
		} else {
			pagerAdapter.notifyDataSetChanged();
		}
		View point = new View(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(7), dp(7));
		params.setMargins(dp(3), 0, dp(3), 0);
		pointLayout.addView(point, params);
		// Repaints all dots, so the new dot starts grey and the current page's dot stays white.
		selectPoint(viewPager.getCurrentItem());
	}

	/**
	 * 清空所有页
	 */
	@Override
	public void removeAllViews() {
		// 先卸下适配器, 让ViewPager按原列表移除页面
		viewPager.setAdapter(null);
		pages.clear();
		pointLayout.removeAllViews();
	}

	public void startPlay() {
		// Removing any pending post first keeps repeated startPlay calls from running several
		// loops at once.
		playHandler.removeCallbacks(playRunnable);
		playing = true;
		playHandler.postDelayed(playRunnable, PLAY_INTERVAL);
	}

	public void stopPlay() {
		playing = false;
		playHandler.removeCallbacks(playRunnable);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the loop when the view leaves the window, so the handler no longer posts page
		// changes for a detached view.
		stopPlay();
		super.onDetachedFromWindow();
	}

	private void selectPoint(int position) {
		for (int i = 0; i < pointLayout.getChildCount(); i++) {
			// Each dot gets a new oval drawable: white for the selected position, grey otherwise.
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == position ? Color.WHITE : Color.GRAY);
			pointLayout.getChildAt(i).setBackgroundDrawable(dot);
		}
	}

	private int dp(float value) {
		// Rounds dp to pixels; at density 1.5, dp(7) = (int)(10.5 + 0.5) = 11 px.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}
}
