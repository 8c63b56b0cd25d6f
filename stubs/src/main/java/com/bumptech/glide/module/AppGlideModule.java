// Stand-in for Glide's AppGlideModule (com.bumptech.glide.module.AppGlideModule). The app's module
// overrides nothing, so the stand-in reads none.
package com.bumptech.glide.module;

public abstract class AppGlideModule {
}
