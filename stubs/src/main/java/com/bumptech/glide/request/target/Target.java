// Stand-in for Glide's Target (com.bumptech.glide.request.target.Target). Here it is always the
// ImageView a request was loaded into.
package com.bumptech.glide.request.target;

import android.widget.ImageView;

/**
 * Glide's Target is an interface, with no view field.
 */
public class Target<R> {
    public final ImageView view;

    public Target(ImageView view) {
        this.view = view;
    }
}
