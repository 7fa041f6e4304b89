/*
 * Forwards debounced single clicks on the player view to its listener's onClicked, and does
 * nothing when no listener is set.
 */
package ad.player;

import android.view.View;

class ClickListener extends DebouncedClickListener {
    final HtmlPlayerView owner;

    ClickListener(HtmlPlayerView view) {
        this.owner = view;
    }

    @Override
    public void onSingleClick(View view) {
        if(this.owner.listener != null) {
            this.owner.listener.onClicked();
        }

    }
}
