package ad.player;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ad.player.CardWebView.CardType;
import ads.util.CommonUtil;

/**
 * Holds the card page of one type with its close and replay buttons, and reports page loads,
 * clicks, errors and the buttons to the CardListener. Both buttons stay hidden until
 * setButtonOptions.
 */
class CardController extends FrameLayout implements CardWebView.CardListener, View.OnClickListener {

    private AdConfig adConfig;
    private CardWebView cardView;
    private TextView closeButton;
    private TextView replayButton;
    private CardListener listener;
    private boolean loaded = false;

    CardController(Context context, AdConfig adConfig, CardType type) {
        super(context);
        this.adConfig = adConfig;

        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        cardView = new CardWebView(context, adConfig, type);
        cardView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cardView.setListener(this);
        addView(cardView);

        closeButton = createButton(context, "\u2715", Gravity.TOP | Gravity.RIGHT);
        replayButton = createButton(context, "\u21BB", Gravity.TOP | Gravity.LEFT);
    }

    private TextView createButton(Context context, String label, int gravity) {
        int size = (int) CommonUtil.dpToPx(context, 30);
        TextView button = new TextView(context);
        button.setText(label);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.argb(128, 0, 0, 0));
        button.setGravity(Gravity.CENTER);
        button.setLayoutParams(new FrameLayout.LayoutParams(size, size, gravity));
        button.setVisibility(View.GONE);
        button.setOnClickListener(this);
        addView(button);
        return button;
    }

    /**
     * @param showReplayButton a replay button, for a card that follows a video
     * @param showCloseButton  a close button
     */
    void setButtonOptions(boolean showReplayButton, boolean showCloseButton) {
        replayButton.setVisibility(showReplayButton ? View.VISIBLE : View.GONE);
        closeButton.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
    }

    void setCardListener(CardListener listener) {
        this.listener = listener;
    }

    void loadPage() {
        loaded = false;
        cardView.loadCard();
    }

    void resumeCard() {
        cardView.onResume();
    }

    void pauseCard() {
        cardView.onPause();
    }

    /**
     * true once the page has finished loading
     */
    boolean isLoaded() {
        return loaded;
    }

    void fitToParent() {
        setLayoutParams(new FrameLayout.LayoutParams(adConfig.getWidth(), adConfig.getHeight(), Gravity.CENTER));
    }

    void release() {
        cardView.destroy();
        removeAllViews();
        cardView = null;
        listener = null;
        adConfig = null;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) return;

        if (v == closeButton) {
            listener.onCardClosed();
        } else {
            listener.onReplay();
        }
    }

    @Override
    public void onPageLoaded(String url) {
        loaded = true;
        if (listener != null) {
            listener.onCardLoaded(url);
        }
    }

    /**
     * A click reaches the listener without a source, so it is not taken for a page load.
     */
    @Override
    public void onUrlClicked(String url) {
        if (listener != null) {
            listener.onCardLoaded(null);
        }
    }

    @Override
    public void onError(String url) {
        if (listener != null) {
            listener.onCardError(url, false);
        }
    }

    interface CardListener {
        void onCardClosed();

        void onReplay();

        /**
         * source is the loaded page, or null for a click on the card
         */
        void onCardLoaded(String source);

        void onCardError(String source, boolean noRetry);
    }
}
