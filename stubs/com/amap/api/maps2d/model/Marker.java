// Stand-in for the AMap 2D map SDK (not served by any registry; not rebuilt): a marker on the map.
package com.amap.api.maps2d.model;

public class Marker {
    private LatLng position;
    private String title;
    private boolean removed;

    public Marker(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void remove() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
