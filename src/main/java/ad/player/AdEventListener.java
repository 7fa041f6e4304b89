package ad.player;

/**
 * ad-engine player's event listener
 */
public interface AdEventListener {
	/**
	 * buffering finished
	 */
	public void onPrepared();

	/**
	 * paused
	 */
	public void onPause();

	/**
	 * resumed from any 'onPause' state
	 */
	public void onResume();

	/**
	 * called when playback starts
	 */
	public void onStart();

	/**
	 * For card and store load errors, message is the URL that failed.
	 */
	public void onFailure(AdPlayerView.AdError error, String message);

	/**
	 * finished to play (not 'show' end card)
	 */
	public void onFinish(boolean playable);

	/**
	 * clicked 'skip' button
	 */
	public void onSkip();

	/**
	 * closed ad-engine player
	 * 
	 * @param finished whether close call is preceded by 'onFinish' invocation
	 */
	public void onClose(boolean finished);

	/**
	 * when click event raised
	 *  - touch or down-touch
	 */
	public void onClicked(AdPlayerView.AdEvent event);

	/**
	 * called after calling 'replay' only
	 */
	public void onReplay();

	public void onChangedPlayTime(int duration, int elapsed);

	/**
	 * called when the sound state changes
	 */
	public void onSoundChange(boolean soundOn);
}
