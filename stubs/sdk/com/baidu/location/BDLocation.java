// Stand-in for the Baidu BDLocation: one location result of a LocationClient, filled from an
// Android Location (and a Geocoder Address for the place names), or carrying only a failure type.
package com.baidu.location;

import android.location.Address;
import android.location.Location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds one location result and answers it through its getters: a failure carries only its type
 * and time, with latitude and longitude left at Double.MIN_VALUE and no place names, while a fix
 * is copied from an Android Location by setFix and, optionally, a Geocoder Address by setAddress.
 * The constructor and setters are package-private, so only code in com.baidu.location fills it.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int locType;
    private final String time;
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private float radius;
    private float speed;
    private int satelliteNumber;
    private double altitude;
    private float direction;
    private String addrStr;
    private String province;
    private String city;
    private String district;
    private String locationDescribe;

    BDLocation(int locType, long timeMillis) {
        this.locType = locType;
        this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(timeMillis));
    }

    void setFix(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        radius = location.getAccuracy();
        // km/h, as the Baidu SDK reports it
        speed = location.getSpeed() * 3.6f;
        altitude = location.getAltitude();
        direction = location.getBearing();
        if (location.getExtras() != null) {
            satelliteNumber = location.getExtras().getInt("satellites", 0);
        }
    }

    void setAddress(Address address) {
        province = address.getAdminArea();
        city = address.getLocality();
        district = address.getSubLocality();
        if (address.getMaxAddressLineIndex() >= 0) {
            addrStr = address.getAddressLine(0);
        }
        if (address.getFeatureName() != null) {
            locationDescribe = "在" + address.getFeatureName() + "附近";
        }
    }

    public int getLocType() {
        return locType;
    }

    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getSpeed() {
        return speed;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getDirection() {
        return direction;
    }

    /**
     * The mobile operator; not known here, so 0 (unknown), as the Baidu SDK answers then.
     */
    public int getOperators() {
        return 0;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    /**
     * Nearby points of interest; no POI source here, so null.
     */
    public List<Poi> getPoiList() {
        return null;
    }
}
