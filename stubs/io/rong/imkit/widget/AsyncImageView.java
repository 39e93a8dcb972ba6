// Stand-in for the Rong IM SDK (not served by any registry): an ImageView loading a Resource's URL
// with Universal-Image-Loader; an empty URL (or a failed load) shows the view's default image, the
// one it was created with.
package io.rong.imkit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sea_monster.resource.Resource;

public class AsyncImageView extends ImageView {
    private final Drawable defaultDrawable;

    public AsyncImageView(Context context) {
        this(context, null);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultDrawable = getDrawable();
    }

    public void setResource(Resource resource) {
        String url = resource == null || resource.getUri() == null ? null : resource.getUri().toString();
        if (!ImageLoader.getInstance().isInited()) {
            if (url == null) {
                setImageDrawable(defaultDrawable);
            }
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(defaultDrawable).showImageOnLoading(defaultDrawable)
                .showImageOnFail(defaultDrawable).cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().displayImage(url, this, options);
    }
}
