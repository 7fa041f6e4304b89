/*
 * Static helpers for the player. They open a URL through the system, map custom link schemes onto
 * web or store schemes, fit a video frame inside a display box, measure how much of a view is on
 * screen, and hide the system bars.
 */
package ad.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

public class AdUtils {
    /**
     * Sends an ACTION_VIEW intent; startActivity throws when no app handles the URL, and openCard
     * catches that.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Only the three custom prefixes are mapped. Every other URL, including plain http or https,
     * comes back as null.
     */
    protected static String rewriteScheme(String url, boolean forWebView) {
	    if(url.startsWith("sugar://")) {
	        url = url.replace("sugar://", "http://");
	    } else if(url.startsWith("sugars://")) {
	        url = url.replace("sugars://", "https://");
	    } else if(url.startsWith("sugarstore://")) {
	        url = url.replace("sugarstore://", "market://");
	    } else {
	        url = null;
	    }
	    return url;
	}
	
	protected static boolean isWebUrl(String url) {
		return url.startsWith("http://")
		    || url.startsWith("https://")
		    || url.startsWith("sugar://")
		    || url.startsWith("sugars://")
		    || url.startsWith("sugarstore://")
		    ;
	}
	
	/**
	 * Portrait frames fit the display height and others fit its width: a 720x1280 frame in a
	 * 1080x1920 display scales by 1.5 to 1080x1920, while a 1920x1080 frame scales by 0.5625 to
	 * 1080x607, with the height truncated.
	 */
	protected static Point fitSize(int disp_width, int disp_height, int frame_width, int frame_height) {
		Point point = new Point();
		
	    if (frame_width < frame_height) { // Portrait Video
	        float aspect = 1.0f * disp_height / (1.0f * frame_height);
	        float width = 1.0f * frame_width * aspect;
	        
	        point.set((int) width, disp_height);
	    }
	    else {
	        float aspect = 1.0f * disp_width / (1.0f * frame_width);
	        float height = 1.0f * frame_height * aspect;
	        point.set(disp_width, (int) height);
	    }   

	    return point;
	}
	
	/**
	 * view 가 화면에 어느정도 보이는지 체크 <br/>
	 */
	public static boolean isViewVisible(View view, int minVisiblePercent)
	{	
		Rect visibleRect = new Rect();
		boolean visible = false;
		
		do {
			if(null == view) {
				break;		
			}
			
			if(view.getVisibility() != View.VISIBLE) {
				break;
			}
			
			boolean hasRootView = view.getRootView() != null;
			boolean rootHasParent = hasRootView && view.getRootView().getParent() != null;
			
			// A root view without a parent means the view is not in an attached window.
			if(hasRootView && !rootHasParent) {
				break;
			}
			
			if(!view.getGlobalVisibleRect(visibleRect)) {
				break;
			}
			
			long visibleViewArea = visibleRect.width() * visibleRect.height();
			long viewArea = view.getWidth() * view.getHeight();
			if(viewArea > 0 ){
				// Compares the percentages in integers, for example a 100x100 visible part of a
				// 100x200 view gives 1000000 >= 1000000 at 50 percent, so it counts as visible.
				if(100 * visibleViewArea >= viewArea * minVisiblePercent){
					visible = true;
				}
			}
			
		} while(false);
		
		return visible;
	}

	public static void hideSystemUi(View currentView) {
		int hideSystemFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY  
				| View.SYSTEM_UI_FLAG_FULLSCREEN;  
		currentView.setSystemUiVisibility(hideSystemFlags);
	}	
}
