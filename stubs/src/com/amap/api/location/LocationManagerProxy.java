/*
 * Stand-in for the AMap location SDK 1.x class com.amap.api.location.LocationManagerProxy. It hands
 * the requests on to the device's android.location.LocationManager ("lbs", AMap's network
 * location, is the network provider; GPS is used instead when enabled and on) and fills in
 * province, city and district with android.location.Geocoder. A request the device cannot serve
 * (no permission, no such provider) is answered with an AMapLocation carrying a nonzero error code.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.location.core.AMapLocException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationManagerProxy {
    /** AMap's network location provider name. */
    private static final String AMAP_NETWORK = "lbs";
    private static final int ERROR_CODE_FAILURE = 1;

    private static LocationManagerProxy instance;

    private final Context context;
    private final LocationManager manager;
    private final Map<AMapLocationListener, LocationListener> requests = new HashMap<AMapLocationListener, LocationListener>();
    private boolean gpsEnabled = true;

    private LocationManagerProxy(Context context) {
        this.context = context;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationManagerProxy getInstance(Context context) {
        if (instance == null) {
            instance = new LocationManagerProxy(context.getApplicationContext());
        }
        return instance;
    }

    public void setGpsEnable(boolean enable) {
        gpsEnabled = enable;
    }

    /**
     * @param minTime     milliseconds between fixes; -1 asks for one fix only
     * @param minDistance metres between fixes
     */
    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        removeUpdates(listener);
        String deviceProvider = provider;
        if (AMAP_NETWORK.equals(provider)) {
            deviceProvider = gpsEnabled && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        }
        LocationListener forwarder = new Forwarder(listener, minTime < 0);
        try {
            if (minTime < 0) {
                manager.requestSingleUpdate(deviceProvider, forwarder, Looper.getMainLooper());
            } else {
                manager.requestLocationUpdates(deviceProvider, minTime, minDistance, forwarder, Looper.getMainLooper());
            }
            requests.put(listener, forwarder);
        } catch (RuntimeException e) {
            // SecurityException without location permission, IllegalArgumentException for an
            // unknown provider.
            AMapLocation failed = new AMapLocation(provider);
            failed.setAMapException(new AMapLocException(ERROR_CODE_FAILURE, String.valueOf(e.getMessage())));
            listener.onLocationChanged(failed);
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        LocationListener forwarder = requests.remove(listener);
        if (forwarder != null) {
            manager.removeUpdates(forwarder);
        }
    }

    /** Stops every request; the next getInstance builds a new proxy. (The SDK spells it so.) */
    public void destory() {
        for (LocationListener forwarder : requests.values()) {
            manager.removeUpdates(forwarder);
        }
        requests.clear();
        synchronized (LocationManagerProxy.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private AMapLocation toAMapLocation(Location location) {
        AMapLocation result = new AMapLocation(location);
        if (Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(
                        location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    result.setProvince(address.getAdminArea());
                    result.setCity(address.getLocality());
                    result.setDistrict(address.getSubLocality());
                }
            } catch (Exception e) {
                // The fix stays usable without place names.
                e.printStackTrace();
            }
        }
        return result;
    }

    private final class Forwarder implements LocationListener {
        private final AMapLocationListener listener;
        private final boolean once;

        Forwarder(AMapLocationListener listener, boolean once) {
            this.listener = listener;
            this.once = once;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (once) {
                requests.remove(listener);
            }
            listener.onLocationChanged(toAMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            listener.onStatusChanged(provider, status, extras);
        }

        @Override
        public void onProviderEnabled(String provider) {
            listener.onProviderEnabled(provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            listener.onProviderDisabled(provider);
        }
    }
}
