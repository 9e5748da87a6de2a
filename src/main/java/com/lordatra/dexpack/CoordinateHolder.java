/*
 * Holds one process-wide latitude/longitude pair, created on the first getInstance call and read
 * or overwritten through plain getters and setters.
 */
package com.lordatra.dexpack;

/**
 * Singleton holding a pair of coordinates.
 */
public final class CoordinateHolder {

    private static CoordinateHolder instance;

    public static CoordinateHolder getInstance() {
        if (instance == null) {
            instance = new CoordinateHolder();
        }
        return instance;
    }

    private CoordinateHolder() {
    }

    /**
     * Both coordinates read 0.0 until their setter is first called.
     */
    private double latitude = 0.0;

    public final double getLatitude() {
        return this.latitude;
    }

    private double longitude = 0.0;

    public final double getLongitude() {
        return this.longitude;
    }

    public final void setLongitude(double d) {
        this.longitude = d;
    }

    public final void setLatitude(double d) {
        this.latitude = d;
    }
}
