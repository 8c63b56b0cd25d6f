// Stand-in for Glide's DownsampleStrategy
// (com.bumptech.glide.load.resource.bitmap.DownsampleStrategy), the type of a request's downsample
// option.
package com.bumptech.glide.load.resource.bitmap;

public abstract class DownsampleStrategy {
}
