package ad.player;

import java.io.File;

/**
 * Plain holder with no validation. AdPlayerView reads it while building views and writes the size
 * back on resize.
 */
public class AdConfig {
	public enum AdType {
		REWARD,
		INTERSTITIAL,
		NATIVE_AD,
		NATIVE_AD_FLEX,
	}

	public enum ContentType {
		VIDEO,
		HTML,
	}

	/**
	 * URL or HTML
	 */
	public enum EndCardKind {
		URL,
		HTML,
	}

	/**
	 * whether the sound button is shown, default is disabled
	 */
	private boolean soundButtonEnabled = false;

	/**
	 * expected width of ad-engine
	 */
	private int width;

	/**
	 * expected height of ad-engine
	 */
	private int height;

	/**
	 * null by default. AdPlayerView compares with ==, so null counts as neither native type and
	 * shows the end card close button.
	 */
	private AdType adType;

	/**
	 * VIDEO unless set.
	 */
	private ContentType contentType = ContentType.VIDEO;

	/**
	 * video file to play
	 */
	private File videoFile;

	/**
	 * HTML content
	 */
	private String htmlContent; 

	/**
	 * true skips the video, skip button, clickable card and sound button; start() then goes
	 * straight to the end card.
	 */
	private boolean ended;

	/**
	 * privacy icon
	 */
	private PrivacyInfo privacyIcon;

	/**
	 * a configuration of skip button
	 */
	private MediaOptions skipConfig;

	/**
	 * a url of end screen
	 */
	private String endCardUrl;

	private CardContent endCard;

	/**
	 * a configuration of countdown view
	 */
	private ClickableCardConfig clickableCard;

	private boolean skipDelayed = true;

	/**
	 * seconds of an HTML ad before its close button shows, and before it counts as completed
	 */
	private int skipOffset;
	private int completeOffset;

	public void setAdType(AdType adType) {
		this.adType = adType;
	}

	public AdType getAdType() {
		return adType;
	}

	/**
	 * returns content's width
	 */
	public int getWidth() {
		return width;
	}

	public ClickableCardConfig getClickableCard() {
		return clickableCard;
	}

	public ContentType getContentType() {
		return contentType;
	}

	public String getEndCardUrl() {
		return endCardUrl;
	}

	public CardContent getEndCard() {
		return endCard;
	}

	public PrivacyInfo getPrivacyIcon() {
		return privacyIcon;
	}

	public MediaOptions getSkipConfig() {
		return skipConfig;
	}

	public File getVideoFile() {
		return videoFile;
	}

	public String getHtmlContent() {
		return htmlContent;
	}

	public boolean isEnded() {
		return ended;
	}

	/**
	 * whether the sound button is shown
	 */
	public boolean isSoundButtonEnabled() {
		return soundButtonEnabled;
	}

	public void setContentType(ContentType contentType) {
		this.contentType = contentType;
	}

	/**
	 * no effect on real size
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * returns content's height
	 */
	public int getHeight() {
		return height;
	}

	public void setHtmlContent(String content) {
		this.htmlContent = content;
	}

	/**
	 * no effect on real size
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	public void setSoundButtonEnabled(boolean soundButtonEnabled) {
		this.soundButtonEnabled = soundButtonEnabled;
	}

	public void setVideoFile(File file) {
		this.videoFile = file;
	}

	public void setEndCardUrl(String endCardUrl) {
		this.endCardUrl = endCardUrl;
	}

	public void setEnded(boolean ended) {
		this.ended = ended;
	}

	public void setClickableCard(ClickableCardConfig clickableCard) {
		this.clickableCard = clickableCard;
	}

	public void setSkipConfig(MediaOptions skipConfig) {
		this.skipConfig = skipConfig;
	}

	public void setPrivacyIcon(PrivacyInfo privacyIcon) {
		this.privacyIcon = privacyIcon;
	}

	public void setEndCard(CardContent endCard) {
		this.endCard = endCard;
	}

	public int getSkipOffset() {
		return skipOffset;
	}

	public void setSkipOffset(int skipOffset) {
		this.skipOffset = skipOffset;
	}

	public int getCompleteOffset() {
		return completeOffset;
	}

	public void setCompleteOffset(int completeOffset) {
		this.completeOffset = completeOffset;
	}

	/**
	 * the close button waits for the skip offset
	 */
	public boolean isSkipDelayed() {
		return skipDelayed;
	}
}
