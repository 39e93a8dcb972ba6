// Stand-in for Universal-Image-Loader's ImageScaleType under its obfuscated name (the app calls
// the library as com.c.a.*): maps to the real enum constant of the same name.
package com.c.a.b.a;

public enum d {
    IN_SAMPLE_INT;

    public com.nostra13.universalimageloader.core.assist.ImageScaleType real() {
        return com.nostra13.universalimageloader.core.assist.ImageScaleType.valueOf(name());
    }
}
