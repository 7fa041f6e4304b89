package ad.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ad.player.CardWebView.CardType;
import ads.util.CommonUtil;
import ads.util.HandlerUtils;

/**
 * HTML (playable) player: the end card content in a PLAYABLE card, with a countdown to the close
 * button. The countdown starts on the first page load. If the page has not loaded when the skip
 * offset has passed, the close button shows anyway.
 */
class HtmlPlayerView extends FrameLayout implements View.OnClickListener {

    private static final int TIMER_INTERVAL_MS = 1000;

    AdConfig adConfig;
    PlaybackListener listener;
    boolean started = false;
    CardWebView playableView;
    TextView countdownLabel;
    private TextView closeButton;
    private CountdownTimer timer;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable loadTimeout = this::showCloseButton;

    HtmlPlayerView(Context context, AdConfig adConfig) {
        super(context);
        this.adConfig = adConfig;
        resizeToDisplay();
        setOnClickListener(new ClickListener(this));

        playableView = new CardWebView(context, adConfig, CardType.PLAYABLE, adConfig.getEndCard().getKind());
        playableView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playableView.setListener(new LoadListener(this));
        playableView.setVisibility(View.INVISIBLE);
        addView(playableView);

        int size = (int) CommonUtil.dpToPx(context, 30);
        countdownLabel = new TextView(context);
        countdownLabel.setTextColor(Color.WHITE);
        countdownLabel.setGravity(Gravity.CENTER);
        countdownLabel.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
        countdownLabel.setVisibility(View.INVISIBLE);
        addView(countdownLabel);

        closeButton = new TextView(context);
        closeButton.setText("\u2715");
        closeButton.setTextColor(Color.WHITE);
        closeButton.setBackgroundColor(Color.argb(128, 0, 0, 0));
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
        closeButton.setVisibility(View.INVISIBLE);
        closeButton.setOnClickListener(this);
        addView(closeButton);

        timer = new CountdownTimer(TIMER_INTERVAL_MS);
        timer.setCallback(new CountdownCallback(this));
    }

    void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the playable until its first page has loaded.
     */
    void resumePlayable() {
        if (started) return;

        playableView.loadCard();
        HandlerUtils.removeCallbacks(handler, loadTimeout);
        HandlerUtils.postDelayed(handler, loadTimeout, Math.max(adConfig.getSkipOffset(), 0) * 1000L);
    }

    void startCountdown() {
        timer.start(0);
    }

    /**
     * The page has loaded: the countdown, not the load timeout, now decides the close button.
     */
    void cancelLoadTimeout() {
        HandlerUtils.removeCallbacks(handler, loadTimeout);
    }

    void updateCountdown(int skipOffset, int position) {
        countdownLabel.setText(String.valueOf(skipOffset - position));
        countdownLabel.setVisibility(View.VISIBLE);
    }

    void showCloseButton() {
        closeButton.setVisibility(View.VISIBLE);
        closeButton.bringToFront();
    }

    void resume() {
        playableView.onResume();
        if (started) {
            timer.resume();
        }
    }

    void pause() {
        playableView.onPause();
        timer.pause();
    }

    void resizeToDisplay() {
        setLayoutParams(new FrameLayout.LayoutParams(adConfig.getWidth(), adConfig.getHeight(), Gravity.CENTER));
    }

    void destroy() {
        HandlerUtils.removeCallbacks(handler, loadTimeout);
        timer.release();
        playableView.destroy();
        removeAllViews();
        listener = null;
        handler = null;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onCloseClicked();
        }
    }

    interface PlaybackListener {
        /** first page load */
        void onStarted();

        /** completion offset reached, on each tick from then on */
        void onCompleted();

        /** close button */
        void onCloseClicked();

        /** a click on the playable */
        void onClicked();

        /** each countdown tick, in seconds */
        void onCountdownTick(int duration, int elapsed);
    }
}
