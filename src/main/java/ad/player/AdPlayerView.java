/*
 * Hosts one ad inside a FrameLayout. The constructor reads AdConfig and builds either a video
 * player or an HTML player, plus whichever overlays the config asks for: end card, privacy icon
 * and card, skip button, countdown, clickable card and sound button. Playback follows the
 * viewStatus field: start() moves NONE to PLAY, and resume() moves on to PLAYBACK once the view is
 * visible enough. pauseInternal and resumeInternal switch between PAUSE and PLAYBACK, while
 * finish, skip and close end the ad, and each change is reported to the AdEventListener. For
 * native video ads, a handler posts a visibility check one second after each schedule; release()
 * tears everything down and must be the last call.
 */
package ad.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import ad.player.CardWebView.CardType;
import ad.player.AdConfig.AdType;
import ad.player.AdConfig.ContentType;
import ad.player.ClickableCardConfig.CardPosition;
import ad.player.MediaOptions.Corner;
import ads.util.CommonUtil;
import ads.util.HandlerUtils;

public class AdPlayerView extends FrameLayout {
	/**
	 * Reported through notifyFailure, which forwards them to AdEventListener.onFailure.
	 */
	public static enum AdError {
		// ad server
		NETWORK_ERROR,

		// video
		MOVIE_PLAYER_ERROR,

		// end card
		END_CARD_INVALID_URL,
		END_CARD_LOAD_ERROR,

		// clickable card
		CLICKABLE_CARD_INVALID_URL,
		CLICKABLE_CARD_LOAD_ERROR,

		// privacy card
		PRIVACY_CARD_INVALID_URL,
		PRIVACY_CARD_LOAD_ERROR,

		PLAY_STORE_LOAD_ERROR,

		UNEXPECTED_ERROR,
	}

	/**
	 * Passed to AdEventListener.onClicked by triggerEvent.
	 */
	public static enum AdEvent {
		MOVIE_DISPLAY,        // 미디어 클릭
		CLICKABLE_EVENT,      // 카운트다운 클릭
		CLICKABLE_CARD,       // 카드화면 중복클릭 포함
		CLICKABLE_CARD_LOAD,  // 카드화면 페이지 로드
		END_CARD,             // 엔드카드 화면상 클릭
		END_CARD_LOAD,        // 엔드카드 페이지 로드
		PRIVACY_EVENT,        // 프라이버시 icon 클릭
		PRIVACY_CARD,         // 프라이버시 카드 화면상 클릭
		PRIVACY_CARD_LOAD,    // 프라이버시 카드 페이지 로드
		PLAYABLE,             // Playable
	}

	/**
	 * Only PAUSE allows resumeInternal and only PLAYBACK allows pauseInternal or finish; FINISH
	 * decides the flag passed to onClose.
	 */
	enum ViewStatus {
		NONE,
		PLAY,
		PLAYBACK, // play 중
		PAUSE,    // 일시정지
		RESUME,
		SKIP,     // skip 버튼으로 page 이동
		FINISH,   // 정상 종료
		CLOSE,    // onClose
		ERROR,
	}

	/**
	 * Posted with a 1000 ms delay on handler, and only for native video ads.
	 */
	Runnable visibilityCheck = new VisibilityCheckTask(this);

	AdConfig adConfig;

	/** caller's context */
	Context context;

	/**
	 * Created only for native non-HTML ads and null otherwise; scheduleVisibilityCheck and
	 * cancelVisibilityCheck return early under the same condition.
	 */
	Handler handler;

	AdEventListener adListener;

	ViewStatus viewStatus = ViewStatus.NONE;

	private boolean soundOn = false;

	boolean playing = false;
	/**
	 * For native ads, resumeFromPause does nothing while this is false.
	 */
	boolean resumeAllowed = true;
	/**
	 * Set to true up front by initHtml for HTML ads; pause and resumeFromPause touch the content
	 * only while it is true.
	 */
	boolean contentReady = false;
	/**
	 * Each of these flags makes its overlay show at most once; replay clears the skip, privacy
	 * icon and countdown flags so their delays apply again.
	 */
	private boolean skipButtonShown = false;
	private boolean privacyIconShown = false;
	private boolean clickableCardShown = false;
	private boolean privacyCardShown = false;
	private boolean countdownShown = false;

	/**
	 * Never a child of this layout: showPrivacyCard attaches it to its own window through
	 * windowManager.
	 */
	CardController privacyCard;
	CardController endCard;
	private CornerIconView privacyIcon;
	private SkipButtonView skipButton;
	CardController clickableCard;
	private CountdownView countdownView;

	SoundToggleButton soundButton;
	/**
	 * Stay 0 when the icon or button is absent; they are passed to the skip button and countdown
	 * constructors to size around them.
	 */
	private int privacyIconWidth;
	private int privacyIconHeight;
	private int skipButtonWidth;
	private int skipButtonHeight;
	VideoPlayerView videoPlayer;
	private HtmlPlayerView htmlPlayer;

	private FrameLayout dimLayer;
	private WindowManager windowManager;


	/**
	 * All child views are built here from config, so the config must be complete before
	 * construction.
	 */
	public AdPlayerView(Context context, AdConfig config) {
		super(context);

		this.context = context;
		this.adConfig = config;

		initViews();
	}

	/**
	 * Pauses the ad first, then loads the card. The window is added only on the first call, and
	 * later calls just make the same view visible again.
	 */
	final void showPrivacyCard() {
		if(privacyCardShown) return;

		privacyCardShown = true;
		pauseInternal(true);
		privacyCard.resumeCard();
		privacyCard.loadPage();

		if (windowManager == null) {
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);        	

			WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT,
					0,
					0, WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
					PixelFormat.TRANSLUCENT);
			windowManager.addView(privacyCard, params);
		}

		privacyCard.setVisibility(View.VISIBLE);
		AdUtils.hideSystemUi(privacyCard);
	}

	/**
	 * Reverses showPrivacyCard without removing the window; release() removes the window itself.
	 */
	final void hidePrivacyCard() {
		privacyCardShown = false;
		resumeInternal(true);
		privacyCard.pauseCard();
		privacyCard.setVisibility(View.GONE);
	}

	final boolean isNativeAd() {
		return AdType.NATIVE_AD == adConfig.getAdType();
	}

	/**
	 * Cancelling first keeps at most one pending check on the handler.
	 */
	private void scheduleVisibilityCheck() {
		if (!isNativeAd() || isHtmlAd()) {
			return;
		}

		cancelVisibilityCheck();
		HandlerUtils.postDelayed(handler, visibilityCheck, 1000L);
	}

	private void cancelVisibilityCheck() {
		if (!isNativeAd() || isHtmlAd()) {
			return;
		}
		HandlerUtils.removeCallbacks(handler, visibilityCheck);
	}

	/**
	 * Clicks count only after showCountdownAt has revealed the countdown.
	 */
	final void handleClickableEvent() {
		if (countdownShown) {
			triggerEvent(AdEvent.CLICKABLE_EVENT);
			onClickableCard();
		}
	}

	/**
	 * Needs at least 50 percent of the view's area on screen; see AdUtils.isViewVisible.
	 */
	final boolean isVisibleEnough() {
		return AdUtils.isViewVisible(this, 50);
	}

	final void setViewStatus(ViewStatus status) {
		this.viewStatus = status;
	}

	/**
	 * Undoes showClickableCardView: clears its flag, resumes from PAUSE and hides the card behind
	 * the video again.
	 */
	final void showVideoPlayer() {
		clickableCardShown = false;
		resumeInternal(true);

		videoPlayer.setVisibility(View.VISIBLE);
		clickableCard.setVisibility(View.INVISIBLE);
		clickableCard.pauseCard();
	}

	/**
	 * An in-view card exists only for http or https URLs. For the custom schemes the URL is
	 * rewritten and opened outside the app through openCard.
	 */
	private void onClickableCard() {
		if (clickableCard != null) {
			showClickableCardView();
		} else {
			ClickableCardConfig card = adConfig.getClickableCard();
			openCard(CardType.CLICKABLE_CARD, AdUtils.rewriteScheme(card.getUrl(), true));
		}
	}

	/*****************************************************************************************
	 *
	 *      GETTERS
	 *
	 *****************************************************************************************/

	/**
	 * elapsed play time (millisecond)
	 */
	public int getPlayTime() {
		// Returns 0 for HTML ads and after release(), since videoPlayer is null then.
		return (videoPlayer != null) ? videoPlayer.getElapsed() : 0;
	}


	/*****************************************************************************************
	 *
	 *      SETTERS
	 *
	 *****************************************************************************************/

	/**
	 * ad engine's event listener
	 * 
	 * @param listener receives callback events
	 */
	public void setAdViewListener(AdEventListener listener) {
		adListener = listener;
	}

	/**
	 * sets sound state
	 * 
	 * @param on enable audio or not
	 */
	public void setSoundState(boolean on) {
		// The state is stored even when no button or player exists yet.
		soundOn = on;

		if(null != soundButton) {
			soundButton.setSoundOn(soundOn);
		}

		if (null != videoPlayer) {
			videoPlayer.setAudioEnabled(soundOn);
		}
	}

	public void setSountButtonMargin(int marginTop) {
		if(null != soundButton) {
			// The layout change is posted to the UI thread, so context must be an Activity or the
			// cast fails.
			HandlerUtils.runOnUiThread((Activity)context, new TopMarginTask(this, marginTop));
		}
	}

	/**
	 * seek start time of ad-engine player (milliseconds)
	 * 
	 * @param when starts play the video with this position      
	 */
	public void setStartPlayPosition(int when) {
		if (null != videoPlayer) {
			videoPlayer.setStartPosition(when);
		}
	}

	/******************************************************************************************
	 *	
	 *						       PRIVATE METHODS
	 *
	 ******************************************************************************************/

	private boolean isHtmlAd() {
		return ContentType.HTML == adConfig.getContentType();
	}

	/**
	 * initialize player's views
	 */
	private void initViews() {
		// The order matters: the privacy icon comes before the skip button, which reads its size;
		// the skip button comes before the countdown, which reads its size; the sound button comes
		// last because it reads both heights.
		setLayoutParams(new FrameLayout.LayoutParams(adConfig.getWidth(), adConfig.getHeight(), Gravity.CENTER));

		// handler
		if (isNativeAd() && !isHtmlAd()) {
			handler = HandlerUtils.createHandler("glossom_native_ad_view");
		}

		initDimLayer();
		initVideo();
		initHtml();
		initEndCard();
		initPrivacyIcon();
		initSkipButton();
		initClickableCard();
		initSoundButton();
	}

	private void initDimLayer() {
		// Flex ads get a transparent background with a half-transparent black layer; all other
		// types get a solid black background.
		if (AdType.NATIVE_AD_FLEX == adConfig.getAdType()) {
			setBackgroundColor(Color.TRANSPARENT);

			dimLayer = new FrameLayout(context);
			dimLayer.setBackgroundColor(Color.BLACK);
			dimLayer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			dimLayer.setAlpha(0.5f);
			addView(dimLayer);
		} else {
			setBackgroundColor(Color.BLACK);
		}
	}

	private void initEndCard() {
		// Native HTML ads never get an end card; other ads get one only when an end card URL is
		// set.
		if (isHtmlAd() && (AdType.NATIVE_AD == adConfig.getAdType())) {
			return;
		}

		// end card
		if (CommonUtil.isNotBlank(adConfig.getEndCardUrl())) {
			// end card
			endCard = new CardController(context, adConfig, CardType.END_CARD);
			endCard.setVisibility(View.INVISIBLE);
			// The save popup is off for ads that are already ended and for HTML ads; the close
			// button is shown for every type except NATIVE_AD.
			boolean showPopupOnSave = !adConfig.isEnded() && !isHtmlAd();
			// 인터스티셜 / 리워드의 경우 상단 close 버튼 출력
			boolean showCloseButton = AdType.NATIVE_AD != adConfig.getAdType(); 
			endCard.setButtonOptions(showPopupOnSave, showCloseButton);
			endCard.setCardListener(new EndCardListener(this));
			addView(endCard);
		}
	}

	private void initPrivacyIcon() {
		PrivacyInfo pi = adConfig.getPrivacyIcon();
		// The icon is built only when both a non-blank URL and a bitmap are present.
		if(pi != null && CommonUtil.isNotBlank(pi.getUrl()) && pi.getBitmap() != null) {
			initPrivacyCard();

			privacyIcon = new CornerIconView(context, adConfig);
			privacyIcon.setOnClickListener(new PrivacyIconClickListener(this));
			privacyIcon.setVisibility(View.INVISIBLE);				    
			addView(privacyIcon);

			// show immediately only if delay is not positive
			showPrivacyIconAt(0);
		}
	}

	private void initPrivacyCard() {
		// The card is created hidden and is not added as a child here.
		privacyCard = new CardController(context, adConfig, CardType.PRIVACY_CARD);
		privacyCard.setButtonOptions(false, true);
		privacyCard.setCardListener(new PrivacyCardListener(this));
		privacyCard.setVisibility(View.GONE);
	}

	private void initSkipButton() {
		// Ads that are already ended and HTML ads get no skip button, countdown, sound button or
		// video player.
		if(adConfig.isEnded() || isHtmlAd()) {
			return;
		}

		// 'skip' button
		if(null != privacyIcon) {
			privacyIconWidth = privacyIcon.getIconWidth();
			privacyIconHeight = privacyIcon.getIconHeight();
		}

		final MediaOptions skip = adConfig.getSkipConfig();

		// The button exists only when the skip config has a margin. showSkipButtonAt(0) still runs
		// either way and may only set the flag.
		if(null != skip && skip.hasMargin()) {

			skipButton = new SkipButtonView(context, adConfig, privacyIconWidth, privacyIconHeight);
			skipButton.setOnClickListener(new SkipClickListener(this));
			skipButton.setVisibility(View.INVISIBLE);
			addView(skipButton);
		}

		showSkipButtonAt(0);
	}

	private void initClickableCard() {
		if(adConfig.isEnded() || isHtmlAd()) {
			return;
		}

		final ClickableCardConfig card = adConfig.getClickableCard();

		// A countdown is added for any accepted scheme unless the position is FULL_SCREEN, in
		// which case there is no countdown view and handleClickableEvent never fires from it.
		if(null != card && card.hasValidUrl() && CommonUtil.isNotBlank(card.getUrl())) {

			if(AdUtils.isWebUrl(card.getUrl())) {
				String url = card.getUrl();
				if (url.startsWith("http://") || url.startsWith("https://")) {
					// clickable card
					clickableCard = new CardController(context, adConfig, CardType.CLICKABLE_CARD);
					clickableCard.setVisibility(View.INVISIBLE);
					clickableCard.setButtonOptions(false, true);
					clickableCard.setCardListener(new ClickableCardListener(this));
					addView(clickableCard);
				}

				if(CardPosition.FULL_SCREEN != card.getPosition()) {
					// countdown view
					if(null != skipButton) {
						skipButtonWidth = skipButton.getButtonWidth();
						skipButtonHeight = skipButton.getButtonHeight();
					}

					countdownView = new CountdownView(context, adConfig, privacyIconWidth, privacyIconHeight, skipButtonWidth, skipButtonHeight);
					countdownView.setOnClickListener(new CountdownClickListener(this));
					countdownView.setVisibility(View.INVISIBLE);
					addView(countdownView);
				}

				showCountdownAt(0);
			} 
		}
	}

	private void initSoundButton() {
		if(adConfig.isEnded() || isHtmlAd()) {
			return;
		}

		if(!adConfig.isSoundButtonEnabled()) {
			return;
		}

		// sound button
		soundButton = new SoundToggleButton(context);

		// Stacks the sound button below the overlays in the top-left corner, for example a skip
		// button 40 px high plus a countdown 30 px high gives a margin of 70.
		int topMargin = 0;
		if(skipButton != null 
				&& adConfig.getSkipConfig() != null 
				&& adConfig.getSkipConfig().getCorner().equals(Corner.LEFT_TOP)) {
			topMargin += skipButton.getButtonHeight();
		}

		if(countdownView != null && adConfig.getClickableCard() != null && adConfig.getClickableCard().getPosition().equals(CardPosition.LEFT_TOP)) {
			topMargin += countdownView.getViewHeight();
		}

		setSountButtonMargin(topMargin);

		if (null != videoPlayer) {
			// Applies the player's current audio state and mirrors it on the button and the
			// listener.
			if (!videoPlayer.isAudioEnabled()) { // then, call applyAudioEnabled with default value  
				videoPlayer.applyAudioEnabled(videoPlayer.isAudioEnabled());
				if(null != adListener) {
					adListener.onSoundChange(videoPlayer.isAudioEnabled());
				}
				soundButton.setSoundOn(videoPlayer.isAudioEnabled());
			}
		}    

		soundButton.setOnClickListener(new SoundToggleClickListener(this));

		addView(soundButton);
	}

	private void initVideo() {
		if(adConfig.isEnded() || isHtmlAd()) {
			return;
		}

		// video player
		videoPlayer = new VideoPlayerView(context, adConfig);
		videoPlayer.setPlaybackListener(new VideoPlayerListener(this));
		videoPlayer.setOnClickListener(new DisplayClickListener(this));
		addView(videoPlayer);
	}

	private void initHtml() {
		if(!isHtmlAd()) {
			return;
		}

		// web player
		contentReady = true;
		htmlPlayer = new HtmlPlayerView(context, adConfig);
		htmlPlayer.setListener(new PlayableListener(this));
		addView(htmlPlayer);
	}

	/**
	 * No-op for a finished ad whose content is not ready. Each call reloads the end card page while
	 * it is hidden. From NONE nothing plays; start() must set PLAY first.
	 */
	final void resume() {
		// This is reached from start() while the status is PLAY.
		if(!contentReady && (ViewStatus.FINISH == viewStatus)) {
			return;
		}

		if (null != endCard) {
			endCard.setVisibility(android.view.View.INVISIBLE);
			endCard.loadPage();
		}

		if (null != videoPlayer) {
			videoPlayer.refreshVideoSize();
		}

		// case: pause --> resume
		if (ViewStatus.PAUSE == viewStatus) {
			resumeFromPause();
		} else if (ViewStatus.NONE != viewStatus) {
			scheduleVisibilityCheck();

			// When the view is less than half visible and the ad is not HTML, the status and the
			// playing flag stay unchanged.
			if (isVisibleEnough() || isHtmlAd()) {
				// onStart fires only on the first move from PLAY, not when resuming from later
				// states.
				if (ViewStatus.PLAY == viewStatus) {
					if (null != adListener) {
						adListener.onStart();
					}
				}

				if (null != videoPlayer) {
					videoPlayer.start();
				}

				if (null != htmlPlayer) {
					htmlPlayer.resumePlayable();
				}

				setViewStatus(ViewStatus.PLAYBACK);
				playing = true;
			}
		}
	}

	/**
	 * Ends with the end card only if skipping is enabled and the network is up; otherwise it
	 * closes. Either way the status is SKIP, so onClose reports false.
	 */
	final void skip() {
		if(null != videoPlayer) {
			videoPlayer.pause();
		}

		if(null != adListener) {
			adListener.onSkip();
		}

		setViewStatus(ViewStatus.SKIP);

		if(adConfig.getSkipConfig().isEnabled() 
				&& CommonUtil.isNetworkConnected(context)) {
			finishOrShowEndCard();
		} else {
			close();
		}
	}

	final void finish() {
		// Ignored unless playing, so a repeated completion callback cannot fire onFinish twice.
		if(ViewStatus.PLAYBACK != viewStatus) {
			return;
		}

		cancelVisibilityCheck();
		setViewStatus(ViewStatus.FINISH);

		if(null != adListener) {
			adListener.onFinish(true);
		}

		finishOrShowEndCard();
	}

	/**
	 * Reports finished as true only from FINISH, then detaches this view from its parent, so the
	 * view must be attached when this is called.
	 */
	final void close() {
		if (null != adListener) {
			adListener.onClose(ViewStatus.FINISH == viewStatus);
		}

		setViewStatus(ViewStatus.CLOSE);

		// self remove from parent's view
		((ViewGroup)getParent()).removeView(this);
	}

	/**
	 * Requires endCard to be non-null; bringToFront puts it above the overlays added after it.
	 */
	private void showEndCard() {
		if (null != videoPlayer) {
			videoPlayer.setVisibility(View.INVISIBLE);
		}

		endCard.setVisibility(View.VISIBLE);
		endCard.bringToFront();
		endCard.resumeCard();
	}

	/**
	 * 엔드카드가 등록된 경우 엔드카드를 노출, 엔드카드가 없으면 닫기
	 */
	final void finishOrShowEndCard() {
		if (null != endCard) {
			showEndCard();
		} else {
			close();
		}
	}

	/**
	 * Requires a clickable card and a video player; the video is paused and hidden under the card.
	 */
	private void showClickableCardView() {
		if(clickableCardShown) {
			return;
		}

		clickableCardShown = true;
		pauseInternal(true);

		videoPlayer.setVisibility(View.INVISIBLE);
		clickableCard.setVisibility(View.VISIBLE);
		clickableCard.bringToFront();
		clickableCard.resumeCard();
		clickableCard.loadPage();
	}

	/******************************************************************************************
	 *	
	 *						       PUBLIC METHODS
	 *
	 ******************************************************************************************/
	/**
	 * replays video from beginning
	 */
	public void replay() {
		// Has an effect only for video ads. It returns to PLAY, hides the overlays and clears
		// their shown flags so their delays apply again on the restarted video.
		if (null != videoPlayer) {
			setViewStatus(ViewStatus.PLAY);

			if(null != skipButton) {
				skipButtonShown = false;
				skipButton.setVisibility(View.INVISIBLE);
			}

			if(null != privacyIcon) {
				privacyIconShown = false;
				privacyIcon.setVisibility(View.INVISIBLE);
			}

			if(null != adListener) {
				adListener.onReplay();
			}

			if(null != countdownView) {
				countdownView.setVisibility(View.INVISIBLE);
			}

			if (null != endCard) {
				endCard.setVisibility(android.view.View.INVISIBLE);
			}

			videoPlayer.restart();
			videoPlayer.setVisibility(View.VISIBLE);
			countdownShown = false;
		}
	}

	/**
	 * <pre>
	 *      pause -> resume
	 *      finish -> show end card
	 * </pre>
	 */
	public void resumeFromPause() {
		// Does nothing while a card covers the player. Native ads also need resumeAllowed. Only
		// ready content (HTML, or a prepared video) is resumed here.
		if (clickableCardShown || privacyCardShown) {
			return;
		}

		// Non-native ads always pass; native ads pass only while resumeAllowed is true.
		if(!isNativeAd() || resumeAllowed) {
			if (null != endCard && ViewStatus.FINISH == viewStatus) {
				endCard.resumeCard();
			}

			if (contentReady) {
				resumeInternal(true);
			}
		}
	}

	/**
	 * start or restart video
	 */
	public void start() {
		// FINISH shows the end card again. PAUSE clears seeking first, because resumeInternal
		// refuses to resume while seeking.
		if (clickableCardShown || privacyCardShown) {
			return;
		}

		if (ViewStatus.FINISH == viewStatus) {
			if (null != endCard) {
				showEndCard();
			}
		}
		else if (ViewStatus.PAUSE == viewStatus) {
			if(null != videoPlayer) {
				videoPlayer.setSeeking(false);
			}
			resumeFromPause();
		}
		else {
			// Any other state starts playback, unless the config marks the ad as ended; then it
			// jumps to the end card and sends onStart followed by onFinish(false).
			if (!adConfig.isEnded()) { // not at the end of movie
				setViewStatus(ViewStatus.PLAY);
				resume();
			}
			else {
				if (null != endCard) {
					setViewStatus(ViewStatus.FINISH);
					endCard.loadPage();
					showEndCard();

					if (null != adListener) {
						adListener.onStart();
						adListener.onFinish(false);
					}
				}
			}
		}
	}

	/**
	 * pauses (static) image
	 */
	public void pauseMuted() {
		// Seeking is set only after a successful pause, which keeps resumeInternal blocked until
		// start() clears it.
		if (pause()) {
			if(null != videoPlayer) {
				videoPlayer.setSeeking(true);
			}
		}
	}

	/**
	 * pause video
	 */
	public boolean pause() {
		// Returns true only when ready content (HTML, or a prepared video) was actually paused.
		if (clickableCardShown || privacyCardShown) {
			return false;
		}

		if (null != endCard && ViewStatus.FINISH == viewStatus) {
			endCard.pauseCard();
		}

		if (contentReady) {
			return pauseInternal(true);
		}

		return false;
	}

	final void showPrivacyIconAt(int seconds) {
		PrivacyInfo pi = adConfig.getPrivacyIcon();

		// Shows the icon once, when the elapsed seconds reach its delay; for example, with a delay
		// of 3 the call at 0 waits and the call at 3 shows it.
		if (!privacyIconShown && pi != null && pi.getDelay() <= seconds) {

			if(null != privacyIcon) {
				privacyIcon.setVisibility(View.VISIBLE);
			}

			privacyIconShown = true;
		}
	}

	/**
	 * validate parameters
	 * 
	 * @param width  resized width
	 * @param height resized height
	 */
	public void resizeIfValid(int width, int height) {
		// Does nothing when the view has no layout params yet or either size is zero or negative.
		if(null == getLayoutParams()) {
			return;
		} else {
			if(width <= 0 || height <= 0) {
				return;
			}
			adConfig.setWidth(width);
			adConfig.setHeight(height);
		}

		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(adConfig.getWidth(), adConfig.getHeight(), Gravity.CENTER);
		setLayoutParams(param);
		if (null != dimLayer) {
			dimLayer.setLayoutParams(param);
		}

		if (null != endCard) {
			endCard.fitToParent();
		}

		if(null != clickableCard) {
			clickableCard.fitToParent();
		}

		if(null != countdownView) {
			countdownView.updateWidth(width);
		}

		if (null != videoPlayer) {
			// resizeIfValid calls resizeToVideo here, whereas resize calls refreshVideoSize.
			videoPlayer.resizeToVideo(); // NOTE: ignore 'width' and 'height'
		}

		if (null != htmlPlayer) {
			htmlPlayer.resizeToDisplay();
		}
	}

	/**
	 * no parameter validation
	 * 
	 * @param width  resized width
	 * @param height resized height
	 */
	public void resize(int width, int height) {
		// Stores the sizes as given, including zero or negative values.
		adConfig.setWidth(width);
		adConfig.setHeight(height);

		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(adConfig.getWidth(), adConfig.getHeight(), Gravity.CENTER);
		setLayoutParams(param);
		if (null != dimLayer) {
			dimLayer.setLayoutParams(param);
		}

		if (null != endCard) {
			endCard.fitToParent();
		}

		if(null != clickableCard) {
			clickableCard.fitToParent();
		}

		if(null != countdownView) {
			countdownView.updateWidth(width);
		}

		if (null != videoPlayer) {
			videoPlayer.refreshVideoSize(); // NOTE: ignore 'width' and 'height'
		}

		if (null != htmlPlayer) {
			htmlPlayer.resizeToDisplay();
		}
	}

	/**
	 * Returns the video player's pause result, true for HTML, and false when not in PLAYBACK or no
	 * player exists.
	 */
	boolean pauseInternal(boolean withVisibilityCheck) {
		// Acts only from PLAYBACK; withVisibilityCheck also cancels the visibility check.
		if (ViewStatus.PLAYBACK != viewStatus) return false;

		setViewStatus(ViewStatus.PAUSE);

		if (null != adListener) {
			adListener.onPause();
		}

		if (withVisibilityCheck) {
			cancelVisibilityCheck();
		}

		if (null != videoPlayer) {
			return videoPlayer.pause();
		} else if (null != htmlPlayer) {
			htmlPlayer.pause();
			return true;
		}

		return false;
	}

	void resumeInternal(boolean withVisibilityCheck) {
		// Acts only from PAUSE and never while the video is seeking. It passes through RESUME and
		// lands in PLAYBACK.
		if(ViewStatus.PAUSE != viewStatus) return;

		if (null != videoPlayer && videoPlayer.isSeeking()) return;

		setViewStatus(ViewStatus.RESUME);

		if (null != adListener) {
			adListener.onResume();
		}

		if (null != videoPlayer) {
			videoPlayer.play();
			setViewStatus(ViewStatus.PLAYBACK);
		}
		if (null != htmlPlayer) {
			htmlPlayer.resume();
			setViewStatus(ViewStatus.PLAYBACK);
		}

		if (withVisibilityCheck) {
			scheduleVisibilityCheck();
		}
	}

	/**
	 * Afterwards config, context, listener and status are null, so no other method may be called
	 * on this view.
	 */
	public void release() {
		cancelVisibilityCheck();

		if (null != videoPlayer) {
			videoPlayer.release();
			videoPlayer = null;
		}

		if (null != htmlPlayer) {
			htmlPlayer.destroy();
			htmlPlayer = null;
		}

		if (null != endCard) {
			endCard.release();
			endCard = null;
		}

		if(null != clickableCard) {
			clickableCard.release();
			clickableCard = null;
		}

		if(null != privacyCard) {
			// The privacy card lives in its own window and must be removed there, because
			// removeAllViews below does not reach it.
			if(null != windowManager) {
				windowManager.removeViewImmediate(privacyCard);
			}

			hidePrivacyCard();

			privacyCard.release();
			privacyCard = null;
		}

		if(null != privacyIcon) {
			privacyIcon.clear();
			privacyIcon = null;
		}

		if(null != skipButton) {
			skipButton.release();
			skipButton = null;
		}

		if(null != countdownView) {
			countdownView.release();
			countdownView = null;
		}

		if(null != soundButton) {
			soundButton.clearBitmaps();
			soundButton = null;
		}

		removeAllViews();

		handler = null;
		viewStatus = null;
		adListener = null;
		adConfig = null;

		context = null;

		CommonUtil.forceGc();
	}

	void showCountdownAt(int seconds) {
		ClickableCardConfig card = adConfig.getClickableCard();

		// The countdown shows once, when the seconds reach the card's delay; an invalid card never
		// sets the flag.
		if(!countdownShown && card != null && card.hasValidUrl() && card.getDelay() <= seconds) {
			if(null != countdownView) {
				countdownView.setVisibility(View.VISIBLE);
			}
			countdownShown = true;
		}
	}

	void showSkipButtonAt(int seconds) {
		MediaOptions skip = adConfig.getSkipConfig();

		// The skip config's margin acts as the delay in seconds: with a margin of 5, a call at 4
		// does nothing and a call at 5 shows the button.
		if(!skipButtonShown && skip != null && skip.hasMargin() && skip.getMargin() <= seconds) {
			if(null != skipButton) {
				skipButton.setVisibility(View.VISIBLE);
			}
			skipButtonShown = true;
		}
	}

	/**
	 * Any failure also stops the visibility check.
	 */
	void notifyFailure(AdError error, String message) {
		if (null != adListener) {
			adListener.onFailure(error, message);
		}

		cancelVisibilityCheck();
	}

	void triggerEvent(AdEvent event) {
		if (null != adListener) {
			adListener.onClicked(event);
		}
	}

	/**
	 * If opening fails, the error reported depends on the URL and card type, as the branches below
	 * show.
	 */
	private synchronized void openCard(CardType type, String url) {
		try {
			AdUtils.openUrl(context, url);
		} catch (Exception e) {
			// Store links report PLAY_STORE_LOAD_ERROR whatever the card type is.
			if(CommonUtil.isNotBlank(url) && url.startsWith("market://")) {
				notifyFailure(AdError.PLAY_STORE_LOAD_ERROR, url);
			} else if(CardType.END_CARD == type) {
				notifyFailure(AdError.END_CARD_LOAD_ERROR, url);
			} else {
				notifyFailure(AdError.CLICKABLE_CARD_LOAD_ERROR, url);
			}
		}
	}
}
