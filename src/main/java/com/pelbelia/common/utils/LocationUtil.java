/*
 * One app-wide listener asks the system for network-based location updates and only logs each fix.
 * startLocation registers only when coarse location is granted and the network provider is on, and
 * otherwise does nothing. stopLocation removes the listener whether or not it was registered.
 */
package com.pelbelia.common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.pelbelia.common.CommonAppContext;

/**
 * Follows the device's coarse location while started, once the permission is granted.
 */
public class LocationUtil implements LocationListener {

    /**
     * A single shared listener means that start and stop calls from different callers act on the
     * same registration.
     */
    private static final LocationUtil sInstance = new LocationUtil();

    public static LocationUtil getInstance() {
        return sInstance;
    }

    private LocationManager manager() {
        return (LocationManager) CommonAppContext.sInstance.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The lint warning is suppressed because the method checks the permission itself before
     * requesting updates.
     */
    @SuppressLint("MissingPermission")
    public void startLocation() {
        if (ContextCompat.checkSelfPermission(CommonAppContext.sInstance, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && manager().isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // At most one update every 60 s, and only after the device moves 100 m.
            manager().requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 100, this);
        }
    }

    public void stopLocation() {
        manager().removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        L.e("LocationUtil", "location " + location.getLatitude() + "," + location.getLongitude());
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
