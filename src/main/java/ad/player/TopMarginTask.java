/*
 * Runnable that pushes the sound button's top margin down by a fixed amount. Because setTopMargin
 * adds to the current margin, each run moves the button further.
 */
package ad.player;

class TopMarginTask implements Runnable {

    final AdPlayerView videoView;
    final int topMargin;

    TopMarginTask(AdPlayerView videoView, int topMargin) {
        this.videoView = videoView;
        this.topMargin = topMargin;
    }

    @Override
    public void run() {
        videoView.soundButton.setTopMargin(topMargin);
    }
}
