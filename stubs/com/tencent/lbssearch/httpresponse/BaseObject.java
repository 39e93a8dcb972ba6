// Stand-in for the Tencent LBS search SDK (not served by any registry; not rebuilt): result base.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
