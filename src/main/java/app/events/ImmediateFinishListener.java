package app.events;

import app.log.Logger;
import app.ads.net.LoadRequest;
import app.ads.net.Loader;
import ads.util.CommonUtil;

/**
 * Result of an immediate send: only the listener is told. The queue and the retry count are left
 * as they are.
 */
class ImmediateFinishListener implements Loader.LoadFinishListener {
    final EventSender owner;

    ImmediateFinishListener(EventSender sender) {
        this.owner = sender;
    }

    @Override
    public void finishLoad(LoadRequest request) {
        boolean success = !request.hasError() && request.isSuccessful();
        if (this.owner.listener != null) {
            String decodedUrl = CommonUtil.urlDecode(request.getUrl());
            if (decodedUrl != null) {
                this.owner.listener.onFinishEvent(decodedUrl, success);
            } else {
                Logger.log("send finish event failed. decoded url is null");
            }
        }
    }
}
