// Stand-in for app.factory.c_2, Glide's Glide (com.bumptech.glide.Glide) under the name the app's
// generated request classes use: the instance, with its engine (b_3) and the engine's disk cache,
// the request-manager retriever (h) and the threads that load images. d.b.a.c_2, Glide under its
// obfuscated name, extends it with the static entry points.
package app.factory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import d.b.a.o.p;
import d.b.a.r.j.h_2;

public abstract class c_2 {
    public final Context context;
    /** The engine. */
    public final Engine b_3;
    /** The request-manager retriever. */
    public final p h;
    final ExecutorService sourceExecutor = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "image-source");
        thread.setDaemon(true);
        return thread;
    });
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The newest request into each view; an older one that ends later is not shown. */
    final WeakHashMap<ImageView, h_2<?>> targets = new WeakHashMap<>();

    protected c_2(Context context, p retriever) {
        this.context = context;
        this.b_3 = new Engine(new DiskCacheProvider(new DiskCache(new File(context.getCacheDir(), "image_manager_disk_cache"))));
        this.h = retriever;
    }

    /** Glide's Engine: here only its disk cache provider. */
    public static final class Engine {
        public final DiskCacheProvider f;

        Engine(DiskCacheProvider f) {
            this.f = f;
        }
    }

    /** Glide's LazyDiskCacheProvider. */
    public static final class DiskCacheProvider {
        private final DiskCache diskCache;

        DiskCacheProvider(DiskCache diskCache) {
            this.diskCache = diskCache;
        }

        /** getDiskCache. */
        public DiskCache a() {
            return diskCache;
        }
    }

    /** Glide's DiskCache: one file a URL in the cache folder. */
    public static final class DiskCache {
        final File directory;

        DiskCache(File directory) {
            this.directory = directory;
        }

        /** The file that holds the image of the URL, named by the URL's SHA-256. */
        File file(String url) {
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(url.getBytes(StandardCharsets.UTF_8));
                return new File(directory, String.format("%064x", new BigInteger(1, digest)));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Deletes every cached image. */
        public synchronized void clear() {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }
}
