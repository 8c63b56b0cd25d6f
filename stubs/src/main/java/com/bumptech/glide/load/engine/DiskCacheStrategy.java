// Stand-in for Glide's DiskCacheStrategy (com.bumptech.glide.load.engine.DiskCacheStrategy), the
// type of a request's disk cache option.
package com.bumptech.glide.load.engine;

public abstract class DiskCacheStrategy {
}
