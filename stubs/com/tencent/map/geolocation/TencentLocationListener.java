// Stand-in for the Tencent location SDK (not served by any registry; not rebuilt): location callbacks; error 0 means a fix.
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
