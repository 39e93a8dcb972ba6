// Stand-in for the Tencent LBS search SDK (not served by any registry; not rebuilt): reverse-geocode result.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;

public class Geo2AddressResultObject extends BaseObject {
    public ReverseAddressResult result;

    public static class ReverseAddressResult {
        public AdInfo ad_info;
    }

    public static class AdInfo {
        public String province;
        public String city;
        public String district;
    }
}
