// Stand-in for the AMap 2D map SDK (not served by any registry; not rebuilt): a plain View that draws no
// tiles; getMap gives the marker holder.
package com.amap.api.maps2d;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final AMap map = new AMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }
}
