// Stand-in for the Tencent location SDK (not served by any registry; not rebuilt): location request options (defaults only).
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }
}
