/*
 * Hosts the product and company favourite lists in a ViewPager fed by MyCollectionAdapter, with
 * two tab labels kept in step with the current page. A tab tap moves the pager, and onPageSelected
 * marks the matching tab, so both paths end in selectTab. The two empty-state views are published
 * as static fields for the fragments to toggle, and onDestroy clears them.
 */
package com.rentevo.hall.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.welnelio.hall.core.activity.BaseActivity;
import com.rentevo.hall.R;
import com.rentevo.hall.adapter.MyCollectionAdapter;
import com.rentevo.hall.fragment.MicCompanyFragment;
import com.rentevo.hall.fragment.MicProductFragment;
import com.umeng.message.PushAgent;

/**
 * 我的收藏：产品、公司两个标签页
 */
public class MyCollectionActivity extends BaseActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {

	private static final String TITLE_TEXT = "我的收藏";

	/** 产品页没有收藏（或加载失败）时显示，由 MicProductFragment 切换 */
	public static View productEmptyView;
	/** 公司页没有收藏（或加载失败）时显示，由 MicCompanyFragment 切换 */
	public static View companyEmptyView;

	private TextView productTab;
	private TextView companyTab;
	private ViewPager viewPager;
	private MyCollectionAdapter adapter;

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_mic_my_collection;
	}

	@Override
	protected boolean isCustomLayout() {
		return true;
	}

	@Override
	protected void initViews() {
		super.initViews();
		PushAgent.getInstance(this).onAppStart();
		((TextView) findViewById(R.id.tv_title)).setText(TITLE_TEXT);
		productTab = findViewById(R.id.tv_collect_product);
		companyTab = findViewById(R.id.tv_collect_company);
		// The static views are assigned before the adapter is set, so fragments that the pager
		// creates find them already non-null.
		productEmptyView = findViewById(R.id.img_collect_product_empty);
		companyEmptyView = findViewById(R.id.view_collect_company_empty);
		viewPager = findViewById(R.id.vp_collection);
		adapter = new MyCollectionAdapter(getSupportFragmentManager(), this);
		viewPager.setAdapter(adapter);
		// A ViewPager does not call onPageSelected for its starting page, and the listener is only
		// added later in initListeners, so the product tab is marked here by hand.
		selectTab(MicProductFragment.TAB_PRODUCT);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		findViewById(R.id.title_back_tv).setOnClickListener(this);
		productTab.setOnClickListener(this);
		companyTab.setOnClickListener(this);
		viewPager.addOnPageChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_tv:
			finish();
			break;
		case R.id.tv_collect_product:
			// When the page actually changes, onPageSelected updates the highlight; tapping the
			// tab that is already current changes nothing.
			viewPager.setCurrentItem(MicProductFragment.TAB_PRODUCT);
			break;
		case R.id.tv_collect_company:
			viewPager.setCurrentItem(MicCompanyFragment.TAB_COMPANY);
			break;
		default:
			break;
		}
	}

	/** 标记当前标签 */
	private void selectTab(int position) {
		// Each tab is compared on its own, so a position that matches neither constant clears both
		// highlights.
		productTab.setSelected(position == MicProductFragment.TAB_PRODUCT);
		companyTab.setSelected(position == MicCompanyFragment.TAB_COMPANY);
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void onDestroy() {
		// 静态 View 不再持有本 Activity
		productEmptyView = null;
		companyEmptyView = null;
		super.onDestroy();
	}
}
