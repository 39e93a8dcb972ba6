// Stand-in for the Tencent LBS search SDK (not served by any registry; not rebuilt): no network: reverse geocoding answers
// from the location a run set on TencentLocationManager, when the asked point is that location
// (within about 100 m); any other point fails with 404.
package com.tencent.lbssearch;

import android.content.Context;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;

public class TencentSearch {
    public TencentSearch(Context context) {
    }

    public void geo2address(Geo2AddressParam param, HttpResponseListener listener) {
        TencentLocation known = TencentLocationManager.getLocation();
        if (known == null || param.location == null
                || Math.abs(known.getLatitude() - param.location.lat) > 0.001
                || Math.abs(known.getLongitude() - param.location.lng) > 0.001) {
            listener.onFailure(404, null, "no address for this location", null);
            return;
        }
        Geo2AddressResultObject object = new Geo2AddressResultObject();
        object.result = new Geo2AddressResultObject.ReverseAddressResult();
        object.result.ad_info = new Geo2AddressResultObject.AdInfo();
        object.result.ad_info.province = known.getProvince();
        object.result.ad_info.city = known.getCity();
        object.result.ad_info.district = known.getDistrict();
        listener.onSuccess(200, null, object);
    }
}
