/*
 * Handles the result of a reverse-geocode request from the Tencent search library. It cuts the
 * province, city and district names down to two-character keys and resolves them through
 * MyApplication's session data to the most specific AreaData found. On any success it sends what
 * 1000 to the owning LocationHelper's callbackHandler, with that area or null as obj, and then
 * stops location.
 */
package com.bravavex.shengyijie.activity.Service;

import android.os.Message;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.common.log.TimestampLogger;

import data.AreaData;

import org.apache.http.Header;

class GeocodeResponseListener implements HttpResponseListener {

    /**
     * Gives access to the LocationHelper that holds callbackHandler, logTag and stopLocation.
     */
    final LocationHelper.ReverseGeocodeTask task;

    GeocodeResponseListener(LocationHelper.ReverseGeocodeTask reverseGeocodeTask) {
        this.task = reverseGeocodeTask;
    }

    private static String keyOf(String name) {
        return name.length() > 2 ? name.substring(0, 2) : name;
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
        // Only logs: on this path no message reaches callbackHandler and stopLocation is not
        // called.
        TimestampLogger.logInfo(task.getHelper().logTag, "----onFailure");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, BaseObject object) {
        // With no result, the same what 1000 is sent with obj left null, just as when no area
        // matches below.
        if (object == null) {
            Message message = new Message();
            message.what = 1000;
            task.getHelper().callbackHandler.sendMessage(message);
            task.getHelper().stopLocation();
        } else {
                AreaData areaData = null;
                Geo2AddressResultObject addressResultObject = (Geo2AddressResultObject) object;
                // Only the first two characters of each name are used as lookup keys. A name
                // shorter than two characters is used whole.
                String province = keyOf(addressResultObject.result.ad_info.province);
                String city = keyOf(addressResultObject.result.ad_info.city);
                String district = keyOf(addressResultObject.result.ad_info.district);

                TimestampLogger.logInfo(task.getHelper().logTag, "province:" + province + "  " +
                        "city>>" + city + "  district>>" + district);
                System.out.println("province:" + province + "  " +
                        "city>>" + city + "  district>>" + district);


                // The province key is resolved first; if nothing matches, areaData stays null and
                // no further lookup runs.
                areaData = MyApplication.getInstance().getSessionData()
                        .findProvinceByName(province);
                if (areaData == null) {

                } else {
                    // When the province and city keys are equal, the district key is looked up as
                    // a city under the province. For keys "AB", "AB" and "CD", this searches for
                    // city "CD" under province "AB" and keeps the province if nothing matches.
                    if (province.equals(city)) {
                        AreaData cityData = MyApplication.getInstance().getSessionData()
                                .findCityByName(areaData.areaId, district);
                        if (cityData == null) {
                        } else {
                            areaData = cityData;
                        }
                    } else {
                        // Otherwise the city is looked up under the province, then the district as
                        // a county under that city. The deepest match wins: an unmatched county
                        // leaves the city, and an unmatched city leaves the province.
                        AreaData cityData = MyApplication.getInstance().getSessionData()
                                .findCityByName(areaData.areaId, city);
                        if (cityData == null) {

                        } else {
                            AreaData areaData1 = MyApplication.getInstance().getSessionData()
                                    .findCountyByName(cityData.areaId, district);
                            if (areaData1 == null) {
                                areaData = cityData;
                            } else {
                                areaData = areaData1;
                            }
                        }
                    }
                }

            TimestampLogger.logInfo(task.getHelper().logTag,
                    "provinceData:" + (areaData == null ? null : areaData.areaName));
            // Receivers of what 1000 get the best AreaData found, or null.
            Message message = new Message();
            message.obj = areaData;
            message.what = 1000;
            task.getHelper().callbackHandler.sendMessage(message);
            task.getHelper().stopLocation();
        }
    }
}
