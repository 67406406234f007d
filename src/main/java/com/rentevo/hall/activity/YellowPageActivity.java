/*
 * Home screen of the yellow pages: a banner carousel, a grid of cached product categories, and
 * entry points to search and the personal zone. initViews finds the views, then calls onRefresh,
 * which fills the grid from cache, asks the API for banners and checks for updates. Banner data
 * returns through recordValue, which rebuilds the carousel. On each resume, if phone-state
 * permission is held, it requests location permission and starts locating.
 */
package com.rentevo.hall.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.welnelio.hall.core.activity.BaseActivity;
import com.welnelio.hall.core.utils.LogUtil;
import com.welnelio.hall.core.utils.NetworkUtil;
import com.welnelio.hall.core.utils.PermissionUtil;
import com.rentevo.hall.R;
import com.rentevo.hall.adapter.CategoryAdapter;
import com.rentevo.hall.api.ResponseParser;
import com.rentevo.hall.api.impl.RequestApiImpl;
import com.rentevo.hall.model.BannerModel;
import com.rentevo.hall.model.CategoryGroup;
import com.rentevo.hall.model.DictEntry;
import com.rentevo.hall.model.RegionInfo;
import com.rentevo.hall.util.AppUtils;
import com.rentevo.hall.util.LocationHelper;
import com.rentevo.hall.util.PreferenceUtils;
import com.rentevo.hall.util.StatisticsManager;
import com.rentevo.hall.util.UpdateChecker;
import com.rentevo.hall.view.AbSlidingPlayView;
import com.rentevo.hall.view.NoScrollGridView;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.util.List;

/**
 * 黄页Activity
 */

public class YellowPageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView bannerImage, myselfImage;
    private AbSlidingPlayView bannerView;
    private NoScrollGridView serviceGrid;
    private CategoryAdapter<CategoryGroup> productAdapter;
    private UpdateChecker updateChecker;
    /**
     * A single API instance serves both to read cached categories and to request banners.
     */
    private RequestApiImpl dataRepository = new RequestApiImpl();
    private List<BannerModel> bannerItems;
    private List<CategoryGroup> productList;
    RegionInfo currentRegion;
    private static final String defaultRegionName = "全国";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setTheme comes before super.onCreate so any views the base class inflates there already
        // use AppTheme.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        // Push is enabled on every creation of this screen unless the push setting turned it off.
        registerPush();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_mic_yellow_page;
    }

    @Override
    protected boolean isCustomLayout() {
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();
        myselfImage = findViewById(R.id.img_myself);
        bannerImage = findViewById(R.id.img_YPBanner);
        serviceGrid = findViewById(R.id.more_servce_gv);
        bannerView = findViewById(R.id.mAbSlidingPlayView);
        // The title back button is hidden; back presses go through onBackPressed's exit
        // confirmation instead.
        findViewById(R.id.title_back_tv).setVisibility(View.GONE);
        // onRefresh runs at the end of initViews because it needs serviceGrid and bannerView
        // already found.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Keeps the soft keyboard from appearing when this screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The grid is built from cached items only, and each refresh replaces the adapter rather
        // than updating it.
        productList = dataRepository.loadCachedItems(this);
        productAdapter = new CategoryAdapter<CategoryGroup>(this, productList, R.layout.mic_more_product_item, "");
        serviceGrid.setAdapter(productAdapter);
        // 轮播图: 结果以 CollectHelper.REQUEST_BANNER 交给 recordValue
        dataRepository.requestBanners(this, "", null, this);
        // A new UpdateChecker is made per refresh; any exception from checkUpdate is only logged,
        // so a failed check does not stop the refresh.
        updateChecker = new UpdateChecker(this);
        try {
            updateChecker.checkUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        myselfImage.setOnClickListener(this);
        bannerImage.setOnClickListener(this);
        findViewById(R.id.title_back_tv).setOnClickListener(this);
        findViewById(R.id.made_search_relative).setOnClickListener(this);
        // Order matters: setOnClickListener makes a view clickable, so setClickable(false) must
        // come after it to keep taps on the banner image from reaching onClick.
        bannerImage.setClickable(false);
    }

    private void registerPush() {
        // isOpenpushShow defaults to true, so push is enabled unless the stored setting is false;
        // onAppStart is called either way.
        if (PreferenceUtils.getBoolean(this, "isOpenpushShow", true)) {
            PushAgent.getInstance(this).enable();
        }
        PushAgent.getInstance(this).onAppStart();
    }

    @SuppressLint("InflateParams")
    private void loadBanners(final Context context, List<BannerModel> items, AbSlidingPlayView slidingPlayView) {
        slidingPlayView.stopPlay();
        slidingPlayView.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.ab_play_view_item, null);
            ImageView image = view.findViewById(R.id.mPlayImage);
            String url = items.get(i).getHeaderPic1();
            // Banners without headerPic1 show the bundled mic_banner image, which Glide also uses
            // while loading and on failure.
            if (!TextUtils.isEmpty(url)) {
                com.bumptech.glide.Glide.with(context).load(url)
                        .placeholder(R.drawable.mic_banner).error(R.drawable.mic_banner).into(image);
            } else {
                image.setImageResource(R.drawable.mic_banner);
            }
            slidingPlayView.addView(view);
        }
        slidingPlayView.startPlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location is requested only when READ_PHONE_STATE is already granted; otherwise nothing
        // is asked on resume.
        if (hasPermissions(new String[]{Manifest.permission.READ_PHONE_STATE})) {
            requestLocationPermission();
        }
        LogUtil.debug("mmmm", "----------device_token: " + UmengRegistrar.getRegistrationId(this));
    }

    /**
     * Annotated with REQUEST_CODE_15, the same code passed to askPermissions and matched in
     * onRequestPermissionsResult; all three must stay in step.
     */
    @PermissionUtil.AfterPermissionGranted(PermissionUtil.RequestCodes.REQUEST_CODE_15)
    public void requestLocationPermission() {
        // If fine location is held, locating starts at once; otherwise the system prompt appears
        // and the answer returns through onRequestPermissionsResult.
        if (hasPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
            startLocating(this);
        } else {
            askPermissions(PermissionUtil.RequestCodes.REQUEST_CODE_15, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The grant results are not read; the permission is re-checked directly, so a denial
        // simply leaves locating off.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PermissionUtil.RequestCodes.REQUEST_CODE_15:
                if (hasPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
                    startLocating(this);
                }
                break;
            default:
                break;
        }
    }

    private void startLocating(Context context) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            LocationHelper locationLoader = new LocationHelper();
            locationLoader.setListener(new YellowPageLocationListener(this, locationLoader, context));
            locationLoader.startLocation();
        }
    }

    @Override
    public void onClick(View view) {
        // Search and personal-zone clicks first report a statistics entry whose name and note
        // match, then open their screens. The title back id has no case, so its clicks do nothing.
        switch (view.getId()) {
            case R.id.made_search_relative:
                DictEntry dict = new DictEntry();
                dict.setNAME("搜索");
                dict.setNOTE("搜索");
                StatisticsManager.reportModel(this, dict);
                openActivity(CompanySearchActivity.class, null, false);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.img_YPBanner:
                openActivity(WebviewActivity.class, null, false);
                break;
            case R.id.img_myself:
                DictEntry dictEntry = new DictEntry();
                dictEntry.setNAME("个人中心");
                dictEntry.setNOTE("个人中心");
                StatisticsManager.reportModel(this, dictEntry);
                openActivity(MyZoneActivity.class, null, false);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (productAdapter != null)
            productAdapter.release();
        if (bannerView != null) {
            bannerView.removeAllViews();
        }
    }

    @Override
    public void recordValue(String key, Object value) {
        super.recordValue(key, value);
        // Responses that arrive once the activity is no longer active are dropped, after the base
        // class has seen them.
        if (!isActive(this)) {
            return;
        }
        // Only a non-empty body is parsed; the list goes to loadBanners, whose exceptions are
        // caught and logged so they do not propagate.
        if (!TextUtils.isEmpty(value.toString())) {
            bannerItems = ResponseParser.parseHallHeaders(value.toString());
            if (bannerItems != null || "".equals(bannerItems)) {
                try {
                    loadBanners(this, bannerItems, bannerView);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for exit confirmation instead of closing this screen directly.
        AppUtils.showExitConfirm(this);
    }
}
