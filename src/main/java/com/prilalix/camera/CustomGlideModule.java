/*
 * Empty AppGlideModule marked @GlideModule, so Glide's annotation processor generates the
 * app-level setup with default options.
 */
package com.prilalix.camera;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class CustomGlideModule extends AppGlideModule {
}
