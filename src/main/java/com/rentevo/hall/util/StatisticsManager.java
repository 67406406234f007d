/*
 * Records module clicks as statistics. reportModel derives an event id from the entry name with
 * toPinyinSortKey, sends a Umeng event, writes the id into the entry, and queues a ReportTask on a
 * lazily built thread pool held by the singleton. On a pool thread, the task calls buildReport,
 * which gathers saved location, phone number, device, version and channel data into a DeviceInfo.
 * It then calls uploadO2OData, which serializes that to JSON, encrypts it with
 * CryptoUtil.encryptAesWithKey and ENCRYPTION_KEY, and posts it with Volley.
 */
package com.rentevo.hall.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.welnelio.hall.core.activity.AbstractBaseActivity;
import com.welnelio.hall.core.http.VolleyHttpClient;
import com.rentevo.hall.MyApplication;
import com.rentevo.hall.R;
import com.rentevo.hall.model.DeviceInfo;
import com.rentevo.hall.model.DictEntry;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 自定义埋点统计。
 */
public class StatisticsManager {

	/**
	 * Created on the first getExecutor call and kept for the life of the singleton.
	 */
	private ExecutorService executorService = null;
	private volatile static StatisticsManager sharedInstance = null;
	public final static String STATICS_FILE_NAME = "statics.txt";
	//模块埋点时加密key
	public final static String ENCRYPTION_KEY = "YOUR_ENCRYPTION_KEY";

	// 单例
	private StatisticsManager() {

	}

	public ExecutorService getExecutor() {
		if (executorService == null) {
			// The second null check inside the lock stops two threads that both saw null from each
			// creating a pool.
			synchronized (ExecutorService.class) {
				if (executorService == null) {
					// Cached pool: threads are created as tasks arrive and reused when idle, with
					// no fixed limit.
					executorService = Executors.newCachedThreadPool();
				}
			}
		}
		return executorService;
	}

	public static int getVersionCode(Context mContext) {
		// Stays 0 if the package lookup fails.
		int versionCode = 0;
		try {
			versionCode = mContext.getPackageManager()
					.getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;

	}

	public static String getVersionName(Context mContext) {
		String versionName = "";
		try {
			versionName = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static String getChannelId(Context mContext) {
		String channelId = "";
		ApplicationInfo info;
		try {
			info = mContext.getPackageManager().getApplicationInfo(
					mContext.getPackageName(), PackageManager.GET_META_DATA);
			// Reads the UMENG_CHANNEL manifest meta-data. The result stays "" unless the value's
			// text is non-empty.
			Object value = info.metaData.get("UMENG_CHANNEL");
			if (!TextUtils.isEmpty(value.toString())) {
				channelId = value.toString();
			}

		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}

		return channelId;
	}

	private static final String STATISTICS_TAG = "StatisticsTools";

	/**
	 * 统计保存业务模块点击事件
	 * 
	 * @param context
	 * @param model
	 */
	public static void reportModel(Context context, DictEntry model) {
		String name = model.getNAME();
		// Null or empty names fall back to "未知" before conversion.
		name = TextUtils.isEmpty(name) ? "未知" : name;
		// The event id is the pinyin sort key: "电影" gives "dianying". A name starting with a Latin
		// letter collapses to that letter, so "Movies" gives "m".
		String id = PinyinComparator.toPinyinSortKey(name);

		com.umeng.analytics.MobclickAgent.onEvent(context, id);
		// The ID is set on the entry before the task is queued, so buildReport, running later on
		// the pool thread, reads the pinyin id.
		model.setID(id);
		submitReport(context, model);
	}



	private static void submitReport(Context context, DictEntry model) {
		executeInBackground(new ReportTask(context, model));
	}

	/**
	 * Runs on a pool thread through ReportTask. Location fields come from the WELNELIO_LOCATION_*
	 * keys that saveCityModel writes, and unset ones become "".
	 */
	static DeviceInfo buildReport(Context context, DictEntry model) {
		DeviceInfo builder = new DeviceInfo();

		String latitude = PreferenceUtils.getString(context, PreferenceUtils.WELNELIO_LOCATION_LATITUDE_KEY, "");
		String longitude = PreferenceUtils.getString(context, PreferenceUtils.WELNELIO_LOCATION_LONGITUDE_KEY, "");
		String cityName = PreferenceUtils.getString(context, PreferenceUtils.WELNELIO_LOCATION_CITY_NAME_KEY, "");

		builder.setID(model.getID());
		builder.setNAME(model.getNAME());
		builder.setNOTE(model.getNOTE());
		builder.setChannelno(getChannelId(context));
		builder.setImei(DeviceUtils.getImei(context));
		String imsi = DeviceUtils.getImsi(context);
		builder.setImsi(imsi);
		String userMobile = PreferenceUtils.getString(context, PreferenceUtils.USER_MOBILE_KEY, "");
		builder.setQueryNum(userMobile);
		builder.setCityName(cityName);
		builder.setLatitude(latitude);
		builder.setLongitude(longitude);
		builder.setCurrentTime(AppUtils.getCurrentTime());
		// Appending "" turns the int version code into text.
		builder.setVersionCode(getVersionCode(context) + "");
		builder.setVersionName(getVersionName(context));
		builder.setSystemVersionCode(getDeviceInfo());

		return builder;
	}

	private static String getDeviceInfo() {
		StringBuilder s = new StringBuilder();
		// Joins model, SDK level and release with commas: model X on API 30, release 11, gives
		// "X,30,11".
		s.append(Build.MODEL).append(",").append(Build.VERSION.SDK)
				.append(",").append(Build.VERSION.RELEASE);
		return s.toString();
	}

	private static void executeInBackground(Runnable runnable) {
		getInstance().getExecutor().execute(runnable);
	}

	public static void uploadO2OData(DeviceInfo builder) {
		String info = new Gson().toJson(builder);
		String url = MyApplication.getInstance().getString(R.string.upload_o2odata_url);
		Map<String, String> params = new HashMap<String, String>();
		// The whole JSON is encrypted in one piece and sent as the single form field "info".
		String paramValue = CryptoUtil.encryptAesWithKey(info.toString(), ENCRYPTION_KEY);
		params.put("info", paramValue);
		VolleyHttpClient.sendPostRequest(MyApplication.getInstance(), "doUploadO2OData", url, params,null);
	}

	public static StatisticsManager getInstance() {
		// sharedInstance is volatile, so this double-checked pattern never hands out a partly
		// built object.
		if (sharedInstance == null) {
			synchronized (StatisticsManager.class) {
				if (sharedInstance == null) {
					sharedInstance = new StatisticsManager();
				}
			}
		}
		return sharedInstance;
	}


	public static void markActivityBusy(Context context) {
		// The context must be an AbstractBaseActivity; any other context throws ClassCastException
		// here.
		AbstractBaseActivity baseActivity=(AbstractBaseActivity) context;
		baseActivity.setBusy(true);
	}
	
}
