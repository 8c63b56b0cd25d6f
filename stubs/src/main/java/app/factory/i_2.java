// Stand-in for app.factory.i_2, Glide's RequestBuilder (com.bumptech.glide.RequestBuilder) under
// the name the app's generated request builder extends. into() shows the placeholder, loads the
// URL on a background thread (from the disk cache, else over HTTP into it), decodes it with
// BitmapFactory and, on the main thread, calls the listeners and sets the image, or the error
// drawable when the load failed.
package app.factory;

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

import d.b.a.n.u.r;
import d.b.a.r.a;
import d.b.a.r.e_2;
import d.b.a.r.j.h_2;

public class i_2<TranscodeType> extends a<i_2<TranscodeType>> {
    private final c_2 glide;
    private final Class<TranscodeType> transcodeClass;
    private final Context context;
    private Object model;
    private List<e_2<TranscodeType>> listeners = new ArrayList<>();

    public i_2(c_2 glide, j_2 requestManager, Class<TranscodeType> transcodeClass, Context context) {
        this.glide = glide;
        this.transcodeClass = transcodeClass;
        this.context = context;
        if (requestManager.requestOptions != null) {
            super.a(requestManager.requestOptions);
        }
    }

    /** load(Object). */
    public i_2<TranscodeType> F(Object model) {
        return H(model);
    }

    /** load(String). */
    public i_2<TranscodeType> G(String string) {
        return H(string);
    }

    /** loadGeneric. */
    public i_2<TranscodeType> H(Object model) {
        this.model = model;
        return this;
    }

    /** listener: replaces the listeners. */
    public i_2<TranscodeType> E(e_2<TranscodeType> listener) {
        listeners.clear();
        return x(listener);
    }

    /** addListener. */
    public i_2<TranscodeType> x(e_2<TranscodeType> listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    /** apply. */
    public i_2<TranscodeType> y_3(a<?> requestOptions) {
        super.a(requestOptions);
        return this;
    }

    @Override
    public a c_5() {
        i_2<TranscodeType> copy = (i_2<TranscodeType>) super.c_5();
        copy.listeners = new ArrayList<>(listeners);
        return copy;
    }

    public i_2<TranscodeType> load(String string) {
        return G(string);
    }

    public i_2<TranscodeType> listener(e_2<TranscodeType> listener) {
        return E(listener);
    }

    public i_2<TranscodeType> placeholder(Drawable drawable) {
        return (i_2<TranscodeType>) o(drawable);
    }

    public i_2<TranscodeType> error(Drawable drawable) {
        return (i_2<TranscodeType>) g(drawable);
    }

    /** Starts the load into the view; a later load into the same view takes its place. */
    public h_2<TranscodeType> into(ImageView view) {
        h_2<TranscodeType> target = new h_2<>(view);
        Object model = this.model;
        Drawable placeholder = this.placeholder;
        Drawable error = errorPlaceholder != null ? errorPlaceholder : placeholder;
        List<e_2<TranscodeType>> listeners = new ArrayList<>(this.listeners);
        glide.targets.put(view, target);
        view.setImageDrawable(placeholder);
        glide.sourceExecutor.execute(() -> {
            Object resource = null;
            r failure = null;
            d.b.a.n.a dataSource = d.b.a.n.a.DATA_DISK_CACHE;
            try {
                c_2.DiskCache diskCache = glide.b_3.f.a();
                String url = String.valueOf(model);
                File file = diskCache.file(url);
                if (!file.exists()) {
                    fetch(url, diskCache.directory, file);
                    dataSource = d.b.a.n.a.REMOTE;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                if (bitmap == null) {
                    file.delete();
                    throw new r("Failed to decode " + url, null);
                }
                resource = transcodeClass == Bitmap.class ? bitmap : new BitmapDrawable(context.getResources(), bitmap);
            } catch (r e) {
                failure = e;
            } catch (Exception e) {
                failure = new r("Failed to load resource", e);
            }
            final Object result = resource;
            final r cause = failure;
            final d.b.a.n.a source = dataSource;
            glide.mainHandler.post(() -> {
                if (glide.targets.get(view) != target) {
                    return;
                }
                glide.targets.remove(view);
                boolean handled = false;
                for (e_2<TranscodeType> listener : listeners) {
                    handled |= cause == null
                            ? listener.a((TranscodeType) result, model, target, source, true)
                            : listener.b(cause, model, target, true);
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
                throw new r("Http request failed with status code: " + status, null);
            }
            directory.mkdirs();
            File temporary = File.createTempFile("fetch", ".tmp", directory);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temporary)) {
                in.transferTo(out);
            }
            if (!temporary.renameTo(file)) {
                temporary.delete();
                throw new r("Failed to write to the disk cache", null);
            }
        } finally {
            connection.disconnect();
        }
    }
}
