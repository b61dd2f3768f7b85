/*
 * Registers an app-level Glide module that adds no configuration, so Glide's default setup
 * applies.
 */
package com.seltanex.SmartPark.util;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule()
public final class MyAppGlideModule extends AppGlideModule {
}
