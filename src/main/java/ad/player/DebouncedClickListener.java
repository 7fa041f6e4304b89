package ad.player;

import android.view.View;

/**
 * A click within 300 ms of the previous one counts as a double click. The time is updated either
 * way, so a rapid series keeps producing double clicks.
 */
class DebouncedClickListener implements View.OnClickListener {
    private static final long DEBOUNCE_DELAY = 300L; // Delay in milliseconds
    private long lastClickTime = 0L;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < DEBOUNCE_DELAY) {
            // If click is too fast, treat it as a double click
            onDoubleClick(v);
        } else {
            // Otherwise, it's a single click
            onSingleClick(v);
        }
        lastClickTime = currentTime;
    }

    // Subclasses override this; the base class has no single-click action.
    public void onSingleClick(View v) {
        throw null;
    }

    public void onDoubleClick(View v) {
    }
}
