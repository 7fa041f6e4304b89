package net.nend.android.video.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import net.nend.android.core.task.Continuation;
import net.nend.android.core.util.cache.BitmapCache;

/**
 * Decodes downloaded image bytes and puts the bitmap in the cache, in place of old (missing or
 * recycled).
 */
class BitmapDecoder implements Continuation<byte[], Bitmap> {

    final String url;
    final Bitmap old;

    BitmapDecoder(String url, Bitmap old) {
        this.url = url;
        this.old = old;
    }

    @Override public Bitmap then(byte[] data) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            throw new IOException("Cannot decode the image at " + url);
        }
        BitmapCache.put(url, bitmap);
        return bitmap;
    }
}
