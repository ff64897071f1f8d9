/*
 * Stand-in for AMap's location result (com.amap.api.location, AMap location SDK, not on any
 * registry this build can reach): an android.location.Location with the error code and the
 * address fields that AMapLocationClient fills in. Parcelable, so it can ride in an Intent.
 */
package com.amap.api.location;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a location fix with an error code and error text (starting at success) and city, district,
 * address and city code strings (starting empty). The parcel writes these six after the base
 * Location's fields, and CREATOR reads them back in that same order, so the two must change
 * together.
 */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int ERROR_CODE_FAILURE_NOWIFIANDAP = 13;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String city = "";
    private String district = "";
    private String address = "";
    private String cityCode = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    /** The stand-in's fix has no street. */
    public String getStreet() { return ""; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    /** The stand-in's fix has no point of interest. */
    public String getPoiName() { return ""; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(errorCode);
        dest.writeString(errorInfo);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(address);
        dest.writeString(cityCode);
    }

    public static final Parcelable.Creator<AMapLocation> CREATOR = new Parcelable.Creator<AMapLocation>() {
        @Override
        public AMapLocation createFromParcel(Parcel source) {
            AMapLocation location = new AMapLocation(Location.CREATOR.createFromParcel(source));
            location.errorCode = source.readInt();
            location.errorInfo = source.readString();
            location.city = source.readString();
            location.district = source.readString();
            location.address = source.readString();
            location.cityCode = source.readString();
            return location;
        }

        @Override
        public AMapLocation[] newArray(int size) {
            return new AMapLocation[size];
        }
    };

    @Override
    public String toString() {
        return "AMapLocation{errorCode=" + errorCode + ", errorInfo=" + errorInfo
                + ", lat=" + getLatitude() + ", lon=" + getLongitude()
                + ", city=" + city + ", district=" + district + ", cityCode=" + cityCode + "}";
    }
}
