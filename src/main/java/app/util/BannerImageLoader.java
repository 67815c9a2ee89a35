/*
 * Loads each banner image from a URL string into its ImageView through Glide, clipping it to
 * rounded corners.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.youth.banner.loader.ImageLoader;

import kotlin.jvm.internal.Intrinsics;

public final class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }

        if (path == null) {
            Intrinsics.checkNotNullParameter(path, "path");
            throw null;
        }

        if (imageView == null) {
            Intrinsics.checkNotNullParameter(imageView, "imageView");
            throw null;
        }

        RequestManager requestManager = Glide.with(context);
        // The path must be a String URL; any other object type fails this cast with a
        // ClassCastException.
        String url = (String) path;
        // The corner radius is 8 dp converted to pixels and rounded: at density 2.0 that is 16 px,
        // at 1.5 it is 12 px.
        requestManager.as(Drawable.class).load(url).transform(new RoundedCorners(Math.round(8 * context.getResources().getDisplayMetrics().density))).into(imageView);
    }
}
