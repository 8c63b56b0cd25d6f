// Stand-in for Glide's Glide (com.bumptech.glide.Glide): the static entry points get() and with()
// and the instance, with its engine and the engine's disk cache, the request-manager retriever and
// the threads that load images.
package com.bumptech.glide;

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

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.request.target.Target;

public class Glide {
    private static Glide glide;

    public final Context context;
    public final Engine engine;
    private final RequestManagerRetriever requestManagerRetriever;
    final ExecutorService sourceExecutor = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "image-source");
        thread.setDaemon(true);
        return thread;
    });
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The newest request into each view; an older one that ends later is not shown. */
    final WeakHashMap<ImageView, Target<?>> targets = new WeakHashMap<>();

    Glide(Context context) {
        this.context = context;
        this.engine = new Engine(new LazyDiskCacheProvider(new DiskCache(new File(context.getCacheDir(), "image_manager_disk_cache"))));
        // The retriever builds its request managers through the app's generated factory.
        this.requestManagerRetriever = new RequestManagerRetriever(new GeneratedRequestManagerFactory());
    }

    /** The one instance, bound to the application context. */
    public static synchronized Glide get(Context context) {
        Context appContext = context.getApplicationContext();
        // A different application context replaces the instance, where Glide keeps its first
        // instance for the life of the process.
        if (glide == null || glide.context != appContext) {
            glide = new Glide(appContext);
        }
        return glide;
    }

    /** A request manager for the context. */
    public static RequestManager with(Context context) {
        return get(context).getRequestManagerRetriever().get(context);
    }

    public RequestManagerRetriever getRequestManagerRetriever() {
        return requestManagerRetriever;
    }

    /** Glide's Engine: here only its disk cache provider. */
    public static final class Engine {
        public final LazyDiskCacheProvider diskCacheProvider;

        Engine(LazyDiskCacheProvider diskCacheProvider) {
            this.diskCacheProvider = diskCacheProvider;
        }
    }

    /** Glide's Engine.LazyDiskCacheProvider. */
    public static final class LazyDiskCacheProvider {
        private final DiskCache diskCache;

        LazyDiskCacheProvider(DiskCache diskCache) {
            this.diskCache = diskCache;
        }

        public DiskCache getDiskCache() {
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
                // Nothing limits the folder's size, unlike Glide's disk cache, which evicts the
                // least recently used entries past its limit.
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
