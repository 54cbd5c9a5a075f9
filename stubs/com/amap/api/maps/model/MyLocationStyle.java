/* Stand-in for the AMap SDK's MyLocationStyle: how often the location is asked for; the stand-in map draws no location dot. */
package com.amap.api.maps.model;

public class MyLocationStyle {

    public static final int LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER = 5;

    public long interval = 2000;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    /**
     * Ignored here; in the SDK the type sets how the location dot is shown and whether the camera
     * follows it.
     */
    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
