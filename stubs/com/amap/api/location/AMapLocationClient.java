/*
 * Stand-in for AMap's location client (AMap location SDK, not on any registry reached here).
 * It cannot ask AMap's servers, so the fix comes from a setting, delivered through the listener
 * on the thread that made the client (the main thread in the app), as the real client does:
 *
 *   - the Java system property "amap.location", else
 *   - the string "location" in the SharedPreferences file "amap_location" of the app,
 *
 * either one in the form "latitude,longitude[,province,city,district[,cityCode]]", or
 * "error:<code>" to report that error code. Without a setting there is no fix: the client reports
 * error 13 (ERROR_CODE_FAILURE_NOWIFIANDAP), as a device without Wi-Fi, cell or GPS does.
 * Without the ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION permission the client reports
 * error 12, as the real one does. With onceLocation false a fix follows every interval until
 * stopLocation.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

public class AMapLocationClient {
    private static final String SETTING_PROPERTY = "amap.location";
    private static final String SETTING_PREFS = "amap_location";
    private static final String SETTING_KEY = "location";

    private final Context context;
    private final Handler handler;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocationListener l = listener;
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (l != null) {
                l.onLocationChanged(locate());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        handler.post(deliver);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        if (!hasPermission()) {
            return failure(location, AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        String setting = System.getProperty(SETTING_PROPERTY);
        if (setting == null || setting.trim().isEmpty()) {
            setting = context.getSharedPreferences(SETTING_PREFS, Context.MODE_PRIVATE).getString(SETTING_KEY, null);
        }
        if (setting == null || setting.trim().isEmpty()) {
            return failure(location, AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "定位失败：没有WIFI、基站或GPS信号");
        }
        setting = setting.trim();
        if (setting.startsWith("error:")) {
            int code;
            try {
                code = Integer.parseInt(setting.substring(6).trim());
            } catch (NumberFormatException e) {
                code = 4;
            }
            return failure(location, code, "定位失败");
        }
        String[] parts = setting.split(",", -1);
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            return failure(location, 10, "定位设置无效: " + setting);
        }
        location.setAccuracy(30f);
        if (option.isNeedAddress()) {
            String province = part(parts, 2);
            location.setCity(part(parts, 3));
            location.setDistrict(part(parts, 4));
            location.setCityCode(part(parts, 5));
            location.setAddress(province
                    + (location.getCity().equals(province) ? "" : location.getCity())
                    + location.getDistrict());
        }
        return location;
    }

    private static String part(String[] parts, int index) {
        return index < parts.length ? parts[index].trim() : "";
    }

    private static AMapLocation failure(AMapLocation location, int code, String info) {
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }

    private boolean hasPermission() {
        int pid = Process.myPid();
        int uid = Process.myUid();
        return context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, pid, uid) == PackageManager.PERMISSION_GRANTED
                || context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, pid, uid) == PackageManager.PERMISSION_GRANTED;
    }
}
