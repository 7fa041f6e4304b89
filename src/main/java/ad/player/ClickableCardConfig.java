/*
 * Holds the clickable card settings: target URL, title, screen corner and the delay in seconds
 * before its countdown shows. The position comes from an integer index into CardPosition.
 */
package ad.player;

import ads.util.CommonUtil;

public class ClickableCardConfig {
    public enum CardPosition {
        UNDEFINED,
        RIGHT_BOTTOM,
        LEFT_BOTTOM,
        LEFT_TOP,
        RIGHT_TOP,
        FULL_SCREEN,
    }
    
    private int delay;
    
    private CardPosition position;
        
    private String url;
    private String title;
    
    /**
     * Index 0 maps to UNDEFINED, not to the fallback.
     */
    public ClickableCardConfig(String url, String title, int position, int delay) {
        super();       
        
        try {
            this.url = url;
            this.title = title;
            this.delay = delay;
            // An index outside 0..5 falls back to RIGHT_BOTTOM.
            this.position = CardPosition.values()[position];
            
        } catch(Exception e) {
            this.position = CardPosition.RIGHT_BOTTOM;
        }
    }    
    
    protected boolean isFullScreen() {
        return CardPosition.FULL_SCREEN == position;
    }
    
    /**
     * validity check of delay and URL
     */
    protected boolean hasValidUrl() {
        // A negative delay makes the card invalid even when its URL is set.
        return (delay >= 0) && CommonUtil.isNotBlank(url);
    }
    
    public int getDelay() {
        return delay;
    }

    public CardPosition getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
