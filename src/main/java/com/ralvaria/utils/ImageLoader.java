package com.ralvaria.utils;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

/**
 * Glide loading of avatars and covers. A placeholder also stands in when the model is missing or
 * fails to load.
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void bindCircleImage(Context context, ImageView imageView, String url) {
        GlideApp.with(context).load(url).circleCrop().into(imageView);
    }

    public void bindCircleImage(Context context, ImageView imageView, @DrawableRes int resId) {
        GlideApp.with(context).load(resId).circleCrop().into(imageView);
    }

    public void bindCircleImage(Context context, ImageView imageView, String url, @DrawableRes int placeholder) {
        GlideApp.with(context).load(url).placeholder(placeholder).error(placeholder).circleCrop().into(imageView);
    }

    /**
     * @param model a URL text or a drawable resource id
     */
    public void bindImage(Context context, ImageView imageView, Object model, @DrawableRes int placeholder) {
        GlideApp.with(context).load(model).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
