// Stand-in for Universal-Image-Loader's ImageScaleType as the app names it under the obfuscated
// package com.c.a.b.a: maps to the real enum constant of the same name.
package com.c.a.b.a;

public enum ImageScaleType {
    IN_SAMPLE_INT;

    public com.nostra13.universalimageloader.core.assist.ImageScaleType real() {
        return com.nostra13.universalimageloader.core.assist.ImageScaleType.valueOf(name());
    }
}
