package net.nend.android.video.request;

import net.nend.android.core.request.BaseRequestData;

/**
 * Request data for the video API: the base ids only.
 */
public class VideoApiParams extends BaseRequestData {

    VideoApiParams(Builder builder) {
        super(builder);
    }

    public static class Builder extends BaseRequestDataBuilder<Builder> {

        @Override
        public BaseRequestData build() {
            return new VideoApiParams(this);
        }
    }
}
