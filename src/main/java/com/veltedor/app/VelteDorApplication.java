/*
 * Application-wide holder for the services that activities reach through this instance: the core
 * API client, the Volley request queue, the image loader, the analytics tracker and the disk
 * cache. onCreate builds all of them, and the DbFlow database, before any component uses the
 * getters. Images go through a two-level lookup: an in-memory LRU cache sized from the heap limit,
 * then the disk cache when memory misses. onLowMemory shrinks that memory cache.
 */
package com.veltedor.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.collection.LruCache;
import androidx.multidex.MultiDexApplication;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.veltedor.app.model.AnalyticsDistributor;
import com.veltedor.app.util.DiskCache;
import com.veltedor.app.util.VeltedorAuthHandler;
import com.veltedor.core.CoreClient;

import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

public class VelteDorApplication extends MultiDexApplication {

    protected CoreClient mCoreClient;

    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    private AnalyticsDistributor mAnalyticsTracker;
    private DiskCache mDiskCache;
    private LoaderImageCache mImageCache;

    @Override
    public void onCreate() {
        super.onCreate();

        mCoreClient = new CoreClient(this, new VeltedorAuthHandler(this));

        Timber.plant(new Timber.DebugTree());
        mRequestQueue = Volley.newRequestQueue(this);
        // Heap limit in KB, the unit sizeOf reports, so the cache can take 75% of it; e.g. a 256
        // MB heap gives 262144 KB and a 196608 KB cache.
        final double maxMemory = Runtime.getRuntime().maxMemory() / 1024L;
        final int cacheSize = (int) Math.round(maxMemory * 0.75);

        mAnalyticsTracker = new AnalyticsDistributor(this);
        mImageCache = new LoaderImageCache(cacheSize);
        mImageLoader = new ImageLoader(mRequestQueue, mImageCache);
        mDiskCache = new DiskCache(getApplicationContext());

        // Initialize DbFLow
        FlowConfig config = new FlowConfig.Builder(this).build();
        FlowManager.init(config);
    }

    public RequestQueue getNetworkRequestQueue() {
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public AnalyticsDistributor getAnalyticsTracker() {
        return mAnalyticsTracker;
    }

    public CoreClient.Api getApi() {
        return mCoreClient.getApi();
    }

    public DiskCache getDiskCache() {
        return mDiskCache;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Shrinking to a quarter of the heap evicts least-recently-used bitmaps; with a 262144 KB
        // heap the limit falls from 196608 to 65536 KB.
        final double newSize = 0.25
                * (double) (Runtime.getRuntime().maxMemory() / 1024L);
        mImageCache.resize((int) Math.round(newSize));
    }

    private class LoaderImageCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

        LoaderImageCache(int size) {
            super(size);
        }

        @Override
        public Bitmap getBitmap(String url) {
            // Memory is checked first; disk is read only on a miss.
            Bitmap result = get(url);
            if (result == null) {
                // The disk key is the text starting three characters after the first "#S"; if "#S"
                // is absent, indexOf gives -1 and the key starts at index 2.
                final String diskKey = url.substring(url.indexOf("#S") + 3, url.length());
                final InputStream inputStream = mDiskCache.getInputStream(diskKey);
                if (inputStream != null) {
                    try {
                        // A bitmap decoded from disk is returned without being stored back into
                        // the memory cache.
                        result = BitmapFactory.decodeStream(inputStream);
                    } finally {
                        // Closing in finally releases the stream even if decoding throws.
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            Timber.w(e, "Failed to close disk cache stream");
                        }
                    }
                }
            }
            return result;
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }

        @Override
        protected int sizeOf(final String key, final Bitmap value) {
            // LRU Cache sizes are measured in KB
            final int bitmapByteSize = value.getByteCount() / 1024;
            return bitmapByteSize;
        }
    }

}
