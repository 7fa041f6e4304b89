/*
 * Passes each countdown tick to the player view's listener and uses the ad configuration's skip
 * and complete offsets to drive the countdown label, the close button and the completion callback;
 * nothing happens while no listener is set.
 */
package ad.player;

import android.view.View;

class CountdownCallback implements CountdownTimer.TickCallback {
    final HtmlPlayerView owner;

    CountdownCallback(HtmlPlayerView view) {
        this.owner = view;
    }

    @Override
    public void onTick(int total, int position) {
        if(this.owner.listener != null) {
            this.owner.listener.onCountdownTick(total, position);
            int skipOffset = this.owner.adConfig.getSkipOffset();
            if(this.owner.countdownLabel != null) {
                // Example: with skipOffset 5, position 2 updates the label, while position 5 or a
                // skipOffset of 0 hides it and shows close.
                if(skipOffset > 0 && position < skipOffset) {
                    this.owner.updateCountdown(skipOffset, position);
                } else {
                    this.owner.countdownLabel.setVisibility(View.INVISIBLE);
                    this.owner.showCloseButton();
                }
            }

            // Fires onCompleted on every tick at or past the complete offset, not just once.
            if(this.owner.adConfig.getCompleteOffset() <= position) {
                this.owner.listener.onCompleted();
            }

            if(!this.owner.adConfig.isSkipDelayed()) {
                this.owner.showCloseButton();
            }
        }

    }
}
