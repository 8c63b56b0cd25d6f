// Stand-in for Glide's RequestBuilder (com.bumptech.glide.RequestBuilder), which the app's
// generated request builder extends. into() shows the placeholder, loads the URL on a background
// thread (from the disk cache, else over HTTP into it), decodes it with BitmapFactory and, on the
// main thread, calls the listeners and sets the image, or the error drawable when the load failed.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class RequestBuilder<TranscodeType> extends BaseRequestOptions<RequestBuilder<TranscodeType>> {
    private final Glide glide;
    private final Class<TranscodeType> transcodeClass;
    private final Context context;
    private Object model;
    private List<RequestListener<TranscodeType>> listeners = new ArrayList<>();

    public RequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        this.glide = glide;
        this.transcodeClass = transcodeClass;
        this.context = context;
        if (requestManager.requestOptions != null) {
            super.apply(requestManager.requestOptions);
        }
    }

    public RequestBuilder<TranscodeType> load(Object model) {
        return loadGeneric(model);
    }

    public RequestBuilder<TranscodeType> load(String string) {
        return loadGeneric(string);
    }

    protected RequestBuilder<TranscodeType> loadGeneric(Object model) {
        this.model = model;
        return this;
    }

    /** Replaces the listeners. */
    public RequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        listeners.clear();
        return addListener(listener);
    }

    public RequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    @Override
    public RequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        super.apply(requestOptions);
        return this;
    }

    @Override
    public BaseRequestOptions clone() {
        RequestBuilder<TranscodeType> copy = (RequestBuilder<TranscodeType>) super.clone();
        copy.listeners = new ArrayList<>(listeners);
        return copy;
    }

    /** Starts the load into the view; a later load into the same view takes its place. */
    public Target<TranscodeType> into(ImageView view) {
        // No main-thread check is made here, where Glide's into() throws IllegalArgumentException
        // when called off the main thread.
        Target<TranscodeType> target = new Target<>(view);
        Object model = this.model;
        Drawable placeholder = this.placeholder;
        Drawable error = errorPlaceholder != null ? errorPlaceholder : placeholder;
        List<RequestListener<TranscodeType>> listeners = new ArrayList<>(this.listeners);
        glide.targets.put(view, target);
        view.setImageDrawable(placeholder);
        glide.sourceExecutor.execute(() -> {
            Object resource = null;
            GlideException failure = null;
            // Each load reads the disk file or the network; there is no memory cache, so a result
            // never comes from memory as it can in Glide.
            DataSource dataSource = DataSource.DATA_DISK_CACHE;
            try {
                Glide.DiskCache diskCache = glide.engine.diskCacheProvider.getDiskCache();
                String url = String.valueOf(model);
                File file = diskCache.file(url);
                if (!file.exists()) {
                    fetch(url, diskCache.directory, file);
                    dataSource = DataSource.REMOTE;
                }
                // The whole image is decoded at full size, where Glide downsamples it to the
                // view's size.
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                if (bitmap == null) {
                    file.delete();
                    throw new GlideException("Failed to decode " + url, null);
                }
                // A Drawable request always gets a BitmapDrawable; Glide can give other drawables,
                // such as a GifDrawable for an animated GIF.
                resource = transcodeClass == Bitmap.class ? bitmap : new BitmapDrawable(context.getResources(), bitmap);
            } catch (GlideException e) {
                failure = e;
            } catch (Exception e) {
                failure = new GlideException("Failed to load resource", e);
            }
            final Object result = resource;
            final GlideException cause = failure;
            final DataSource source = dataSource;
            glide.mainHandler.post(() -> {
                if (glide.targets.get(view) != target) {
                    return;
                }
                glide.targets.remove(view);
                boolean handled = false;
                for (RequestListener<TranscodeType> listener : listeners) {
                    handled |= cause == null
                            ? listener.onResourceReady((TranscodeType) result, model, target, source, true)
                            : listener.onLoadFailed(cause, model, target, true);
                }
                if (handled) {
                    return;
                }
                if (cause != null) {
                    view.setImageDrawable(error);
                } else if (result instanceof Bitmap) {
                    view.setImageBitmap((Bitmap) result);
                } else {
                    view.setImageDrawable((Drawable) result);
                }
            });
        });
        return target;
    }

    /** Downloads the URL into the cache file, through a temporary file beside it. */
    private static void fetch(String url, File directory, File file) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(2500);
        connection.setReadTimeout(2500);
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new GlideException("Http request failed with status code: " + status, null);
            }
            directory.mkdirs();
            File temporary = File.createTempFile("fetch", ".tmp", directory);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temporary)) {
                in.transferTo(out);
            }
            if (!temporary.renameTo(file)) {
                temporary.delete();
                throw new GlideException("Failed to write to the disk cache", null);
            }
        } finally {
            connection.disconnect();
        }
    }
}
