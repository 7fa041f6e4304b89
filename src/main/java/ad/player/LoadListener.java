/*
 * Reacts to page events from the card web view. The first finished page load reveals the playable
 * view, starts the countdown, cancels the load timeout and reports the start. Clicks on links are
 * reported as ad clicks, and errors are ignored.
 */
package ad.player;

import android.view.View;

class LoadListener implements CardWebView.CardListener {
    final HtmlPlayerView owner;

    LoadListener(HtmlPlayerView view) {
        this.owner = view;
    }

    @Override
    public void onPageLoaded(String url) {
        // Only react to the first completed load
        if(!this.owner.started) {
            this.owner.playableView.setVisibility(View.VISIBLE);
            this.owner.startCountdown();
            this.owner.cancelLoadTimeout();
            if(this.owner.listener != null) {
                this.owner.listener.onStarted();
            }

            // Set after the start steps run, so later page loads skip them.
            this.owner.started = true;
        }

    }

    @Override
    public void onUrlClicked(String url) {
        if(this.owner.listener != null) {
            this.owner.listener.onClicked();
        }

    }

    @Override
    public void onError(String message) {
    }
}
