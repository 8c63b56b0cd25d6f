/*
 * Empty AppGlideModule subclass, which lets Glide's annotation processor generate the app's Glide
 * API.
 */
package com.dalvarel.gpul;

import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule {
}
