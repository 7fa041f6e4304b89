/*
 * Holds the privacy link, its icon bitmap and the delay in seconds before the icon shows.
 */
package ad.player;

import android.graphics.Bitmap;

public class PrivacyInfo {
	private String url;
	private int delay;
	
	// privacy card icon
	private Bitmap icon;
	
	public PrivacyInfo(String url, Bitmap icon, int delay) {
	    this.icon = icon;
		this.url = url;
		this.delay = delay;
    }
	
	public int getDelay() {
		return delay;
	}
	
	public Bitmap getBitmap() {
		return icon;
	}
	
	public String getUrl() {
		return url;
	}
}
