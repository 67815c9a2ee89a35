// Stand-in for com.youth.banner:banner 1.4 (not served): the image loader the banner draws each
// page with; subclasses load the path into the view the banner created.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
