// Stand-in for the Baidu location SDK's BDLocation: one position as LocationClient reports it,
// made from an android.location.Location (and the Address found for it, if any).
package com.baidu.location;

import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private final String time;
    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final float speed;
    private final int satelliteNumber;
    private final String addrStr;
    private final float direction;
    private final int operators;
    private final String city;

    BDLocation(Location location, Address address, int operators) {
        this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(location.getTime()));
        // Only the GPS or network type is set here; the Baidu SDK also reports error types such as
        // 62 and 167, which this stub never sets.
        this.locType = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.radius = location.getAccuracy();
        // 速度单位：千米/小时
        this.speed = location.getSpeed() * 3.6f;
        this.satelliteNumber = location.getExtras() == null ? 0 : location.getExtras().getInt("satellites", 0);
        this.direction = location.getBearing();
        this.operators = operators;
        if (address != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                sb.append(address.getAddressLine(i));
            }
            this.addrStr = sb.length() == 0 ? null : sb.toString();
            this.city = address.getLocality();
        } else {
            this.addrStr = null;
            this.city = null;
        }
    }

    public String getTime() {
        return time;
    }

    public int getLocType() {
        return locType;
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

    public String getAddrStr() {
        return addrStr;
    }

    public float getDirection() {
        return direction;
    }

    /** 运营商：0 未知，1 移动，2 联通，3 电信 */
    public int getOperators() {
        return operators;
    }

    public String getCity() {
        return city;
    }
}
