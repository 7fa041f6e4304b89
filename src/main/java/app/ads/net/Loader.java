/*
 * Exposes the HTTP result callback under this package without adding any members.
 */
package app.ads.net;

import app.http.HttpConstants;

public class Loader {

    public interface LoadFinishListener extends HttpConstants.LoadFinishListener {
    }
}
