package ad.player;

import android.os.Handler;
import android.os.Looper;

/**
 * Ticks on the main thread every interval while running and reports the duration and the elapsed
 * time, both in whole seconds. With a duration set, it stops once the elapsed time reaches it.
 */
class CountdownTimer implements Runnable {

    private final int interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TickCallback callback;
    private int duration = 0;
    private int elapsed = 0;
    private boolean running = false;

    CountdownTimer(int intervalMs) {
        this.interval = intervalMs;
    }

    void setCallback(TickCallback callback) {
        this.callback = callback;
    }

    void setDuration(int ms) {
        this.duration = ms;
    }

    /**
     * Runs from the given position (milliseconds).
     */
    void start(int fromMs) {
        elapsed = fromMs;
        resume();
    }

    void resume() {
        handler.removeCallbacks(this);
        running = true;
        handler.postDelayed(this, interval);
    }

    void pause() {
        running = false;
        handler.removeCallbacks(this);
    }

    void stop() {
        pause();
    }

    void release() {
        pause();
        callback = null;
    }

    /**
     * elapsed time (millisecond)
     */
    int getElapsed() {
        return elapsed;
    }

    @Override
    public void run() {
        if (!running) return;

        elapsed += interval;
        if (duration > 0 && elapsed >= duration) {
            elapsed = duration;
            running = false;
        } else {
            handler.postDelayed(this, interval);
        }

        if (callback != null) {
            callback.onTick(duration / 1000, elapsed / 1000);
        }
    }

    interface TickCallback {
        void onTick(int total, int position);
    }
}
