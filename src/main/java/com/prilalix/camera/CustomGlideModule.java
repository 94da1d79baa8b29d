package com.prilalix.camera;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Empty on purpose: Glide only needs one AppGlideModule present, and every option stays at its
 * default.
 */
public class CustomGlideModule extends AppGlideModule {
}
