/*
 * Tracks the device position for the rest of the app through DataManager. start asks for
 * fine-location permission; once it is granted, each enabled provider, GPS and then network, first
 * replays its last known fix and then reports updates, all into onLocationChanged. That method
 * stores latitude and longitude at once and looks up the address on a new thread, posting the
 * results back to the UI thread; stop unregisters all updates.
 */
package com.velrevex.evaluation.other;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.velrevex.evaluation.datamanager.DataManager;

import java.io.IOException;
import java.util.List;

/**
 *    desc   : 定位：把手机的位置（GPS、网络）写入 DataManager，并在后台线程反查地址、城市和区域
 */
public final class LocationTracker implements LocationListener {

    /**
     * Processed in this order, so when both providers have a last fix the network coordinates are
     * written second and stand until the next update.
     */
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Activity mActivity;
    private final LocationManager mManager;

    public LocationTracker(Activity activity) {
        mActivity = activity;
        mManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    /** 申请定位权限，授权后取各定位源最近的位置并持续更新 */
    public void start() {
        XXPermissions.with(mActivity).permission(Manifest.permission.ACCESS_FINE_LOCATION).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean all) {
                // Updates are registered only from this callback; a denied request leaves no
                // listener active.
                requestUpdates();
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                // 未授权时保留 DataManager 的初始位置
            }
        });
    }

    public void stop() {
        mManager.removeUpdates(this);
    }

    /**
     * The permission lint is suppressed because this method is reached only from hasPermission.
     */
    @SuppressLint("MissingPermission")
    private void requestUpdates() {
        for (String provider : PROVIDERS) {
            // A disabled provider is skipped, so enabling it later starts no updates until start
            // runs again.
            if (!mManager.isProviderEnabled(provider)) {
                continue;
            }
            Location last = mManager.getLastKnownLocation(provider);
            if (last != null) {
                onLocationChanged(last);
            }
            // Asks for updates at most every 10000 ms and after at least 10 metres of movement.
            mManager.requestLocationUpdates(provider, 10000, 10, this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Coordinates are stored as strings at once on the calling thread, before the address
        // lookup.
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        DataManager.getInstance().setLattitude(String.valueOf(latitude));
        DataManager.getInstance().setLongitude(String.valueOf(longitude));
        Geocoder geocoder = new Geocoder(mActivity);
        // Geocoder lookups may block on network I/O, so each fix starts its own worker thread, and
        // lookups for several fixes can finish out of order.
        new Thread(() -> {
            try {
                // At most one address is requested; an empty result leaves the previous address
                // fields untouched.
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses == null || addresses.isEmpty()) {
                    return;
                }
                Address address = addresses.get(0);
                // Address fields are written on the UI thread; the area name is the locality
                // followed directly by the sub-locality, with no separator.
                mActivity.runOnUiThread(() -> {
                    DataManager.getInstance().setAddressName(address.getAddressLine(0));
                    DataManager.getInstance().setCity(address.getLocality());
                    DataManager.getInstance().setDistrict(address.getSubLocality());
                    DataManager.getInstance().setAreaName(address.getLocality() + address.getSubLocality());
                });
            } catch (IOException e) {
                // 没有地址服务或网络时只更新经纬度
            }
        }).start();
    }

    // Android 10 及以下这三个方法没有默认实现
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
