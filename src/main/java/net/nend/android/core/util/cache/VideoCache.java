package net.nend.android.core.util.cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.nend.android.core.task.Task;
import net.nend.android.core.task.Tasks;
import net.nend.android.core.util.DownloadRequest;
import net.nend.android.core.util.NetworkManager;
import net.nend.android.internal.response.video.VideoResponse;

/**
 * Video files in the app's cache directory, one per URL. A URL already cached is not downloaded
 * again.
 */
public class VideoCache {

    private static final String DIR = "nend_video";

    private final File dir;

    public VideoCache(Context context) {
        dir = dir(context);
    }

    /**
     * Downloads the video in the background.
     */
    public void cache(final String url) {
        Tasks.call(NetworkManager.getInstance().getExecutor(), () -> fetch(dir, url));
    }

    /**
     * The task completes with the response once its video is in the cache. A response without a
     * video completes at once.
     */
    public <V extends VideoResponse> Task<V> load(final V response, Context context) {
        if (TextUtils.isEmpty(response.videoUrl)) {
            return Tasks.forResult(response);
        }
        final File target = dir(context);
        return Tasks.call(NetworkManager.getInstance().getExecutor(), () -> {
            fetch(target, response.videoUrl);
            return response;
        });
    }

    private static File dir(Context context) {
        return new File(context.getCacheDir(), DIR);
    }

    private static File fetch(File dir, String url) throws IOException {
        File file = new File(dir, Integer.toHexString(url.hashCode()));
        if (file.length() > 0) {
            return file;
        }
        byte[] data = DownloadRequest.of(url).call();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        // Written aside first, so that a half-written file is never taken for a cached one.
        File part = File.createTempFile("video", ".part", dir);
        try (FileOutputStream out = new FileOutputStream(part)) {
            out.write(data);
        }
        if (!part.renameTo(file)) {
            part.delete();
            throw new IOException("Cannot write " + file);
        }
        return file;
    }
}
