/*
 * Handles the result of an event-sending request from the loader. A failed request with a
 * non-empty URL is logged and a retry is scheduled on the sender. A failed request with an empty
 * URL, and any successful request, are reported to the sender's listener with the decoded URL and
 * a success flag, and then the sender's finishEvent is called.
 */
package app.events;

import app.log.Logger;
import app.ads.net.LoadRequest;
import app.ads.net.Loader;
import ads.util.CommonUtil;

class SendFinishListener implements Loader.LoadFinishListener {
    final EventSender owner;

    SendFinishListener(EventSender sender) {
        this.owner = sender;
    }

    @Override
    public void finishLoad(LoadRequest request) {
        if(request.hasError() || !request.isSuccessful()) {
            String reason = request.getErrorMessage();
            Logger.log("failed to send event url = " + CommonUtil.urlDecode(request.getUrl()) + ", reason = " + reason);
            // Retrying only makes sense with a URL to resend, and this branch neither tells the
            // listener nor calls finishEvent.
            if(CommonUtil.isNotEmpty(request.getUrl())) {
                this.owner.scheduleRetry();
            } else {
                if(this.owner.listener != null) {
                    String decodedUrl = CommonUtil.urlDecode(request.getUrl());
                    // A null decoded URL skips the listener callback, but finishEvent still runs
                    // below.
                    if(decodedUrl != null) {
                        this.owner.listener.onFinishEvent(decodedUrl, false);
                    } else {
                        Logger.log("send finish event failed. decoded url is null");
                    }
                }

                this.owner.finishEvent();
            }

        } else {
            if(this.owner.listener != null) {
                String decodedUrl = CommonUtil.urlDecode(request.getUrl());
                // As on failure, a null decoded URL only skips the callback and the event is still
                // finished.
                if(decodedUrl != null) {
                    this.owner.listener.onFinishEvent(decodedUrl, true);
                } else {
                    Logger.log("send finish event failed. decoded url is null");
                }
            }

            Logger.log("send event url = " + CommonUtil.urlDecode(request.getUrl()));
            this.owner.finishEvent();
        }
    }
}
