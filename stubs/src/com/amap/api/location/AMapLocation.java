/*
 * Stand-in for the AMap location SDK 1.x class com.amap.api.location.AMapLocation: a device
 * location fix (android.location.Location) with the province, city and district that
 * LocationManagerProxy looks up with android.location.Geocoder, and an error state.
 */
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {
    private String province;
    private String city;
    private String district;
    private AMapLocException exception = new AMapLocException(0, "success");

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public AMapLocException getAMapException() {
        return exception;
    }

    public void setAMapException(AMapLocException exception) {
        this.exception = exception;
    }
}
