package net.nend.android.core.util.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Decoded images by URL, in memory, up to an eighth of the heap. The least recently used go
 * first.
 */
public final class BitmapCache {

    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override protected int sizeOf(String url, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };

    private BitmapCache() {
    }

    public static Bitmap get(String url) {
        return CACHE.get(url);
    }

    public static void put(String url, Bitmap bitmap) {
        CACHE.put(url, bitmap);
    }
}
