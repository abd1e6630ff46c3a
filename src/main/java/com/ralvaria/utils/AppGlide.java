package com.ralvaria.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide's annotation processor generates GlideApp (and GlideRequests) from this module.
 */
@GlideModule
public final class AppGlide extends AppGlideModule {
}
