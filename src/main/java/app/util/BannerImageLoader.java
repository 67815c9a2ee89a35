package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.youth.banner.loader.ImageLoader;

import j.y.c.i;

public final class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, View imageView) {
        // The cast runs before the null checks, so a view that is not an ImageView fails here with
        // ClassCastException.
        ImageView targetView = (ImageView) imageView;
        if (context == null) {
            i.g("context");
            throw null;
        }

        if (path == null) {
            i.g("path");
            throw null;
        }

        if (targetView == null) {
            i.g("imageView");
            throw null;
        }

        RequestManager requestManager = Glide.with(context);
        // path must be a String URL. Any other type fails this cast.
        String url = (String) path;
        requestManager.as(Drawable.class).load(url).transform(new RoundedCornersTransform(context)).into(targetView);
    }
}
