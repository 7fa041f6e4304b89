/*
 * Wraps a Facebook Audience Network native ad. load builds a fresh MediaView with its own video
 * renderer and starts an asynchronous request; a shared listener stores the loaded NativeAd and
 * forwards ad events to an optional FBHighNativeAdListener, and another forwards MediaView
 * playback events to an optional FBHighMediaViewListener. Once an ad is loaded, setup builds a
 * white RelativeLayout holding the media view under an AdChoices icon and a bottom strip with
 * icon, title, body and call-to-action, registers it for interaction and sizes it. The resize
 * methods find views by the ids from FBLowerNativeAd and scale them from the requested size;
 * release drops every reference.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.DefaultMediaViewVideoRenderer;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public final class FBHighNativeAd {

    public static final Companion Companion = new Companion();

    /**
     * Set by the load listener's onAdLoaded and cleared by load and release; each method that
     * calls into it checks it for null first.
     */
    private NativeAd nativeAd;

    /**
     * Root view built by setup and returned by getNativeAdView; null before the first setup and
     * after release.
     */
    private RelativeLayout adContainer;
    /**
     * Replaced on each load by createMediaView; the video renderer below is attached to it, and
     * the resize methods reach into the renderer's child views by position.
     */
    private MediaView mediaView;
    private DefaultMediaViewVideoRenderer videoRenderer;

    /**
     * Adapters are created on first use and reused across loads; release clears them so the next
     * load creates new ones.
     */
    private com.facebook.ads.NativeAdListener nativeAdListener;
    private MediaViewListener mediaViewListener;

    /**
     * App callbacks, possibly null; the adapters read them when each event fires, so a listener
     * set later receives only later events.
     */
    private FBHighNativeAdListener highNativeAdListener;
    private FBHighMediaViewListener highMediaViewListener;

    /**
     * A stored ad that the SDK has since invalidated answers false, so callers should check this
     * again before setup rather than relying on an earlier load.
     */
    public final boolean isLoaded() {
        return nativeAd != null && (nativeAd.isAdLoaded() && !nativeAd.isAdInvalidated());
    }

    public final boolean isVideoAd() {
        return nativeAd != null && (nativeAd.getAdCreativeType() == NativeAd.AdCreativeType.VIDEO);
    }

    /**
     * The previous ad is cleared first, so isLoaded stays false until this request's onAdLoaded
     * stores the new one; results arrive only through the shared listener.
     */
    public final void load(final Context context, final String placementId) {
        nativeAd = null;

        createMediaView(context);

        // The loaded ad is stored by the listener in onAdLoaded
        NativeAdBase newNativeAd = new NativeAd(context, placementId);
        newNativeAd.setAdListener(getNativeAdListenerInstance());
        newNativeAd.loadAd();
    }

    /**
     * Views are unregistered from the ad before the reference is dropped. A request still in
     * flight keeps its listener, which then forwards to no app callback because
     * highNativeAdListener is null.
     */
    public final void release() {
        if (nativeAd != null) {
            nativeAd.unregisterView();
        }
        nativeAd = null;

        adContainer = null;
        mediaView = null;
        videoRenderer = null;

        nativeAdListener = null;
        mediaViewListener = null;

        highNativeAdListener = null;
        highMediaViewListener = null;
    }

    /**
     * Sets the renderer to exactly width by height, then follows a fixed path in its view tree
     * (first child, its second child, that child's first child) and, if that is a TextView, makes
     * it a square of height/7: height 700 gives 100 px. If the tree has another shape, only the
     * renderer is resized.
     */
    public final void changeMediaViewSize(int width, int height) {
        if (mediaView == null || videoRenderer == null) return;

        videoRenderer.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        View videoRenderParentLayout = videoRenderer.getChildAt(0);
        if (videoRenderParentLayout instanceof RelativeLayout) {
            View view = ((RelativeLayout)videoRenderParentLayout).getChildAt(1);
            if (view instanceof RelativeLayout) {
                view = ((RelativeLayout) view).getChildAt(0);
                if (view instanceof TextView) {
                    ((TextView) view).getLayoutParams().width = (int) (height / 7f);
                    ((TextView) view).getLayoutParams().height = (int) (height / 7f);
                }
            }
        }
    }

    /**
     * No-op before setup. The container gets FrameLayout parameters centered in their parent, so
     * it is meant to be placed in a FrameLayout; media view and content strip are then resized
     * from the same width and height.
     */
    public final void changeNativeAdViewSize(int width, int height) {
        if (adContainer == null) return;

        adContainer.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));

        resizeMediaView(adContainer, width, height);
        resizeAdContent(adContainer, width, height);
    }

    /**
     * The strip height is 20% of the height, scaled by how the view's shape compares with 16:9.
     * For 1600x900 the ratio is 1.0 and scale is 180: icon and button 144 px high, button text 54
     * px, title 72 px, body 36 px. For 900x900 the ratio is 0.5625 and scale is 101.25. Each view
     * is skipped when absent or of another type, since addAdContent leaves out parts the ad lacks.
     */
    private void resizeAdContent(View parentView, int resizeWidth, int resizeHeight) {
        double scale = resizeHeight * 0.2 * calculateAspectRatio(resizeWidth, resizeHeight);

        View view = parentView.findViewById(FBLowerNativeAd.CONTENT_VIEW_ID);
        if (view instanceof RelativeLayout) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = (int) scale;
            view.setLayoutParams(layoutParams);
        }

        view = parentView.findViewById(FBLowerNativeAd.AD_IMAGE_ID);
        if (view instanceof AdIconView) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The icon is made square, which replaces the MATCH_PARENT width it was created with.
            layoutParams.height = layoutParams.width = (int) (scale * 0.8);
        }

        view = parentView.findViewById(FBLowerNativeAd.AD_CALL_TO_ACTION_ID);
        if (view instanceof TextView) {
            ((TextView)view).getLayoutParams().height = (int) (scale * 0.8);
            ((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(scale * 0.3));
        }

        view = parentView.findViewById(FBLowerNativeAd.AD_TITLE_ID);
        if (view instanceof TextView) {
            ((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(scale * 0.4));
        }

        view = parentView.findViewById(FBLowerNativeAd.AD_BODY_ID);
        if (view instanceof TextView) {
            ((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(scale * 0.2));
        }
    }

    /**
     * The MediaView takes the full size pinned to the top, the renderer 80% of the height centered
     * horizontally. For height 900 the renderer is 720 high, the inner view reached by position
     * becomes 128 px square (900/7 truncated), and the AdChoices icon 100 px square (720 x 0.14
     * truncated).
     */
    private void resizeMediaView(RelativeLayout parentView, int resizeWidth, int resizeHeight) {
        int rendererHeight = (int) (resizeHeight * 0.80);

        if (mediaView != null) {
            // The MediaView's parent is the RelativeLayout from addAdChoicesIcon, which is why
            // RelativeLayout parameters fit here.
            RelativeLayout.LayoutParams mediaViewParams = new RelativeLayout.LayoutParams(resizeWidth, resizeHeight);
            mediaViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mediaView.setLayoutParams(mediaViewParams);
        }

        if (videoRenderer != null) {
            RelativeLayout.LayoutParams rendererParams = new RelativeLayout.LayoutParams(resizeWidth, rendererHeight);
            rendererParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            videoRenderer.setLayoutParams(rendererParams);
            View view = videoRenderer.getChildAt(0);
            if (view instanceof RelativeLayout) {
                view = ((RelativeLayout) view).getChildAt(1);
                if (view instanceof RelativeLayout) {
                    view = ((RelativeLayout) view).getChildAt(0);
                    if (view != null) {
                        view.getLayoutParams().width = (int) (resizeHeight / 7f);
                        view.getLayoutParams().height = (int) (resizeHeight / 7f);
                    }
                }
            }
        }
        // findViewById searches all descendants, so the icon is found inside the AdChoices layout,
        // not only among the container's direct children.
        View adChoicesView = parentView.findViewById(FBLowerNativeAd.AD_AC_VIEW_ID);
        if (adChoicesView instanceof AdChoicesView) {
            int margin = (int) (rendererHeight * 0.14);
            ViewGroup.LayoutParams layoutParams = adChoicesView.getLayoutParams();
            layoutParams.width = layoutParams.height = margin;
            adChoicesView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Each overload passes straight to the SDK when an ad is stored and does nothing otherwise, so
     * calling before onAdLoaded has no effect.
     */
    public final void registerViewForInteraction(View view, MediaView mediaView) {
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(view, mediaView);
        }
    }

    public final void registerViewForInteraction(View view, MediaView mediaView, ImageView iconView) {
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(view, mediaView, iconView);
        }
    }

    /**
     * The wildcard list is cast to List<View> to match the SDK signature; the SDK receives the
     * same list object.
     */
    public final void registerViewForInteraction(View view, MediaView mediaView, ImageView iconView, List<? extends View> clickableViews) {
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(view, mediaView, iconView, (List<View>) clickableViews);
        }
    }

    public final void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView) {
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(view, mediaView, adIconView);
        }
    }

    public final void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView, List<? extends View> clickableViews) {
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(view, mediaView, adIconView, (List<View>) clickableViews);
        }
    }

    public final void registerViewForInteraction(View view, MediaView mediaView, List<? extends View> clickableViews) {
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(view, mediaView, (List<View>) clickableViews);
        }
    }

    public final View getNativeAdView() {
        return adContainer;
    }

    public final MediaView getMediaView() {
        return mediaView;
    }

    public final NativeAd getNativeAd() {
        return nativeAd;
    }

    /**
     * May be set before or after load; events already fired are not replayed.
     */
    public final void setNativeAdListener(FBHighNativeAdListener listener) {
        highNativeAdListener = listener;
    }

    // for MediaView Event
    public final void setMediaViewListener(FBHighMediaViewListener listener) {
        highMediaViewListener = listener;
    }

    /**
     * Returns silently unless a context is given and an ad is stored. Unregistering first lets
     * setup run again on the same ad: each call discards the old container and builds a new one.
     * resetAdContainer must run before the two add methods, because they add into adContainer and
     * skip adding when it is null.
     */
    public final void setup(Context context, final int width, final int height) {
        if (context == null || nativeAd == null) return;
        nativeAd.unregisterView();

        resetAdContainer(context);
        addAdChoicesIcon(context, nativeAd);
        addAdContent(context, nativeAd);

        if (adContainer == null) return;

        // The call-to-action button, if present, is registered as a clickable view
        ArrayList<View> clickableViews = new ArrayList<>();
        View view = adContainer.findViewById(FBLowerNativeAd.AD_CALL_TO_ACTION_ID);
        if (view != null) {
            clickableViews.add(view);
        }

        // An AdIconView exists only when addAdContent found an icon in the ad; the registration
        // overload is chosen to match. mediaView is null if load was given a null context.
        view = adContainer.findViewById(FBLowerNativeAd.AD_IMAGE_ID);
        boolean isIconViewFound = false;
        if (view instanceof AdIconView) {
            isIconViewFound = true;
            nativeAd.registerViewForInteraction(adContainer, mediaView, (AdIconView) view, clickableViews);
        }
        if (!isIconViewFound) {
            nativeAd.registerViewForInteraction(adContainer, mediaView, clickableViews);
        }

        // Sizing runs last, because the resize methods find the views that the steps above just
        // created by id.
        changeNativeAdViewSize(width, height);
    }

    /**
     * Each call replaces the previous MediaView and renderer; the shared listener is attached to
     * every new MediaView.
     */
    private void createMediaView(Context context) {
        if (context != null) {
            mediaView = new MediaView(context);
            mediaView.setId(FBLowerNativeAd.MEDIA_VIEW_ID);

            videoRenderer = new DefaultMediaViewVideoRenderer(context);

            // Tell our mediaView to use the videoRender
            mediaView.setVideoRenderer(videoRenderer);
            mediaView.setListener(getMediaViewListenerInstance());
        }
    }

    /**
     * Forwards each of the eight MediaView callbacks unchanged to highMediaViewListener when one
     * is set.
     */
    private MediaViewListener getMediaViewListenerInstance() {
        if (mediaViewListener == null) {
            mediaViewListener = new MediaViewListener() {
                @Override
                public void onVolumeChange(MediaView mediaView, float volume) {
                    if (highMediaViewListener != null) {
                        highMediaViewListener.onVolumeChange(mediaView, volume);
                    }
                }

                @Override
                public void onPause(MediaView mediaView) {
                    if (highMediaViewListener != null) {
                        highMediaViewListener.onPause(mediaView);
                    }
                }

                @Override
                public void onPlay(MediaView mediaView) {
                    if (highMediaViewListener != null) {
                        highMediaViewListener.onPlay(mediaView);
                    }
                }

                @Override
                public void onComplete(MediaView mediaView) {
                    if (highMediaViewListener != null) {
                        highMediaViewListener.onComplete(mediaView);
                    }
                }

                @Override
                public void onEnterFullscreen(MediaView mediaView) {
                    if (highMediaViewListener != null) {
                        highMediaViewListener.onEnterFullscreen(mediaView);
                    }
                }

                @Override
                public void onFullscreenBackground(MediaView mediaView) {
                    if (highMediaViewListener != null) {
                        highMediaViewListener.onFullscreenBackground(mediaView);
                    }
                }

                @Override
                public void onFullscreenForeground(MediaView mediaView) {
                    if (highMediaViewListener != null) {
                        highMediaViewListener.onFullscreenForeground(mediaView);
                    }
                }

                @Override
                public void onExitFullscreen(MediaView mediaView) {
                    if (highMediaViewListener != null) {
                        highMediaViewListener.onExitFullscreen(mediaView);
                    }
                }
            };
        }
        return mediaViewListener;
    }

    /**
     * The strip is bottom-aligned, full width, and built only from what the ad supplies: an icon
     * when getAdIcon is non-null, a button when the ad has call-to-action text, an advertiser-name
     * title and body text. Sizes are left to resizeAdContent.
     */
    private void addAdContent(Context context, NativeAd nativeAd) {
        if (context != null) {
            RelativeLayout adContentLayout = new RelativeLayout(context);
            adContentLayout.setId(FBLowerNativeAd.CONTENT_VIEW_ID);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adContentLayout.setLayoutParams(layoutParams);

            // Icon
            AdIconView adIconView;
            if (nativeAd.getAdIcon() != null) {
                adIconView = new AdIconView(context);
                adIconView.setId(FBLowerNativeAd.AD_IMAGE_ID);

                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.leftMargin = (int) dpToPx(context, 4);

                adIconView.setLayoutParams(layoutParams);

                adContentLayout.addView(adIconView);
            }

            // Call-to-action button
            String adCtaText = nativeAd.getAdCallToAction();
            if (adCtaText != null && nativeAd.hasCallToAction()) {
                TextView callToAction = new TextView(context);
                callToAction.setId(FBLowerNativeAd.AD_CALL_TO_ACTION_ID);
                callToAction.setText(adCtaText);
                callToAction.setGravity(Gravity.CENTER);
                callToAction.setTextColor(Color.WHITE);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(dpToPx(context, 5));
                // The button is a rounded rectangle with a 5 dp radius in a fixed blue, with white
                // centered text and 4 dp horizontal padding.
                gradientDrawable.setColor(Color.parseColor("#4286F4"));
                callToAction.setBackgroundDrawable(gradientDrawable);

                int padding = (int) dpToPx(context, 4);
                callToAction.setPadding(padding, 0, padding, 0);

                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.rightMargin = (int) dpToPx(context, 4);

                callToAction.setLayoutParams(layoutParams);

                adContentLayout.addView(callToAction);
            }

            // Body view
            LinearLayout bodyLayout = new LinearLayout(context);
            bodyLayout.setOrientation(LinearLayout.VERTICAL);
            bodyLayout.setGravity(Gravity.CENTER_VERTICAL);

            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The text column sits between the icon and the button by their ids, both placed on
            // the same strip.
            layoutParams.addRule(RelativeLayout.RIGHT_OF, FBLowerNativeAd.AD_IMAGE_ID);
            layoutParams.addRule(RelativeLayout.LEFT_OF, FBLowerNativeAd.AD_CALL_TO_ACTION_ID);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.leftMargin = layoutParams.rightMargin = (int) dpToPx(context, 4);

            bodyLayout.setLayoutParams(layoutParams);

            String nativeAdTitle = nativeAd.getAdvertiserName();
            if (nativeAdTitle != null) {
                TextView titleView = new TextView(context);
                titleView.setId(FBLowerNativeAd.AD_TITLE_ID);
                titleView.setText(nativeAdTitle);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                bodyLayout.addView(titleView);
            }

            String nativeAdDescription = nativeAd.getAdBodyText();
            if (nativeAdDescription != null) {
                TextView descView = new TextView(context);
                descView.setId(FBLowerNativeAd.AD_BODY_ID);
                descView.setText(nativeAdDescription);
                descView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                bodyLayout.addView(descView);
            }

            // Neither an empty text column nor an empty strip is added, so a strip holding no
            // views takes up no space in the container.
            if (bodyLayout.getChildCount() > 0) {
                adContentLayout.addView(bodyLayout);
            }

            if (adContentLayout.getChildCount() > 0 && adContainer != null) {
                adContainer.addView(adContentLayout);
            }
        }
    }

    /**
     * onAdLoaded stores the ad before forwarding, so an app callback can call isLoaded or setup
     * from inside onAdLoaded and see the new ad. The cast holds because this adapter is only set
     * on a NativeAd in load.
     */
    private NativeAdListener getNativeAdListenerInstance() {
        if (nativeAdListener == null) {
            nativeAdListener = new NativeAdListener() {
                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    if (ad != null) {
                        nativeAd = (NativeAd) ad;
                    }

                    if (highNativeAdListener != null) {
                        highNativeAdListener.onAdLoaded(ad);
                    }
                }

                @Override
                public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                    if (highNativeAdListener != null) {
                        highNativeAdListener.onMediaDownloaded(ad);
                    }
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    if (highNativeAdListener != null) {
                        highNativeAdListener.onLoggingImpression(ad);
                    }
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, AdError error) {
                    if (highNativeAdListener != null) {
                        highNativeAdListener.onError(ad, error);
                    }
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                    if (highNativeAdListener != null) {
                        highNativeAdListener.onAdClicked(ad);
                    }
                }
            };
        }
        return nativeAdListener;
    }

    /**
     * The AdChoices icon is added only when the ad supplies one, at the top-right with a 4 dp
     * right margin, drawn above the media view added before it. The layout joins the container
     * only when it holds at least one view.
     */
    private void addAdChoicesIcon(Context context, NativeAd nativeAd) {
        if (context != null) {
            // Add AdOptionsView
            RelativeLayout adChoicesLayout = new RelativeLayout(context);
            // The MediaView becomes a child of this layout, not of adContainer directly, so the
            // AdChoices icon can be aligned to the top-right corner over it. It first leaves the
            // layout of an earlier setup.
            if (mediaView != null) {
                if (mediaView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                }
                adChoicesLayout.addView(mediaView);
            }

            if (nativeAd.getAdChoicesIcon() != null) {
                AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                adChoicesView.setId(FBLowerNativeAd.AD_AC_VIEW_ID);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.rightMargin = (int) dpToPx(context, 4);
                adChoicesView.setLayoutParams(layoutParams);

                adChoicesLayout.addView(adChoicesView);
            }

            if (adChoicesLayout.getChildCount() > 0 && adContainer != null) {
                adContainer.addView(adChoicesLayout);
            }
        }
    }

    /**
     * The old container is emptied and removed from its parent so no stale copy stays on screen;
     * the new one starts white and empty. With a null context the old container is kept.
     */
    private void resetAdContainer(Context context) {
        if (context != null) {
            if (adContainer != null) {
                // remove child view and parent
                adContainer.removeAllViews();

                Object parentObj = adContainer.getParent();
                if (parentObj instanceof ViewGroup) {
                    ((ViewGroup) parentObj).removeView(adContainer);
                }
            }
            adContainer = new RelativeLayout(context);
            adContainer.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Density-independent pixels times screen density: 4 dp at density 2.0 gives 8.0 px, which
     * callers truncate to int.
     */
    private float dpToPx(Context context, int dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * metrics.density;
    }

    /**
     * The view's width-to-height ratio divided by 16/9: 1280x720 gives 1.0, 720x1280 about 0.316.
     * A zero or negative side gives 1.0 and avoids dividing by zero.
     */
    private float calculateAspectRatio(int viewWidth, int viewHeight) {
        if (viewWidth > 0 && viewHeight > 0) {
            return (float)viewWidth / (float)viewHeight / (16f / 9f); // 16:9
        }
        return 1.0f;
    }

    /**
     * Holds no members; the private constructor leaves the static Companion field as its only
     * instance.
     */
    public static final class Companion {
        private Companion() {
        }

    }
}
