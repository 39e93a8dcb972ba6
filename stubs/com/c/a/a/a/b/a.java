// Stand-in for Universal-Image-Loader's FileNameGenerator under its obfuscated name (the app calls
// the library as com.c.a.*): a(imageUri) gives the cache file name.
package com.c.a.a.a.b;

public interface a {
    String a(String imageUri);
}
