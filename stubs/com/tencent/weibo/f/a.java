// Stand-in for the Tencent Weibo SDK (not served by any registry; not rebuilt): its obfuscated OAuth
// record, only passed around as a Serializable extra.
package com.tencent.weibo.f;

import java.io.Serializable;

public class a implements Serializable {
}
