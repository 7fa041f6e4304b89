/*
 * Holds an app's id, version and optional user id, set through the Builder, and writes them as
 * JSON under "id", "ver" and "userId".
 */
package net.nend.android.core.request.device.info;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationInfo {

    private final String id;
    private final String version;
    private final String userId;

    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("ver", version);
            // putOpt skips a null value, so "userId" is left out whenever the builder never got a
            // non-empty one.
            json.putOpt("userId", userId);
            return json;
        } catch (JSONException e) {
            // JSONException is checked; rethrow throws it unchanged, and its RuntimeException
            // return type exists only so this line can be written as a throw statement.
            throw rethrow(e);
        }
    }

    private ApplicationInfo(Builder builder) {
        id = builder.id;
        version = builder.version;
        userId = builder.userId;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static class Builder {
        private String id;
        private String version;
        private String userId;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setUserId(String userId) {
            // Null or empty input leaves any earlier user id in place rather than clearing it.
            if (!TextUtils.isEmpty(userId)) {
                this.userId = userId;
            }
            return this;
        }

        public ApplicationInfo build() {
            return new ApplicationInfo(this);
        }
    }
}
