/*
 * Receives AMap location fixes for the yellow page screen and turns the first valid one into the
 * activity's current region. A fix is used only while the activity is active and the fix has no
 * error. The fix is stored on the application, location updates are stopped, and province, city
 * and district are saved to preferences. The region is then saved through LocationHelper with a
 * type that depends on whether the city differs from the stored one. The plain Android location
 * callbacks are left empty.
 */
package com.rentevo.hall.activity;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.rentevo.hall.MyApplication;
import com.rentevo.hall.model.CityInfo;
import com.rentevo.hall.model.RegionInfo;
import com.rentevo.hall.util.LocationHelper;
import com.rentevo.hall.util.PreferenceUtils;

class YellowPageLocationListener
  implements AMapLocationListener
{
  final YellowPageActivity activity;
  final LocationHelper locationHelper;
  final Context context;

  YellowPageLocationListener(YellowPageActivity activity, LocationHelper locationHelper, Context context)
  {
    this.activity = activity;
    this.locationHelper = locationHelper;
    this.context = context;
  }

  public void onLocationChanged(AMapLocation location)
  {
    // Fixes that arrive after the activity is no longer active are dropped without stopping
    // location.
    if (!this.activity.isActive(this.activity))
    {
      return;
    }
    // A null fix or any nonzero error code is ignored, so updates keep coming until a valid fix
    // arrives.
    if ((location == null) || (location.getAMapException().getErrorCode() != 0))
    {
      return;
    }
    else
    {
      MyApplication.getInstance().setLocation(location);
      // Stopping after the first valid fix makes this a one-shot lookup.
      this.locationHelper.stopLocation();
      this.activity.currentRegion = new RegionInfo();

      // Falls back to "全国" when no city has been saved.
      String tempCity = PreferenceUtils.getString(context, "WELNELIO_LOCATION_CITY_NAME", "全国");
      // Coordinates are turned into strings by concatenation, so 30.25 becomes "30.25".
      String tempLatitude = location.getLatitude() + "";
      String tempLongitude = location.getLongitude() + "";
      // These keys end with a space and must be read back with exactly the same spelling.
      PreferenceUtils.putString(this.context, "province ", location.getProvince());
      PreferenceUtils.putString(this.context, "city ", location.getCity());
      PreferenceUtils.putString(this.context, "district ", location.getDistrict());
      this.activity.currentRegion.setLatitude(tempLatitude);
      this.activity.currentRegion.setLongitude(tempLongitude);
      this.activity.currentRegion.setName(location.getCity());
      String nowCity = this.activity.currentRegion.getName();

      // "TYPE_OTHER" is saved when the stored and new city match or either one is empty; otherwise
      // "TYPE_LOCATION" is saved. With nothing stored, "全国" is compared with a city such as "杭州市",
      // the two differ, and "TYPE_LOCATION" is saved.
      if (TextUtils.isEmpty(tempCity) || TextUtils.isEmpty(nowCity) || tempCity.equals(nowCity))
      {
        LocationHelper.saveCityModel(this.activity, this.activity.currentRegion, "TYPE_OTHER");
      }
      else
      {
        LocationHelper.saveCityModel(this.activity, this.activity.currentRegion, "TYPE_LOCATION");
      }

    }

  }

  /**
   * This callback and the three below are required by the interface and do nothing.
   */
  @Override
  public void onLocationChanged(Location location) {

  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {

  }

  @Override
  public void onProviderEnabled(String provider) {

  }

  @Override
  public void onProviderDisabled(String provider) {

  }
}
