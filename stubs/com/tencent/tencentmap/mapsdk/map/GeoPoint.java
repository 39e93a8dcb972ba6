// Stand-in for the Tencent map SDK (not served by any registry; not rebuilt): a point in microdegrees.
package com.tencent.tencentmap.mapsdk.map;

public class GeoPoint {
    private final int latitudeE6;
    private final int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }
}
