// Stand-in for Universal-Image-Loader's LruMemoryCache under its obfuscated name (the app calls
// the library as com.c.a.*): the real cache, limited to maxSize bytes.
package com.c.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

public class c extends LruMemoryCache {
    public c(int maxSize) {
        super(maxSize);
    }
}
