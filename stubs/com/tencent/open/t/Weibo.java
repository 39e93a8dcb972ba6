// Stand-in for the Tencent Open (QQ) SDK (not served by any registry; not rebuilt): Tencent Weibo API handle (only declared by the app).
package com.tencent.open.t;

public class Weibo {
}
