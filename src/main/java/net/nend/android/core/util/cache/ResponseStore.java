package net.nend.android.core.util.cache;

import java.util.LinkedHashMap;
import java.util.Map;

import net.nend.android.internal.response.video.VideoResponse;

/**
 * The latest response saved for each video URL, in memory.
 */
public class ResponseStore {

    private final Map<String, VideoResponse> responses = new LinkedHashMap<>();

    public synchronized void save(VideoResponse response) {
        responses.put(response.videoUrl, response);
    }
}
