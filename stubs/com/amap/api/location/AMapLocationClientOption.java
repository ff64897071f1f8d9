/*
 * Stand-in for AMap's location request options (AMap location SDK, not on any registry reached
 * here). The stand-in client honours onceLocation and interval; the other options are kept only.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    public enum AMapLocationProtocol { HTTP, HTTPS }

    public enum GeoLanguage { DEFAULT, ZH, EN }

    private static AMapLocationProtocol locationProtocol = AMapLocationProtocol.HTTP;

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean gpsFirst;
    private long httpTimeOut = 30000L;
    private long interval = 2000L;
    private boolean needAddress = true;
    private boolean onceLocation;
    private boolean onceLocationLatest;
    private boolean sensorEnable;
    private boolean wifiScan = true;
    private boolean locationCacheEnable = true;
    private GeoLanguage geoLanguage = GeoLanguage.DEFAULT;

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
        locationProtocol = protocol;
    }

    public static AMapLocationProtocol getLocationProtocol() {
        return locationProtocol;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { locationMode = mode; return this; }
    public AMapLocationMode getLocationMode() { return locationMode; }
    public AMapLocationClientOption setGpsFirst(boolean value) { gpsFirst = value; return this; }
    public boolean isGpsFirst() { return gpsFirst; }
    public AMapLocationClientOption setHttpTimeOut(long value) { httpTimeOut = value; return this; }
    public long getHttpTimeOut() { return httpTimeOut; }
    public AMapLocationClientOption setInterval(long value) { interval = Math.max(1000L, value); return this; }
    public long getInterval() { return interval; }
    public AMapLocationClientOption setNeedAddress(boolean value) { needAddress = value; return this; }
    public boolean isNeedAddress() { return needAddress; }
    public AMapLocationClientOption setOnceLocation(boolean value) { onceLocation = value; return this; }
    public boolean isOnceLocation() { return onceLocation; }
    public AMapLocationClientOption setOnceLocationLatest(boolean value) { onceLocationLatest = value; return this; }
    public boolean isOnceLocationLatest() { return onceLocationLatest; }
    public AMapLocationClientOption setSensorEnable(boolean value) { sensorEnable = value; return this; }
    public boolean isSensorEnable() { return sensorEnable; }
    public AMapLocationClientOption setWifiScan(boolean value) { wifiScan = value; return this; }
    public boolean isWifiScan() { return wifiScan; }
    public AMapLocationClientOption setLocationCacheEnable(boolean value) { locationCacheEnable = value; return this; }
    public boolean isLocationCacheEnable() { return locationCacheEnable; }
    public AMapLocationClientOption setGeoLanguage(GeoLanguage value) { geoLanguage = value; return this; }
    public GeoLanguage getGeoLanguage() { return geoLanguage; }
}
