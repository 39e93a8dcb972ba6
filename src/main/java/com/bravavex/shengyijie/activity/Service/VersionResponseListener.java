/*
 * Parses the version reply with Gson and hands its data to UpdateService.handleVersionInfo; a null
 * body or missing data does nothing.
 */
package com.bravavex.shengyijie.activity.Service;

import com.google.gson.Gson;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.VersionInfo;
import data.VersionResponseInfo;

class VersionResponseListener implements ApiClient.ResultCallback {
    final UpdateService service;

    VersionResponseListener(UpdateService service) {
        this.service = service;
    }
    @Override
    public void resultData(String data) {
        if(data != null) {
            // Malformed JSON makes Gson throw JsonSyntaxException, which is not caught here.
            VersionResponseInfo reportInfo = new Gson().fromJson(data,VersionResponseInfo.class);
            if(reportInfo != null && reportInfo.data != null) {
                VersionInfo versionInfo = reportInfo.data;
                service.handleVersionInfo(versionInfo);
            }
        }
    }
}
