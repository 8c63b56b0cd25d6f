/*
 * RequestOptions subclass whose chainable setters call the RequestOptions method of the same name
 * and cast the result to AppRequestOptions. lock is the exception: it sets the flag itself.
 * applyOptions is the entry point AppRequestManager uses to turn any options object into this type
 * before storing it as its defaults. The casts hold while the superclass returns this object or a
 * copy made by the clone override here.
 */
package app;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class AppRequestOptions extends RequestOptions implements Cloneable {
    @Override
    public BaseRequestOptions apply(BaseRequestOptions options) {
        // Merges the given options into this one. The declared return stays BaseRequestOptions,
        // which is why applyOptions exists alongside it.
        return (AppRequestOptions) super.apply(options);
    }

    @Override
    public BaseRequestOptions autoClone() {
        // Once autoClone is on, later setters may work on a copy rather than on this object. That
        // copy comes from clone below, which keeps the AppRequestOptions type, so the casts in the
        // setters still succeed.
        return (AppRequestOptions) super.autoClone();
    }

    @Override
    public BaseRequestOptions clone() {
        // The superclass copy keeps the runtime class, which is what makes this cast succeed.
        return (AppRequestOptions) super.clone();
    }

    @Override
    public BaseRequestOptions decode(Class resourceClass) {
        return (AppRequestOptions) super.decode(resourceClass);
    }

    @Override
    public BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public BaseRequestOptions downsample(DownsampleStrategy strategy) {
        return (AppRequestOptions) super.downsample(strategy);
    }

    @Override
    public BaseRequestOptions error(Drawable drawable) {
        return (AppRequestOptions) super.error(drawable);
    }

    @Override
    public BaseRequestOptions lock() {
        // Sets isLocked directly and returns this without calling the superclass.
        isLocked = true;
        return this;
    }

    @Override
    public BaseRequestOptions optionalCenterCrop() {
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public BaseRequestOptions optionalCenterInside() {
        return (AppRequestOptions) super.optionalCenterInside();
    }

    @Override
    public BaseRequestOptions optionalFitCenter() {
        return (AppRequestOptions) super.optionalFitCenter();
    }

    @Override
    public BaseRequestOptions override(int width, int height) {
        // Width and height go to the superclass unchanged as the requested target size.
        return (AppRequestOptions) super.override(width, height);
    }

    @Override
    public BaseRequestOptions placeholder(Drawable drawable) {
        return (AppRequestOptions) super.placeholder(drawable);
    }

    @Override
    public BaseRequestOptions priority(Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @Override
    public BaseRequestOptions set(Option option, Object value) {
        // The option and value are stored in this options object as a pair, through the
        // superclass.
        return (AppRequestOptions) super.set(option, value);
    }

    @Override
    public BaseRequestOptions signature(Key key) {
        return (AppRequestOptions) super.signature(key);
    }

    @Override
    public BaseRequestOptions skipMemoryCache(boolean skip) {
        return (AppRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    public BaseRequestOptions useAnimationPool(boolean flag) {
        return (AppRequestOptions) super.useAnimationPool(flag);
    }

    /**
     * Does the same merge as apply, but is declared to return AppRequestOptions. Called on a new
     * AppRequestOptions, it yields an object of this type carrying the given options' settings,
     * which AppRequestManager then stores.
     */
    public AppRequestOptions applyOptions(BaseRequestOptions<?> options) {
        return (AppRequestOptions) super.apply(options);
    }
}
