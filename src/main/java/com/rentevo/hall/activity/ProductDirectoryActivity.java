/*
 * Browses a two-level product catalogue. The first list comes from the intent's serialized
 * listModel extra, and the title from product_name. Selecting an entry (the first one
 * automatically at start) highlights it and requests its subcategories. Each reply is parsed with
 * Gson into a CatCodeList, and its child list feeds a fresh adapter and item listener on the
 * second list.
 */
package com.rentevo.hall.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnelio.hall.core.activity.BaseActivity;
import com.rentevo.hall.R;
import com.rentevo.hall.adapter.CategoryAdapter;
import com.rentevo.hall.adapter.ProductCategoryAdapter;
import com.rentevo.hall.api.impl.RequestApiImpl;
import com.rentevo.hall.model.CatCodeList;
import com.google.gson.Gson;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品目录二级列表
 */
public class ProductDirectoryActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/** 头部--标题 */
	private TextView titleText;
	/** 产品目录listview */
	private ListView directoryList;
	/** 产品二级目录列表 */
	private ListView subDirectoryList;
	// =================运行时 var==========================
	/** 类别名称，如：挖掘机 */
	private String catName;
	/** 产品类别列表 */
	private List<CatCodeList> categories;
	/** 产品目录适配器 */
	private CategoryAdapter<CatCodeList> directoryAdapter;
	/** 类别编码 */
	String catCode;
	// ====================functions=====================
	/**
	 * http请求工具
	 */
	private RequestApiImpl requestHelper = new RequestApiImpl();
	/**
	 * Replaced on every response, so it holds only the latest category's children.
	 */
	List<CatCodeList> subCategories;

	@Override
	protected boolean isCustomLayout() {
		return true;
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_mic_product_directory;
	}

	/**
	 * 初始化界面
	 */
	@Override
	protected void initViews() {
		super.initViews();
		// 启动友盟推送
		PushAgent.getInstance(this).onAppStart();

		titleText = findViewById(R.id.tv_title);
		directoryList = findViewById(R.id.lv_Directory);
		subDirectoryList = findViewById(R.id.lv_second_Directory);
		initData();

	}

	/**
	 * 初始化事件监听
	 */
	@Override
	protected void initListeners() {
		super.initListeners();
		findViewById(R.id.title_back_tv).setOnClickListener(this);
		directoryList.setOnItemClickListener(this);
	}

	private void initData() {
		catName = getIntent().getStringExtra("product_name");
		// The extra must be a non-empty list, because its first entry is read unconditionally
		// below.
		categories = (List<CatCodeList>) getIntent().getSerializableExtra(
				"listModel");
		// The title keeps the intent's name, even though catName is then overwritten with the
		// first category's Chinese name.
		titleText.setText(catName);

		// 产品种类
		directoryAdapter = new CategoryAdapter<CatCodeList>(this, categories,
				R.layout.mic_city_select_item, "this");

		directoryList.setAdapter(directoryAdapter);
		// Position 0 is highlighted to match the request that is sent for the first category.
		directoryAdapter.selectPosition(0);
		directoryAdapter.notifyDataSetChanged();
		catCode = categories.get(0).getCatCode();
		catName = categories.get(0).getCatNameCn();
		requestHelper.requestSubCategories(this, categories, catCode, this, this);
	}

	/**
	 * 事件监听函数
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_tv:
			finish();
			break;

		}
	}

	/**
	 * 产品一级目录列表的点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 产品种类
		directoryAdapter.selectPosition(position);
		directoryAdapter.notifyDataSetChanged();
		// Requests again on every tap, including a tap on the entry that is already selected.
		catCode = categories.get(position).getCatCode();
		catName = categories.get(position).getCatNameCn();
		requestHelper.requestSubCategories(this, categories, catCode, this, this);
	}

	@Override
	public void onResponse(String url, Object result) {
		// 以下数据是给二级产品目录listView赋值的
		// An empty or "{}" response leaves the second-level list empty.
		subCategories = new ArrayList<CatCodeList>();
		if (null != result) {
			String jsonObject = result.toString();
			if (!jsonObject.equals("") && !jsonObject.equals("{}") && !jsonObject.equals(null)) {
				Gson gson = new Gson();
				CatCodeList categoryList = null;
				categoryList = gson.fromJson(jsonObject, CatCodeList.class);
				subCategories = categoryList.getList();
			}
		}
		showSubDirectory();
	}

	@Override
	public void onError(String url, int statusCode, String errorMessage) {
		super.onError(url, statusCode, errorMessage);
	}

	/**
	 * 显示二级目录listView
	 */
	private void showSubDirectory() {
		// A new adapter and item listener are set on every response instead of updating the old
		// adapter.
		ProductCategoryAdapter adapter = new ProductCategoryAdapter(
				ProductDirectoryActivity.this, subCategories);
		subDirectoryList.setAdapter(adapter);
		subDirectoryList
				.setOnItemClickListener(new ProductDirectoryItemClickListener(
						ProductDirectoryActivity.this));
	}

	@Override
	public void onLoadStart() {
		super.onLoadStart();
	}

	@Override
	public void onLoadEnd() {
		super.onLoadEnd();
	}
}
