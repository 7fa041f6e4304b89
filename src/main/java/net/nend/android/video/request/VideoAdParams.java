/*
 * Request parameters for native video ads. On top of the base request fields, toJson adds the
 * acquired ad ids as a JSON array and the click-action code. The Builder inherits the common
 * setters, and build returns a VideoAdParams typed as BaseRequestData.
 */
package net.nend.android.video.request;

import java.util.ArrayList;

import net.nend.android.core.request.BaseRequestData;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoAdParams extends BaseRequestData {

    private final ArrayList<Integer> acquiredIds;
    private final int videoClickAction;

    VideoAdParams(Builder builder) {
        super(builder);
        acquiredIds = builder.acquiredIds;
        videoClickAction = builder.videoClickAction;
    }

    @Override public JSONObject toJson() {
        try {
            JSONObject json = super.toJson();
            // The array is built from the list's contents when toJson runs, so ids added to the
            // shared list after build are still included.
            json.put("acquiredIds", new JSONArray(acquiredIds));
            json.put("videoClickAction", videoClickAction);
            return json;
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static class Builder extends BaseRequestDataBuilder<Builder> {

        private ArrayList<Integer> acquiredIds;
        /**
         * Stays 0 unless the package-private setVideoClickAction is called.
         */
        private int videoClickAction;

        public Builder setAcquiredIds(ArrayList<Integer> acquiredIds) {
            this.acquiredIds = acquiredIds;
            return this;
        }

        Builder setVideoClickAction(int videoClickAction) {
            this.videoClickAction = videoClickAction;
            return this;
        }

        @Override
        public BaseRequestData build() {
            return new VideoAdParams(this);
        }

    }
}
