/*
 * Central store for app settings in the default SharedPreferences. String constants name the keys,
 * and typed get/put helpers read and write them through one cached SharedPreferences instance.
 * Each write opens its own editor and commits at once, so a run of writes is not atomic. putObject
 * and getObject store values as Gson JSON text. The SELECT, LOCATION and OTHER type names are not
 * keys; they are selectors for LocationHelper.saveCityModel.
 */
package com.rentevo.hall.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class PreferenceUtils {
	
	/**
	 * Keys for cached data sets and lists; nothing in the helpers below treats them specially.
	 */
	public static final String DB_PAGE_KEY="DB_PAGE";
	public static final String DB_STOCK_KEY="DB_STOCK";	// 库存
	public static final String DB_SHOP_KEY="DB_SHOP";	// 门店
	
	public static final String DB_CITY_KEY="DB_CITY";	//城市列表 
	public static final String DB_CLASS_KEY="DB_CLASS";	//产品列表类型
	public static final String DB_GROUP_KEY="DB_GROUP";	
	
	public static final String DB_GROUP_CUST_KEY="DB_GROUP_CUST";	//客户集团信息
	
	/**
	 * Written by saveCityModel for the SELECT and LOCATION types, but not for OTHER.
	 */
	public static final String CIINEMA_CODE_KEY="CIINEMA_CODE";	//影院编码
	
	/**
	 * Used as a case label in saveCityModel's switch, so it must stay a compile-time constant for
	 * that switch to compile.
	 */
	public static final String TYPE_SELECT_KEY="TYPE_SELECT";
	/**
	 * Selected-city set, filled by saveCityModel for SELECT and LOCATION. The region-name key is
	 * not among the keys that method writes.
	 */
	public static final String WELNELIO_SELECT_REGION_CODE_KEY="WELNELIO_SELECT_REGION_CODE";
	public static final String WELNELIO_SELECT_RIGION_NAME_KEY="WELNELIO_SELECT_RIGION_NAME";
	public static final String WELNELIO_SELECT_CITY_CODE_KEY="WELNELIO_SELECT_CITY_CODE";
	public static final String WELNELIO_SELECT_CITY_NAME_KEY="WELNELIO_SELECT_CITY_NAME";
	public static final String WELNELIO_SELECT_LATITUDE_KEY="WELNELIO_SELECT_LATITUDE";
	public static final String WELNELIO_SELECT_LONGITUDE_KEY="WELNELIO_SELECT_LONGITUDE";
	
	/**
	 * LOCATION fills both the location set and the selected set; OTHER fills only the location
	 * set.
	 */
	public static final String TYPE_LOCATION_KEY="TYPE_LOCATION";
	public static final String TYPE_OTHER_KEY="TYPE_OTHER";
	
	/**
	 * Location set. StatisticsManager.buildReport reads the latitude, longitude and city name from
	 * here, using "" when a key is unset.
	 */
	public static final String WELNELIO_LOCATION_REGION_CODE_KEY="WELNELIO_LOCATION_REGION_CODE";
	public static final String WELNELIO_LOCATION_RIGION_NAME_KEY="WELNELIO_LOCATION_RIGION_NAME";
	public static final String WELNELIO_LOCATION_CITY_CODE_KEY="WELNELIO_LOCATION_CITY_CODE";
	public static final String WELNELIO_LOCATION_CITY_NAME_KEY="WELNELIO_LOCATION_CITY_NAME";
	public static final String WELNELIO_LOCATION_LATITUDE_KEY="WELNELIO_LOCATION_LATITUDE";
	public static final String WELNELIO_LOCATION_LONGITUDE_KEY="WELNELIO_LOCATION_LONGITUDE";
	
	public static final String HISTORICAL_CITYMODEL_KEY="historical_citymodel";
	public static final String DB_LOCATION_KEY="DB_LOCATION";
	public static final String CONTACTS_IS_SHOW_KEY="CONTACTS_IS_SHOW";//通讯录界面状态
	public static final String PHONE_SHOW_POSITION_KEY="PHONE_SHOW_POSITION";//记录号码的位置
	
	
	/**
	 * Read by buildReport as the report's query number, with "" when unset.
	 */
	public static final String USER_MOBILE_KEY="userMobile"; //用户手机号码
	
	// 集团版本
	public static final String DB_GROUP_TIME_KEY = "db_group_time";
	public static final String DB_GROUP_LASTTIME_TIME_KEY = "db_group_lasttime_time";
	
	//客户版本
	public static final String DB_GROUP_CUSTOMER_TIME_KEY = "db_group_customer_time";
	public static final String DB_GROUP_CUSTOMER_LASTTIME_TIME_KEY = "db_group_customer_lasttime_time";
	
	//关键字搜索
	public static final String KEY_WORDS_KEY = "keyWords";
	//标记手机号码
	public static final String MARK_MOBILENO_STR_KEY="mark_mobileno_str";
	//进入时间
	public static final String ENTER_TIME_KEY ="enterTime";
	public static final String LAST_ENTER_TIME_KEY ="lastEnterTime";
	
	
	
	
	public static final String IS_AGREE_TRAFFIC_NOTICE_KEY = "isAgreeTrafficNotice"; //用户是否同意须知
	public static final String IS_AGREE_STATE_KEY = "isAgreeState"; //用户是否同意声明
	
	public static final String FIRST_LOAD_APP_KEY = "first_load_app";
	public static final String LOCATION_ADDRESS_KEY = "location_address";	//定位地址
	public static final String CALL_FREE_KEY = "call_free";
	public static final String FREE_NUMBER_KEY="free_number";
	public static final String MOBILE_NO_KEY="mobileNO";
	public static final String TRAIN_CITY_STR_KEY="train_city_str";
	public static final String TRAIN_CITY_CHECKED_KEY="train_city_chekced";

	
	public static final String IS_OPERUTION_KEY="is_operution";
	public static final String IS_FIRST_INTO_SEARCH_KEY="IS_FIRST_INTO_SEARCH";
	public static final String IS_FIRST_INTO_LABOUREMULATION_KEY="IS_FIRST_INTO_LABOUREMULATION";
	
	
	 //缓存时间和更改key
	public static final String BANNER_CHANGED_KEY = "bannerChangedKey";
	/**
	 * Change flags and update times come in one pair per section: banner, O2O, activity and more.
	 */
	public static final String BANNER_UPDATE_TIME_KEY = "bannerUpdateTime";
	public static final String O2O_CHANGED_KEY = "o2oChangedKey";
	public static final String O2O_UPDATE_TIME_KEY = "o2oUpdateTime";
	public static final String ACTIVITY_CHANGED_KEY = "activityChangedKey";
	public static final String ACTIVITY_UPDATE_TIME_KEY = "activityUpdateTime";
	public static final String MORE_CHANGED_KEY = "moreChangedkey";
	public static final String MORE_UPDATE_TIME_KEY = "moreUpdateTime";
	public static final String IS_SWITCH_ACCOUNTS_KEY = "IS_SWITCH_ACCOUNTS";//切换账号标记
	
	// 是否登录
	public static final String IS_LOGINED_KEY = "isLogined";
	
	public static final String IS_FIRST_IN_KEY = "isFirstIn";
	public static final String AD_TIMES_KEY = "ad_times";
	
	// 是否下载数据库字典文件
	public static final String IS_DOWNLOAD_DB_ZIPFILE_KEY = "is_downLoad_db_zipfile";

	//数据库字典文件id
	public static final String DB_ZIPFILE_ID_KEY = "db_zipfile_id";

	// 厂商类别
	public static final String DB_PRO_CLASS_TIME_KEY = "db_pro_class_time";
	public static final String DB_PRO_CLASS_LASTTIME_TIME_KEY = "db_pro_class_lasttime_time";
	
	//用户企业信息
	/**
	 * 用户分公司ID
	 * **/
	public static final String COM_ID_KEY = "comId";
	/**
	 * 用户项目ID
	 * **/
	public static final String CTC_HB_ID_KEY = "ctcHbId";
	/**
	 * 用户所属公司
	 * **/
	public static final String COM_NAME_KEY ="comName";
	/**
	 * 用户地址
	 * **/
	public static final String COM_ADDRESS_KEY ="comAddress";
	/**
	 * 用户电话
	 * **/
	public static final String COM_TELEPHONE_KEY ="comTelephone";
	/**
	 * 用户职位
	 * **/
	public static final String COM_IDENTITY_KEY ="comIdentity";
	
	/**
	 * 级别
	 * **/
	public static final String YP_LEVEL_KEY ="ypLevel ";
	
	/**
	 * 来源
	 * **/
	public static final String YP_SOURCE_KEY ="ypSource ";
	
	/**
	 * 省
	 * **/
	public static final String PROVINCE_KEY ="province ";
	
	/**
	 * 市
	 * **/
	public static final String CITY_KEY ="city ";
	
	/**
	 * 区
	 * **/
	public static final String DISTRICT_KEY ="district ";
	
	

	/**
	 * 当前地域名称
	 */
	public static final String RIGION_NAME_KEY = "RIGION_NAME";
	/**
	 * 当前城市编码
	 */
	public static final String CITY_CODE_KEY = "CITY_CODE";
	/**
	 * 当前地域编码
	 */
	public static final String RIGION_CODE_KEY = "RIGION_CODE";

	/**
	 * 经度
	 */
	public static final String MPOI_X_KEY = "mPoiX";

	/**
	 * 纬度
	 */
	public static final String MPOI_Y_KEY = "mPoiY";
	
	
	
	/**
	 * 定位地域编码
	 */
	public static final String LOC_REGION_CODE_KEY = "LOC_REGION_CODE";
	/**
	 * 定位城市编码
	 */
	public static final String LOC_CITY_CODE_KEY = "LOC_CITY_CODE";
	/**
	 * 定位城市名称
	 */
	public static final String LOC_CITY_NAME_KEY = "LOC_CITY_NAME";
	
	/**
	 * 定位经度
	 */
	public static final String  LOC_MPOI_X_KEY = "locMPoiX";

	/**
	 * 定位纬度
	 */
	public static final String  LOC_MPOI_Y_KEY = "locMPoiY";
	
	
	
	/**
	 * 所选城市经度
	 */
	public static final String SELECTED_CITY_POI_X_KEY = "selectedCityPoiX";

	/**
	 * 所选城市纬度
	 */
	public static final String SELECTED_CITY_POI_Y_KEY = "selectedCityPoiY";
	
	
	/**
	 * Cached by the first getPreferences call. It is public, so any code that assigns it changes
	 * what every helper here uses.
	 */
	public static SharedPreferences preferences;

	/**
	 * The first context passed fixes the instance, and later contexts are ignored. The default
	 * preferences file belongs to the app, so any of its contexts reaches the same file.
	 */
	public static SharedPreferences getPreferences(Context context) {
		if (preferences == null) {
			preferences = PreferenceManager.getDefaultSharedPreferences(context);
		}

		return preferences;
	}

	/**
	 * 存储int类型key
	 */
	public static void putInt(Context context, String key, int value) {
		// commit writes to disk synchronously on the calling thread, and its boolean result is
		// dropped.
		getPreferences(context).edit().putInt(key, value).commit();
	}

	/**
	 * 获取int类型 key
	 */
	public static int getInt(Context context, String key, int defaultValue) {
		// defaultValue is returned only when the key is absent. A value stored under the key with
		// another type throws ClassCastException.
		return getPreferences(context).getInt(key, defaultValue);
	}

	/**
	 * 存储String类型key
	 */
	public static void putString(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}
	/**
	 * 获取String类型，未获取到则传回null
	 */
	public static String getStringOrNull(Context context, String key) {
		// Same as getString with a null default.
		return getPreferences(context).getString(key, null);
	}
	
	
	/**
	 * 获取String类型 key
	 */
	public static String getString(Context context, String key, String defaultValue) {
		return getPreferences(context).getString(key, defaultValue);
	}

	/**
	 * 获取boolean 类型
	 */
	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		return getPreferences(context).getBoolean(key, defaultValue);
	}
	/**
	 * @Description: 存储boolean类型的值
	 * @param context 上下文
	 * @param key key
	 * @param value value
	 */
	public static void putBoolean(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}
	
	public static Long getLong(Context context, String key, long defalutValue) {
		// Returns a boxed Long, autoboxed from the primitive, so it is never null.
		return getPreferences(context).getLong(key, defalutValue);
	}
	public static void putLong(Context context, String key, long value) {
		getPreferences(context).edit().putLong(key, value).commit();
	}
	
	

	
	
	
	
	
	/**
	 * 存储String类型
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void saveString(Context context,String key,String value){
		// Same effect as putString: one editor and one commit.
		getPreferences(context).edit().putString(key, value).commit();
	}
	
	public static String getStringOrDefault(Context context,String key,String defaultValue){
		// Same as getString.
		return getPreferences(context).getString(key, defaultValue);
	}
	
	public static void removeKey(Context context,String key){
		getPreferences(context).edit().remove(key).commit();
	}
	
	
	//保存对象
	public static void putObject(Context context,String key,Object value){
		Gson gson = new Gson();
		// A null value is serialized as the text "null".
		String str = gson.toJson(value);
		// Goes through putString, so the JSON gets its own commit.
		putString(context, key, str);
	}
	//获取对象，按城市列表类型解析
	public static Object getObject(Context context,String key,Type type){
		// A missing key reads as the empty string before it is parsed.
		String str = getString(context, key, "");
		Gson gson = new Gson();
		return gson.fromJson(str,new CityListTypeToken().getType());
	}

}
