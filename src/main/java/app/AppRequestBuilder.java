/*
 * Narrows the return type of Glide's chainable request-builder methods so a chain started from
 * AppRequestManager stays on this subclass. Most overrides call the same-named superclass method
 * and cast what comes back. The load methods go through loadGeneric instead, and lock sets the
 * flag itself. Each cast holds only while the superclass hands back this builder or a copy made by
 * clone. Builders of this type are created by AppRequestManager.as, and that is what lets asBitmap
 * and asDrawable there cast their results.
 */
package app;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Takes every argument unchanged into RequestBuilder. AppRequestManager.as passes its own
     * glide and context, and itself as the request manager.
     */
    public AppRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @Override
    public RequestBuilder<TranscodeType> load(@Nullable Object drawable) {
        // Both loads delegate to loadGeneric, so an Object model and a String path are loaded the same
        // way.
        return (AppRequestBuilder<TranscodeType>) loadGeneric(drawable);
    }

    @NonNull
    @Override
    public RequestBuilder<TranscodeType> load(@Nullable String path) {
        return (AppRequestBuilder<TranscodeType>) loadGeneric(path);
    }

    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // The cast relies on the superclass clone keeping the runtime class, as Object.clone does,
        // so a copy of this builder is still an AppRequestBuilder.
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> error(@Nullable Drawable drawable) {
        // The error drawable is stored through the superclass. The override only changes the
        // declared type, so chained calls keep AppRequestBuilder.
        return (AppRequestBuilder<TranscodeType>) super.error(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
        // Replaces any listener set earlier. addListener further down appends one instead.
        return (AppRequestBuilder<TranscodeType>) super.listener(listener);
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {
        return (AppRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }

    /**
     * From here to useAnimationPool the declared return is the raw BaseRequestOptions, so a caller
     * wanting builder methods afterwards must cast back, even though the object returned is this
     * builder type.
     */
    @NonNull
    @Override
    public BaseRequestOptions decode(@NonNull Class resourceClass) {
        return (AppRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @NonNull
    @Override
    public BaseRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @Override
    public BaseRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        // The downsample strategy is recorded in the options as given; no scaling happens until
        // the request runs.
        return (AppRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @NonNull
    @Override
    public BaseRequestOptions lock() {
        // Sets isLocked directly and returns this without calling the superclass.
        isLocked = true;
        return this;
    }

    @NonNull
    @Override
    public BaseRequestOptions optionalCenterCrop() {
        return (AppRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @NonNull
    @Override
    public BaseRequestOptions optionalCenterInside() {
        return (AppRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @NonNull
    @Override
    public BaseRequestOptions optionalFitCenter() {
        return (AppRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    @NonNull
    @Override
    public BaseRequestOptions override(int width, int height) {
        // Both values go to the superclass unchanged and become the requested target width and
        // height.
        return (AppRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @NonNull
    @Override
    public BaseRequestOptions priority(@NonNull Priority priority) {
        return (AppRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @NonNull
    @Override
    public BaseRequestOptions set(@NonNull Option option, @NonNull Object value) {
        // The option and value are stored as a pair in the request's options through the
        // superclass. The cast only keeps the builder type.
        return (AppRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @NonNull
    @Override
    public BaseRequestOptions signature(@NonNull Key key) {
        // The key becomes part of the request's options through the superclass, so two requests
        // that differ only in key are not treated as the same.
        return (AppRequestBuilder<TranscodeType>) super.signature(key);
    }

    @NonNull
    @Override
    public BaseRequestOptions skipMemoryCache(boolean skip) {
        return (AppRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
    }

    @NonNull
    @Override
    public BaseRequestOptions useAnimationPool(boolean flag) {
        return (AppRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
    }

    @NonNull
    @Override
    public RequestBuilder addListener(@Nullable RequestListener listener) {
        // Adds to the listeners already registered, unlike listener above, which replaces them.
        return (AppRequestBuilder<TranscodeType>) super.addListener(listener);
    }

    @NonNull
    @Override
    public RequestBuilder apply(@NonNull BaseRequestOptions requestOptions) {
        // AppRequestManager.asBitmap uses this to merge the bitmap decode options into a fresh
        // builder. The settings of the given options are merged into this builder.
        return (AppRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }
}
