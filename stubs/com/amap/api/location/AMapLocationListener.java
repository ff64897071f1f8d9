/* Stand-in for AMap's location listener (AMap location SDK, not on any registry reached here). */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
