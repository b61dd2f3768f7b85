package com.youth.banner.loader;

// Stand-in for Banner 1.4's ImageLoader: the app's loader puts one image (a URL, file or resource)
// into the ImageView of one banner page.
import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
