package net.nend.android.core.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ids every ad request sends. A null ad unit or spot id is left out of the JSON.
 */
public abstract class BaseRequestData {

    private final int mediaId;
    private final String adUnitId;
    private final String spotId;

    protected BaseRequestData(BaseRequestDataBuilder<?> builder) {
        mediaId = builder.mediaId;
        adUnitId = builder.adUnitId;
        spotId = builder.spotId;
    }

    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("mediaId", mediaId);
            json.putOpt("adUnitId", adUnitId);
            json.putOpt("spotId", spotId);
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

    /**
     * The setters return the subclass's own builder, so that its setters can follow in one chain.
     */
    public static abstract class BaseRequestDataBuilder<T extends BaseRequestDataBuilder<T>> {

        private int mediaId;
        private String adUnitId;
        private String spotId;

        @SuppressWarnings("unchecked")
        public T setMediaId(int mediaId) {
            this.mediaId = mediaId;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T setSpotId(String spotId) {
            this.spotId = spotId;
            return (T) this;
        }

        public abstract BaseRequestData build();
    }
}
