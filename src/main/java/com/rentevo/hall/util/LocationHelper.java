/*
 * Gets the device position through AMap network location, reads Android's last known fix, and
 * saves city details to preferences. The SimStateCallback methods serve as the lifecycle:
 * onSimChanged builds the proxy, onSimReady requests location with the current listener, and
 * onSimRemoved unregisters it and tears the proxy down. startLocation and stopLocation just route
 * to those callbacks. The static helpers do not touch the proxy.
 */
package com.rentevo.hall.util;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.welnelio.hall.core.utils.LogUtil;
import com.rentevo.hall.MyApplication;
import com.rentevo.hall.model.CityInfo;

/**
 * Wraps one AMap LocationManagerProxy; the proxy is created in the constructor, and stopLocation
 * destroys it and nulls it, so startLocation after stopLocation creates it again.
 */
public class LocationHelper implements SimStateCallback {

	/**
	 * Null between stopLocation and the next start; onSimReady rebuilds it when it finds null.
	 */
	private LocationManagerProxy locationProxy;
	/**
	 * The same field is passed to requestLocationData and to removeUpdates, so stopping
	 * unregisters whichever listener is current at that moment.
	 */
	private AMapLocationListener listener;
	
	public AMapLocationListener getListener() {
		return listener;
	}



	/**
	 * Takes effect at the next startLocation(); a request already running keeps the listener it
	 * was given.
	 */
	public void setListener(AMapLocationListener listener) {
		this.listener = listener;
	}



	public void startLocation(AMapLocationListener listener){
		this.listener=listener;
		// Takes the same path as the SIM-ready callback, so starting by hand and by callback
		// behave alike.
		this.onSimReady();
	}

	/**
	 * 使用setListener设置的监听开始定位
	 */
	public void startLocation(){
		this.onSimReady();
	}
	
	public LocationHelper(){
		// The proxy exists from construction and is already set to network-only.
		onSimChanged();
		
	}
	
	public void stopLocation(){
		onSimRemoved();
	}
	/**
	 * @Description: 计算两点间距离
	 * @return double 距离，取整后的值
	 */
	public static double calculateDistance(LatLng mLat,LatLng oLat,Context context){
		// The long cast truncates toward zero instead of rounding, so 1234.7 becomes 1234.0.
		return  (long)AMapUtils.calculateLineDistance(mLat, oLat);
	}

	@Override
	public void onSimChanged() {
		// Built from the application object rather than a caller's context.
		locationProxy = LocationManagerProxy.getInstance(MyApplication.getInstance());
		// false表示纯网络定位
		locationProxy.setGpsEnable(false);
	}

	@Override
	public void onSimReady() {
		//网络
		if (locationProxy == null) {
			onSimChanged();
		}
		locationProxy.requestLocationData("lbs", -1, 15,listener);
	}

	/**
	 * No action; a running request is left as it is.
	 */
	@Override
	public void onSimAbsent() {
		
	}

	/**
	 * No action; a running request is left as it is.
	 */
	@Override
	public void onSimError() {
		
	}

	@Override
	public void onSimRemoved() {
		if(locationProxy!=null){
			// Unregisters before destroying, using the current listener.
			locationProxy.removeUpdates(listener);
			locationProxy.destory();
		}
		// Nulling marks the helper as stopped, so a second stop skips the block above.
		locationProxy = null;
	}
	/**
	 * @Title: getLastKnownLocation 
	 * @Description: 返回手机最后更新成功的经纬度信息
	 * @return Location 经纬度，无权限或无可用定位时为null
	 */
	public static Location getLastKnownLocation(){
		  //获取地理位置管理器  
        LocationManager mLocationManager;
		Location l = null;
		
		// Without location permission, returns null before LocationManager is touched.
		if(!AppUtils.hasLocationPermission(MyApplication.getInstance()))
			return l;
        mLocationManager = (LocationManager) MyApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        // Criteria only guides which enabled provider is picked. No new fix is requested, so the
        // result can be old, or null if the provider has none.
        Criteria criteria = new Criteria();
        // 查询精度：高
        criteria.setAccuracy(Criteria.ACCURACY_FINE); 
        // 是否查询海拨：否
        criteria.setAltitudeRequired(false); 
        // 是否查询方位角 : 否
        criteria.setBearingRequired(false); 
        // 是否允许付费：是
        criteria.setCostAllowed(true); 
        //电量要求：低
        criteria.setPowerRequirement(Criteria.POWER_LOW); 
        // 返回最合适的符合条件的provider，第2个参数为true说明只返回可用的provider
        String locationProvider = mLocationManager.getBestProvider(criteria, true);
        //得到坐标相关信息  
        if (locationProvider != null)
            l = mLocationManager.getLastKnownLocation(locationProvider);
	        
        
        return l;
	}
	/**
	 * @Description: 保存城市信息
	 */
	public static void saveCityModel(Context context, CityInfo cityInfo, String type) {
		// A null cityInfo is logged and ignored. type must be non-null, because a switch on a null
		// String throws NullPointerException.
		if (cityInfo == null) {
			LogUtil.debug("TestCode", "save invoked and cityModel= null");
			return;
		}
		LogUtil.debug("TestCode", "save invoked and cityModel= " + cityInfo.toString());
		// A type that matches no case writes nothing. Each putString is its own commit, so a
		// multi-key save is not atomic.
		switch (type) {

		// Writes the selected set plus the cinema code and leaves the location keys untouched.
		case PreferenceUtils.TYPE_SELECT_KEY:
			PreferenceUtils.putString(context, PreferenceUtils.WELNELIO_SELECT_LATITUDE_KEY, cityInfo.getLatitude());
			PreferenceUtils.putString(context, PreferenceUtils.WELNELIO_SELECT_LONGITUDE_KEY, cityInfo.getLongitude());
			PreferenceUtils.putString(context, PreferenceUtils.WELNELIO_SELECT_CITY_CODE_KEY, cityInfo.getCityCode());
			PreferenceUtils.putString(context, PreferenceUtils.WELNELIO_SELECT_CITY_NAME_KEY, cityInfo.getName());
			PreferenceUtils.putString(context, PreferenceUtils.WELNELIO_SELECT_REGION_CODE_KEY,
					cityInfo.getRegionCode());
			PreferenceUtils.putString(context, PreferenceUtils.CIINEMA_CODE_KEY, cityInfo.getCinemaCode());
			break;

		// Writes eleven keys in order: five location keys, then five selected keys, then the
		// cinema code.
		case PreferenceUtils.TYPE_LOCATION_KEY:
			PreferenceUtils.putString(context, PreferenceUtils.WELNELIO_LOCATION_LATITUDE_KEY, cityInfo.getLatitude());
			PreferenceUtils.putString(context, PreferenceUtils.WELNELIO_LOCATION_LONGITUDE_KEY, cityInfo.getLongitude());
			PreferenceUtils.putString(context, PreferenceUtils.WELNELIO_LOCATION_CITY_CODE_KEY, cityInfo.getCityCode());
			PreferenceUtils.putString(context, PreferenceUtils.WELNELIO_LOCATION_CITY_NAME_KEY, cityInfo.getName());
			PreferenceUtils.putString(context, PreferenceUtils.WELNELIO_LOCATION_REGION_CODE_KEY,
					cityInfo.getRegionCode());

			PreferenceUtils.putString(context, PreferenceUtils.WELNELIO_SELECT_LATITUDE_KEY, cityInfo.getLatitude());
			PreferenceUtils.putString(context, PreferenceUtils.WELNELIO_SELECT_LONGITUDE_KEY, cityInfo.getLongitude());
			PreferenceUtils.putString(context, PreferenceUtils.WELNELIO_SELECT_CITY_CODE_KEY, cityInfo.getCityCode());
			PreferenceUtils.putString(context, PreferenceUtils.WELNELIO_SELECT_CITY_NAME_KEY, cityInfo.getName());
			PreferenceUtils.putString(context, PreferenceUtils.WELNELIO_SELECT_REGION_CODE_KEY,
					cityInfo.getRegionCode());
			PreferenceUtils.putString(context, PreferenceUtils.CIINEMA_CODE_KEY, cityInfo.getCinemaCode());
			break;
		// Updates only the location set; the selected city and the cinema code keep their earlier
		// values.
		case PreferenceUtils.TYPE_OTHER_KEY:
			PreferenceUtils.putString(context, PreferenceUtils.WELNELIO_LOCATION_LATITUDE_KEY, cityInfo.getLatitude());
			PreferenceUtils.putString(context, PreferenceUtils.WELNELIO_LOCATION_LONGITUDE_KEY, cityInfo.getLongitude());
			PreferenceUtils.putString(context, PreferenceUtils.WELNELIO_LOCATION_CITY_CODE_KEY, cityInfo.getCityCode());
			PreferenceUtils.putString(context, PreferenceUtils.WELNELIO_LOCATION_CITY_NAME_KEY, cityInfo.getName());
			PreferenceUtils.putString(context, PreferenceUtils.WELNELIO_LOCATION_REGION_CODE_KEY,cityInfo.getRegionCode());
			break;
		}

	}
}
