// Stand-in for the Tencent LBS search SDK (not served by any registry; not rebuilt): reverse-geocode parameters.
package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

public class Geo2AddressParam {
    public Location location;

    public Geo2AddressParam location(Location location) {
        this.location = location;
        return this;
    }
}
