/*
 * Wraps one AMap location client for single, address-resolving location fixes. initAMapLocation
 * must run first: it builds the client from the given context and attaches the default option.
 * setLocationListener, startLocation, stopLocation and destroyLocation all read that same client
 * field, and each throws UninitializedPropertyAccessException if the field was never set. Results
 * reach callers only through the listener, so it should be set before startLocation.
 */
package com.jallenia.weather.manager;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class AmapManager {
    @Nullable
    private AMapLocationClient locationClient;
    @Nullable
    private AMapLocationClientOption locationOption;

    /**
     * Builds a fresh option on each call. It uses high-accuracy mode without waiting for GPS
     * first, a 30000 ms (30 s) network timeout and a 2000 ms interval. It also turns on address
     * lookup, a single fix that prefers the latest result, sensors, Wi-Fi scanning and the
     * location cache.
     */
    private final AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption aMapLocationClientOption = new AMapLocationClientOption();
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        aMapLocationClientOption.setGpsFirst(false);
        aMapLocationClientOption.setHttpTimeOut(30000L);
        aMapLocationClientOption.setInterval(2000L);
        aMapLocationClientOption.setNeedAddress(true);
        aMapLocationClientOption.setOnceLocation(true);
        aMapLocationClientOption.setOnceLocationLatest(true);
        // setLocationProtocol is static, so HTTP applies library-wide, not only to this option
        // object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        aMapLocationClientOption.setSensorEnable(true);
        aMapLocationClientOption.setWifiScan(true);
        aMapLocationClientOption.setLocationCacheEnable(true);
        aMapLocationClientOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return aMapLocationClientOption;
    }

    /**
     * The field keeps the destroyed client afterwards; only initAMapLocation replaces it.
     */
    public final void destroyLocation() {
        AMapLocationClient aMapLocationClient = this.locationClient;
        if (aMapLocationClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationClient");
            aMapLocationClient = null;
        }
        aMapLocationClient.onDestroy();
    }

    public final void initAMapLocation(@NotNull Context appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        // Each call creates a new client and a new option, overwriting whatever the fields held
        // before.
        this.locationClient = new AMapLocationClient(appContext);
        this.locationOption = getDefaultOption();
        AMapLocationClient aMapLocationClient = this.locationClient;
        AMapLocationClientOption aMapLocationClientOption = null;
        if (aMapLocationClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationClient");
            aMapLocationClient = null;
        }
        AMapLocationClientOption locationOption = this.locationOption;
        if (locationOption == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationOption");
        } else {
            aMapLocationClientOption = locationOption;
        }
        aMapLocationClient.setLocationOption(aMapLocationClientOption);
    }

    public final void setLocationListener(@NotNull AMapLocationListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        AMapLocationClient aMapLocationClient = this.locationClient;
        if (aMapLocationClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationClient");
            aMapLocationClient = null;
        }
        aMapLocationClient.setLocationListener(listener);
    }

    public final void startLocation() {
        AMapLocationClient aMapLocationClient = this.locationClient;
        if (aMapLocationClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationClient");
            aMapLocationClient = null;
        }
        aMapLocationClient.startLocation();
    }

    public final void stopLocation() {
        AMapLocationClient aMapLocationClient = this.locationClient;
        if (aMapLocationClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationClient");
            aMapLocationClient = null;
        }
        aMapLocationClient.stopLocation();
    }
}
