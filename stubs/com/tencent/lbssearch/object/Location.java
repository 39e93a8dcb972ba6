// Stand-in for the Tencent LBS search SDK (not served by any registry; not rebuilt): a coordinate.
package com.tencent.lbssearch.object;

public class Location {
    public float lat;
    public float lng;

    public Location(float lat, float lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
