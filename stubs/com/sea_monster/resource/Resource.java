// Stand-in for the Rong IM SDK (not served by any registry): an image resource given by URL, as
// AsyncImageView.setResource takes it. An empty URL gives no Uri.
package com.sea_monster.resource;

import android.net.Uri;

public class Resource {
    private final Uri uri;

    public Resource(String url) {
        this.uri = (url == null || url.length() == 0) ? null : Uri.parse(url);
    }

    public Uri getUri() {
        return uri;
    }
}
