// Stand-in for the Tencent location SDK (not served by any registry; not rebuilt): one location fix.
package com.tencent.map.geolocation;

/**
 * Holds a location fix in fields fixed by the constructor. In the Tencent SDK, TencentLocation is
 * an interface whose fixes the SDK supplies.
 */
public class TencentLocation {
    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String district;
    private final String address;

    public TencentLocation(double latitude, double longitude, String province, String city,
            String district, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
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

    public String getAddress() {
        return address;
    }
}
