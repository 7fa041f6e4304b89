/*
 * A WebView that shows one ad card, chosen by CardType, taking its address or HTML from the
 * AdConfig it is given, and reports page loads, load errors and taps to the one CardListener set
 * through setListener. loadCard picks the content and starts the load. The inner client handles
 * finished pages, errors and link navigation. onTouchEvent and the clicked flag together decide
 * whether a navigation is reported as a user click. destroy drops every reference, so loadCard
 * must not be called after it because model is then null.
 */
package ad.player;

import ads.util.CommonUtil;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class CardWebView extends WebView {

    private Context context;
    private AdConfig model;
    private CardListener listener;
    private CardType cardType;
    /**
     * Selects how loadCard treats the content string: URL loads it as an address, HTML loads it as
     * markup. Any other value also takes the loadUrl path.
     */
    private AdConfig.EndCardKind resourceType = AdConfig.EndCardKind.URL;
    /**
     * Set on a touch-down while the view is visible and cleared by each loadCard, so redirects
     * that happen during a load are not reported as clicks.
     */
    private boolean clicked = false;

    /**
     * Defaults the resource kind to URL, so the card content is loaded as an address.
     */
    public CardWebView(Context context, AdConfig model, CardType type) {
        this(context, model, type, AdConfig.EndCardKind.URL);
    }

    public CardWebView(Context context, AdConfig model, CardType type, AdConfig.EndCardKind resourceType) {
        super(context);
        this.context = context;
        this.model = model;
        this.cardType = type;
        this.resourceType = resourceType;
        configureSettings();
    }

    /**
     * Called from the constructor, so every instance has JavaScript on and the client attached
     * before loadCard runs. Wide viewport together with overview mode lets pages sized for a wide
     * layout fit the view width.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void configureSettings() {
        super.setWebViewClient(new CardWebViewClient());
        super.getSettings().setJavaScriptEnabled(true);
        super.getSettings().setLoadWithOverviewMode(true);
        super.getSettings().setUseWideViewPort(true);
    }

    class CardWebViewClient extends WebViewClient {

        /**
         * Forwards the finished URL. When no listener is set, the event is dropped.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (listener != null) {
                listener.onPageLoaded(url);
            }
        }

        /**
         * Any reported load error goes to the listener's onError with the failing URL.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            notifyError(failingUrl);
        }

        /**
         * Decides whether navigation leaves the WebView: if the rewritten URL is not blank, the
         * page is handed to AdUtils.openUrl and true stops the WebView from following it itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {

            // A navigation only counts as a click after a touch-down since the last loadCard.
            // Redirects during loading skip this call but still reach the rewrite below.
            if (listener != null && clicked) {
                listener.onUrlClicked(url);
            }

            String trackedUrl = AdUtils.rewriteScheme(url, false);
            if (CommonUtil.isNotBlank(trackedUrl)) {
                try {
                    AdUtils.openUrl(context, trackedUrl);
                    webView.stopLoading();
                } catch (Exception e) {
                    notifyError(url);
                }
                // Returns true even when opening failed, so a failed hand-off never falls back to
                // in-view navigation. The failure surfaces only through onError.
                return true;
            } else {
                // A blank rewrite result leaves navigation to the default WebViewClient behaviour.
                return super.shouldOverrideUrlLoading(webView, url);
            }
        }
    }

    /**
     * Stops loading and detaches both clients before the framework destroy, so no callback can
     * reach this class once the fields below are nulled.
     */
    @Override
    public void destroy() {
        super.stopLoading();
        super.setWebChromeClient(null);
        super.setWebViewClient(null);
        super.removeAllViews();
        super.destroyDrawingCache();
        super.destroy();
        model = null;
        listener = null;
        cardType = null;
        context = null;
    }

    /**
     * Resolves the content for the current card type, then either reports an error at once (no
     * network) or loads it. With resourceType HTML the content is markup; otherwise it is a URL.
     */
    public void loadCard() {

        String content;
        String baseUrl = null;
        // Any type other than END_CARD, CLICKABLE_CARD or PLAYABLE, which means PRIVACY_CARD,
        // falls to the privacy icon URL in the last branch.
        if (CardType.END_CARD == cardType) {
            content = model.getEndCardUrl();
        } else if (CardType.CLICKABLE_CARD == cardType) {
            content = model.getClickableCard().getUrl();
        } else if (CardType.PLAYABLE == cardType) {
            // PLAYABLE is the only type that also supplies a base URL, taken from the end card's
            // fallback URL. It is used only when resourceType is HTML.
            content = model.getEndCard().getUrl();
            baseUrl = model.getEndCard().getFallbackUrl();
        } else {
            content = model.getPrivacyIcon().getUrl();
        }

        // With no network, nothing is loaded and the listener gets onError with the content string
        // (a URL or raw HTML).
        if (!CommonUtil.isNetworkConnected(context)) {
            notifyError(content);
        } else {
            // Resetting here means a tap made before this load is not counted as a click for
            // navigations caused by the new page.
            clicked = false;
            // A blank or null base URL is passed as null, so the markup loads with no base for
            // relative links.
            if (resourceType == AdConfig.EndCardKind.HTML) {
                if (CommonUtil.isNotBlank(baseUrl)) {
                    super.loadDataWithBaseURL(baseUrl, content, "text/html", "UTF-8", null);
                } else {
                    super.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                }
            } else {
                super.loadUrl(content);
            }
        }
    }

    public enum CardType {
        END_CARD, CLICKABLE_CARD, PRIVACY_CARD, PLAYABLE
    }

    /**
     * Callbacks from the card. onUrlClicked receives null for a raw touch-down and the target URL
     * for a navigation made after a touch.
     */
    protected interface CardListener {
        void onPageLoaded(String url);

        void onError(String url);

        void onUrlClicked(String url);
    }

    /**
     * A touch-down on a visible card marks later navigations as clicks and tells the listener at
     * once with a null URL. Other actions only pass through.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getVisibility() == View.VISIBLE) {
                clicked = true;
                if (listener != null) {
                    listener.onUrlClicked(null);
                }
            }
        }
        // The event is always passed on, so scrolling and link taps still work inside the page.
        return super.onTouchEvent(event);
    }

    /**
     * Single point for error reports. It does nothing when no listener is set or after destroy has
     * cleared it.
     */
    private void notifyError(String url) {
        if (listener != null) {
            listener.onError(url);
        }
    }

    public void setListener(CardListener listener) {
        this.listener = listener;
    }

}
