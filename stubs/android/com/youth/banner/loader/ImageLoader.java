// Stand-in for Banner 1.4 (com.youth.banner) loader.ImageLoader, written from the app's callers:
// the app's subclass puts one banner image (path as given to Banner.setImages) into an ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
