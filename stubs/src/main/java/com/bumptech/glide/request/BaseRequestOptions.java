// Stand-in for Glide's BaseRequestOptions (com.bumptech.glide.request.BaseRequestOptions). The
// stand-in applies the placeholder and the error drawable; the decode, cache, size, transform and
// priority options are accepted and not applied (every image is decoded whole and cached on disk).
package com.bumptech.glide.request;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> implements Cloneable {
    public boolean isLocked;
    public Drawable placeholder;
    public Drawable errorPlaceholder;

    /** Takes the other options' drawables where they are set. */
    public BaseRequestOptions apply(BaseRequestOptions<?> options) {
        if (options.placeholder != null) placeholder = options.placeholder;
        if (options.errorPlaceholder != null) errorPlaceholder = options.errorPlaceholder;
        return this;
    }

    public BaseRequestOptions autoClone() {
        // Neither locks nor turns on auto-clone here; Glide locks the options and makes later
        // changes act on a copy.
        return this;
    }

    /** An unlocked copy. */
    @Override
    public BaseRequestOptions clone() {
        try {
            BaseRequestOptions copy = (BaseRequestOptions) super.clone();
            copy.isLocked = false;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public BaseRequestOptions decode(Class<?> resourceClass) {
        return this;
    }

    public BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public BaseRequestOptions downsample(DownsampleStrategy strategy) {
        return this;
    }

    /**
     * On locked options this and placeholder() still change the drawable, where Glide throws
     * IllegalStateException.
     */
    public BaseRequestOptions error(Drawable drawable) {
        errorPlaceholder = drawable;
        return this;
    }

    public BaseRequestOptions lock() {
        isLocked = true;
        return this;
    }

    public BaseRequestOptions optionalCenterCrop() {
        return this;
    }

    public BaseRequestOptions optionalCenterInside() {
        return this;
    }

    public BaseRequestOptions optionalFitCenter() {
        return this;
    }

    public BaseRequestOptions override(int width, int height) {
        return this;
    }

    public BaseRequestOptions placeholder(Drawable drawable) {
        placeholder = drawable;
        return this;
    }

    public BaseRequestOptions priority(Priority priority) {
        return this;
    }

    public BaseRequestOptions set(Option option, Object value) {
        return this;
    }

    public BaseRequestOptions signature(Key key) {
        return this;
    }

    public BaseRequestOptions skipMemoryCache(boolean skip) {
        return this;
    }

    public BaseRequestOptions useAnimationPool(boolean flag) {
        return this;
    }
}
