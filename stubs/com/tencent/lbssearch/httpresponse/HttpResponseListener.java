// Stand-in for the Tencent LBS search SDK (not served by any registry; not rebuilt): result callbacks.
package com.tencent.lbssearch.httpresponse;

import org.apache.http.Header;

public interface HttpResponseListener {
    void onSuccess(int statusCode, Header[] headers, BaseObject object);

    void onFailure(int statusCode, Header[] headers, String message, Throwable throwable);
}
