package com.ralvaria.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one banner image (a URL given to Banner.setImages) through Glide.
 */
public class GlideImageLoader extends com.youth.banner.loader.ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideApp.with(context).load(path).into(imageView);
    }
}
