/*
 * Holds screen width, height and dpi as fixed ints and writes them as a three-key JSON object. The
 * constructor and toJson are package-private, so outside code can only create instances through
 * the public Builder and cannot serialise them itself.
 */
package net.nend.android.core.request.device.info;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenInfo {

    private final int width;
    private final int height;
    private final int dpi;

    ScreenInfo(Builder builder) {
        width = builder.width;
        height = builder.height;
        dpi = builder.dpi;
    }

    JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("width", width);
            json.put("height", height);
            json.put("dpi", dpi);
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

    public static class Builder {
        /**
         * Unset values stay 0 and are still written, so a dpi that was never set appears as "dpi":
         * 0 rather than being omitted.
         */
        private int width;
        private int height;
        private int dpi;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setDpi(int dpi) {
            this.dpi = dpi;
            return this;
        }

        public ScreenInfo build() {
            return new ScreenInfo(this);
        }
    }
}
