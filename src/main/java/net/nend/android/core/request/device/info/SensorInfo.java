/*
 * Groups up to three optional sensor readings, each already a JSONObject, and nests them under
 * "attitude", "air" and "geo". Readings that were not set are omitted, and toJson reports a set
 * with no readings as null instead of an empty object.
 */
package net.nend.android.core.request.device.info;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorInfo {

    private final JSONObject attitude;
    private final JSONObject air;
    private final JSONObject geo;

    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            if (attitude != null) {
                json.putOpt("attitude", attitude);
            }
            if (air != null) {
                json.putOpt("air", air);
            }
            if (geo != null) {
                json.putOpt("geo", geo);
            }
            // A builder given nothing, or only setGeo(null), yields null here, so callers must
            // check before embedding the result.
            return json.length() > 0 ? json : null;
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    /**
     * The JSONObject references are stored as given, so later changes the caller makes to them
     * show up in toJson output.
     */
    private SensorInfo(Builder builder) {
        attitude = builder.attitude;
        air = builder.air;
        geo = builder.geo;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static class Builder {
        private JSONObject attitude;
        private JSONObject air;
        private JSONObject geo;

        public Builder setAttitude(JSONObject attitude) {
            this.attitude = attitude;
            return this;
        }

        public Builder setAir(JSONObject air) {
            this.air = air;
            return this;
        }

        public Builder setGeo(JSONObject geo) {
            this.geo = geo;
            return this;
        }

        public SensorInfo build() {
            return new SensorInfo(this);
        }
    }
}
