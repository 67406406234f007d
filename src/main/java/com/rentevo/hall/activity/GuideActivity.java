/*
 * Builds a first-run pager by inflating one item_guide_page for each entry in GUIDE_IMAGES and
 * makes the start button visible only on the last page. Tapping that button records that the guide
 * has been seen and opens YellowPageActivity with a fade.
 */
package com.rentevo.hall.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.welnelio.hall.core.activity.BaseActivity;
import com.rentevo.hall.R;
import com.rentevo.hall.adapter.ViewPagerAdapter;
import com.rentevo.hall.util.Constants;
import com.rentevo.hall.util.PreferenceUtils;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次运行的引导页，最后一页的按钮进入首页
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

	/** 引导页图片 */
	private static final int[] GUIDE_IMAGES = { R.drawable.guide_one,
			R.drawable.guide_two, R.drawable.guide_three };

	private ViewPager viewPager;
	private ViewPagerAdapter adapter;
	private List<View> views;
	/** 最后一页的"立即体验"按钮 */
	private View startButton;

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_guide;
	}

	@Override
	protected boolean isCustomLayout() {
		return true;
	}

	@Override
	protected void initViews() {
		super.initViews();
		PushAgent.getInstance(this).onAppStart();
		viewPager = findViewById(R.id.guide_viewpager);
		views = new ArrayList<View>();
		for (int image : GUIDE_IMAGES) {
			// Each page is a separate inflation, so every page has its own button instance; only
			// the last one is shown and given the listener.
			View page = inflateLayout(R.layout.item_guide_page, null, false);
			((ImageView) page.findViewById(R.id.iv_guide)).setImageResource(image);
			views.add(page);
		}
		// 只有最后一页显示进入按钮
		startButton = views.get(views.size() - 1).findViewById(R.id.btn_guide_start);
		startButton.setVisibility(View.VISIBLE);
		adapter = new ViewPagerAdapter(views);
		viewPager.setAdapter(adapter);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		// startButton is assigned in initViews, so it stays null until initViews has run.
		startButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_guide_start:
			// 写入 MainActivity 读取的同一个首选项，下次启动直接进入首页
			PreferenceUtils.putBoolean(context, Constants.IS_FIRST_IN, false);
			openActivity(YellowPageActivity.class, null, true);
			// Fades replace the default window transition for this one switch.
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;
		default:
			break;
		}
	}
}
