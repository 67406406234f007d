/*
 * Shows one product's details for the id passed in the intent extras, and re-requests the product
 * on every resume. onResponse parses the reply into a Product, replaces the product and company
 * ids with the server's, and fills the text fields, price tiers, parameter list, description web
 * page and photo slider. When a mobile number is stored, it also asks CollectHelper whether the
 * product is collected; that call sets the shared errorCode, which the collect icon later reads to
 * choose between adding and cancelling. Two tabs switch between the web description and the
 * parameter panel, and the panel is filled from the last parsed product.
 */
package com.rentevo.hall.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnelio.hall.core.activity.BaseActivity;
import com.welnelio.hall.core.utils.NetworkUtil;
import com.bumptech.glide.Glide;
import com.rentevo.hall.R;
import com.rentevo.hall.adapter.ParamsAdapter;
import com.rentevo.hall.adapter.PriceIntervalAdapter;
import com.rentevo.hall.api.CollectHelper;
import com.rentevo.hall.api.ResponseParser;
import com.rentevo.hall.api.impl.RequestApiImpl;
import com.rentevo.hall.model.Product;
import com.rentevo.hall.model.ProductMoney;
import com.rentevo.hall.util.PreferenceUtils;
import com.rentevo.hall.view.ListViewUtils;
import com.rentevo.hall.view.MicAbSlidingPlayView;
import com.umeng.message.PushAgent;

import java.util.List;

/**
 * 产品详情页
 */
public class ProductDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	/** 后台返回的产品详情信息 */
	private Product product;
	/** 产品图片 */
	private MicAbSlidingPlayView photoSlider;
	/** 产品名称 */
	private TextView nameText;
	/** 产品供货总量 */
	private TextView totalSupplyText;
	/** 交货时间 */
	private TextView deliveryText;
	/** 阶梯报价listview */
	private ListView productListView;
	/** 产品产地 */
	private TextView productionPlaceText;
	/** 收藏图标 */
	private ImageView collectIcon;

	/** 产品描述tab */
	private TextView descriptionTab;
	/** 参数tab */
	private TextView paramTab;
	/** 产品描述页面 */
	private WebView descriptionWebView;
	/** 产品参数页面 */
	private View parameterLayout;

	/** 产品标准 */
	private TextView standardText;
	/** 产品型号 */
	private TextView modelText;
	/** 产品商标 */
	private TextView trademarkText;
	/** 包装 */
	private TextView packingText;
	/** 产品信息列表 */
	private ListView productInfoListView;
	/** 产品描述--底部红色下划线 */
	private ImageView descriptionUnderline;
	/** 参数--底部红色下划线 */
	private ImageView paramUnderline;
	/** 头部--标题 */
	private TextView titleText;

	// ======运行时 var==================
	private String prodId;
	/** 公司ID */
	private String companyId;

	/**
	 * One request helper per activity, reused for every fetch made on resume.
	 */
	private RequestApiImpl productRequest = new RequestApiImpl();

	@Override
	protected boolean isCustomLayout() {
		return true;
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_mic_product_detail;
	}

	/**
	 * 初始化界面
	 */
	@Override
	protected void initViews() {
		super.initViews();
		// 启动友盟推送
		PushAgent.getInstance(this).onAppStart();
		deliveryText = findViewById(R.id.tv_deliveryDayRange);
		descriptionTab = findViewById(R.id.tv_decripting);
		paramTab = findViewById(R.id.tv_param);

		titleText = findViewById(R.id.tv_title);
		// 产品详情
		nameText = findViewById(R.id.tv_name_productInfo);
		totalSupplyText = findViewById(R.id.tv_prodTotalSupply);
		productionPlaceText = findViewById(R.id.tv_production_place);
		packingText = findViewById(R.id.tv_prodPacking);
		standardText = findViewById(R.id.tv_prodStandard);
		modelText = findViewById(R.id.tv_prodModel);
		trademarkText = findViewById(R.id.tv_prodTrademark);

		descriptionWebView = findViewById(R.id.webviews_describingi);
		productListView = findViewById(R.id.listview_product);
		photoSlider = findViewById(R.id.mAbSlidingPlayView);
		// 底部下划线
		descriptionUnderline = findViewById(R.id.img_bottom_line);
		paramUnderline = findViewById(R.id.img_bottom_line2);

		parameterLayout = findViewById(R.id.include_product_parameter);
		productInfoListView = findViewById(R.id.listview_productInfo);

		findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
		collectIcon = findViewById(R.id.img_company_show);
		collectIcon.setVisibility(View.VISIBLE);
		// The icon starts as not collected; only a collection check after a response can change
		// it.
		collectIcon.setImageResource(R.drawable.directory_icon_no_collect);
		// Runs after all views are found, because it writes into the title view.
		initData();
	}

	/**
	 * 初始化事件监听
	 */
	@Override
	protected void initListeners() {
		super.initListeners();
		findViewById(R.id.tv_decripting).setOnClickListener(this);
		findViewById(R.id.tv_param).setOnClickListener(this);
		findViewById(R.id.linear_zhanshi).setOnClickListener(this);
		findViewById(R.id.title_back_tv).setOnClickListener(this);
		collectIcon.setOnClickListener(this);
	}

	private void initData() {
		titleText.setText(PRODUCT_DETAILS_LABEL);
		// Expects the launching intent to carry extras; a missing prodId key leaves prodId null
		// until a response supplies one.
		Bundle bundle = getIntentExtras();
		prodId = bundle.getString("prodId");
	}

	private void requestProduct(String prodId) {
		// No request is sent while the activity is inactive, so the previous data stays on screen.
		if (isActive(context)) {
			productRequest.requestProductDetail(this, this, this, prodId);
		}
	}

	private void showPhotos(Product product) {
		List<String> list = product.getProdPhotoUrl();
		// The slider is stopped and emptied first because onResume reloads the product every time;
		// without this, each resume would append another set of pages.
		photoSlider.stopPlay();
		photoSlider.removeAllViews();
		// With no photo URLs, a single default item page is added, so the slider always has a page
		// to play.
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				View view = LayoutInflater.from(this).inflate(
						R.layout.ab_play_view_item, null);
				ImageView mImageView = view
						.findViewById(R.id.mPlayImage);
				String photoUrl = "http://" + list.get(i);
				if (!TextUtils.isEmpty(photoUrl)) {
					Glide.with(ProductDetailsActivity.this).load(photoUrl)
							.placeholder(R.drawable.mic_defualt_product)
							.error(R.drawable.mic_defualt_product)
							.override(600, 400)
							.into(mImageView);
				} else {
					mImageView.setImageResource(R.drawable.mic_defualt_product);
				}

				photoSlider.addView(view);
			}
			photoSlider.startPlay();
		} else {
			View view = LayoutInflater.from(this).inflate(
					R.layout.ab_play_view_item, null);
			photoSlider.addView(view);
			photoSlider.startPlay();
		}

	}

	/**
	 * 收藏 or 取消收藏
	 */
	private void collectProduct() {
		// The shared CollectHelper.errorCode holds what the last judge, add or cancel left.
		// "201" means the product is already collected, so it is cancelled; "200" means it is not,
		// so it is added. "2" is the type passed for products.
		if (CollectHelper.errorCode.equals("201")) {// 取消收藏
			CollectHelper.cancelCollection(context, collectIcon, prodId,
					"2");
		} else if (CollectHelper.errorCode.equals("200")) {// 收藏
			CollectHelper.addCollection(context, collectIcon, prodId, "2");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_tv:
			finish();
			break;
		case R.id.tv_decripting:
			// The parameter underline is made INVISIBLE rather than GONE so the tab row keeps its
			// layout, while the parameter panel itself is GONE.
			descriptionWebView.setVisibility(View.VISIBLE);
			descriptionUnderline.setVisibility(View.VISIBLE);
			paramUnderline.setVisibility(View.INVISIBLE);
			parameterLayout.setVisibility(View.GONE);
			descriptionTab.setTextColor(getResources().getColor(
					R.color.mic_main_color));
			paramTab.setTextColor(getResources().getColor(
					R.color.mic_noCheckBackground2));
			break;
		case R.id.tv_param:
			paramUnderline.setVisibility(View.VISIBLE);
			descriptionUnderline.setVisibility(View.INVISIBLE);
			descriptionWebView.setVisibility(View.GONE);
			parameterLayout.setVisibility(View.VISIBLE);
			// Before the first response there is no product, so the labels keep whatever they
			// held. Afterwards each line is a label followed by its value in grey #666666; for
			// example, model X1 shows as "产品型号: X1" with X1 in grey.
			if (product != null) {
				standardText.setText(Html.fromHtml(PRODUCT_STANDARD_LABEL
						+ ": <font color=#666666>"
						+ product.getProdStandard() + "</font>"));
				modelText.setText(Html.fromHtml(PRODUCT_MODEL_LABEL
						+ ": <font color=#666666>" + product.getProdModel()
						+ "</font>"));
				trademarkText.setText(Html.fromHtml(PRODUCT_TRADEMARK_LABEL
						+ ": <font color=#666666>"
						+ product.getProdTrademark() + "</font>"));
				packingText.setText(Html.fromHtml(PRODUCT_PACKING_LABEL
						+ ": <font color=#666666>" + product.getProdPacking()
						+ "</font>"));
			}
			descriptionTab.setTextColor(getResources().getColor(
					R.color.mic_noCheckBackground2));
			paramTab.setTextColor(getResources().getColor(
					R.color.mic_main_color));
			break;
		case R.id.linear_zhanshi:
			// The company page needs network and a company id; the id is only set once a product
			// response has been parsed, so before that the tap does nothing.
			if (!NetworkUtil.isNetworkAvailable(this)) {
				showToast("网络连接不可用");
				break;
			}
			if (!TextUtils.isEmpty(companyId)) {
				Bundle bundle = new Bundle();
				bundle.putString("ctcHbId", companyId);
				// The company id is passed under the key ctcHbId.
				openActivity(CompanyInfoWebActivity.class, bundle, true);
			}
			break;
		case R.id.img_company_show:
			// Collecting needs the stored isLogined flag; without it the user is sent to
			// LoginActivity with request code 1 and told they must log in.
			if (!PreferenceUtils.getBoolean(context, "isLogined", false)) {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivityForResult(intent, 1);
				showToast("你还没有登录,不能进行该操作");
				break;
			}
			// collectProduct acts only when errorCode is 201 or 200; any other value leaves the
			// tap without effect.
			collectProduct();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResponse(String url, Object result) {
		super.onResponse(url, result);
		// Null, empty and "{}" replies are ignored, leaving the current product and views
		// unchanged.
		if (null == result)
			return;
		String jsonObject = result.toString();
		if (jsonObject.equals("") || jsonObject.equals(null)
				|| jsonObject.equals("{}")) {
			return;
		}
		// The parsed result replaces the field even when it is null, so a reply that fails to
		// parse clears the product that the parameter tab reads.
		product = ResponseParser.parseProductDetail(jsonObject);
		if (null != product) {
			// 保存公司ID
			companyId = product.getComId();
			// The ids from the reply replace the intent values, so later requests, collection
			// calls and the description URL all use the server's product id.
			prodId = product.getProdId();
			// 判断是否收藏了此产品
			if (!TextUtils.isEmpty(PreferenceUtils.getString(context,
					"userMobile", ""))) {
				CollectHelper.judgeCollection(this, collectIcon, prodId,
						"2");
			}
			nameText.setText(product.getProdName());
			productionPlaceText.setText(product.getProdOrigin());

			// 产品的描述信息
			descriptionWebView.loadUrl(getString(R.string.url_product_descrip)
					+ prodId);
			descriptionWebView.getSettings().setJavaScriptEnabled(true); // 设置支持javascript脚本
			descriptionWebView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 设置单列布局
			descriptionWebView.setVerticalScrollBarEnabled(false); // 取消垂直滚动条
			descriptionWebView.setVerticalScrollbarOverlay(false); // 设置垂直滚动条是否有叠加样式
			descriptionWebView.setHorizontalScrollBarEnabled(false); // 取消水平滚动条
			descriptionWebView.setHorizontalScrollbarOverlay(false); // 设置水平滚动条是否有叠加样式
			descriptionWebView.getSettings().setTextSize(WebSettings.TextSize.SMALLER); // 设置WebView使用的字体大小。
																			// 值可能是：SMALLEST、SMALLER、NORMAL、LARGER、LARGEST
			descriptionWebView.setBackgroundColor(Color.parseColor("#fafafa"));

			// 阶梯报价
			String price = product.getProdPricerange();
			// The tier list is shown only when parsing returns a list and the raw range string is
			// non-empty; otherwise the list keeps its previous adapter. The list height is set
			// after the adapter.
			List<ProductMoney> list = CollectHelper.parsePriceIntervals(price,
					product.getProdUnit());
			if (list != null && !TextUtils.isEmpty(price)) {
				PriceIntervalAdapter adapter = new PriceIntervalAdapter(this,
						list, R.layout.mic_product_money_item);
				productListView.setAdapter(adapter);
				ListViewUtils.setListViewHeight(productListView);
			}
			// Total supply uses the same grey-value line format. The delivery text that follows is
			// plain concatenation: a range of 3 yields 自买家付款之日起3天内发货.
			totalSupplyText.setText(Html.fromHtml(TOTAL_SUPPLY_LABEL
					+ ": <font color=#666666>" + product.getProdTotalSupply()
					+ "</font>"));
			// 交货时间
			deliveryText.setText(DELIVERY_START_LABEL
					+ product.getDeliveryDayRange() + IN_STOCK_DELIVERY_LABEL);
			// 产品参数
			try {
				// Parsing the property JSON may throw; the catch leaves the parameter list as it
				// was and still lets the photo slider below be rebuilt.
				productInfoListView.setAdapter(new ParamsAdapter(this,
						CollectHelper.parseJsonToMapList(product.getProperty()), R.layout.mic_product_param_item));
				ListViewUtils.setListViewHeight(productInfoListView);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Photos are rebuilt last, after every text field has been set.
			showPhotos(product);
		}

	}

	@Override
	protected void onResume() {
		// Fetching on every resume refreshes the data, including after returning from login or
		// from the company page. The first fetch uses the intent's prodId, and later fetches use
		// the id from the last reply.
		super.onResume();
		// 刷新产品详情
		requestProduct(prodId);

	}

	/** 产品详情 */
	private static final String PRODUCT_DETAILS_LABEL = "产品详情";
	/** 产品标准 */
	private static final String PRODUCT_STANDARD_LABEL = "产品标准";
	/** 产品型号 */
	private static final String PRODUCT_MODEL_LABEL = "产品型号";
	/** 产品商标 */
	private static final String PRODUCT_TRADEMARK_LABEL = "产品商标";
	/** 产品包装 */
	private static final String PRODUCT_PACKING_LABEL = "产品包装";
	/** 供货总量 */
	private static final String TOTAL_SUPPLY_LABEL = "供货总量";
	/** 自买家付款之日起 */
	private static final String DELIVERY_START_LABEL = "自买家付款之日起";
	/** 天内发货 */
	private static final String IN_STOCK_DELIVERY_LABEL = "天内发货";
}
