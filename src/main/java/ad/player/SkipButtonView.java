/*
 * Sizes the skip button at 60 by 40 dp and places it in the skip config's corner. gravityOf is
 * static so that CountdownView can place its label by comparing gravities in the same terms.
 */
package ad.player;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import ads.util.CommonUtil;

/**
 * Skip button in the corner of the skip config. In the bottom-left corner it sits above the
 * privacy icon.
 */
class SkipButtonView extends TextView {

    private int buttonWidth;
    private int buttonHeight;

    public SkipButtonView(Context context, AdConfig config, int privacyIconWidth, int privacyIconHeight) {
        super(context);

        buttonWidth = (int) CommonUtil.dpToPx(context, 60);
        buttonHeight = (int) CommonUtil.dpToPx(context, 40);

        // The constructor needs a non-null skip config; CountdownView checks for null, but this
        // code does not.
        MediaOptions.Corner corner = config.getSkipConfig().getCorner();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(buttonWidth, buttonHeight, gravityOf(corner));
        // Only the bottom-left corner is raised by the privacy icon height; every other corner
        // keeps a zero margin.
        if (MediaOptions.Corner.LEFT_BOTTOM == corner) {
            lp.bottomMargin = privacyIconHeight;
        }
        setLayoutParams(lp);

        setText("Skip");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.argb(128, 0, 0, 0));
        setGravity(Gravity.CENTER);
    }

    /**
     * UNDEFINED is taken as the top-right corner.
     */
    static int gravityOf(MediaOptions.Corner corner) {
        // A null corner makes the enum switch throw NullPointerException.
        switch (corner) {
            case RIGHT_BOTTOM:
                return Gravity.BOTTOM | Gravity.RIGHT;
            case LEFT_BOTTOM:
                return Gravity.BOTTOM | Gravity.LEFT;
            case LEFT_TOP:
                return Gravity.TOP | Gravity.LEFT;
            default:
                return Gravity.TOP | Gravity.RIGHT;
        }
    }

    /**
     * Both sizes are in pixels after the dp conversion, so they can be passed directly as margins.
     */
    public int getButtonWidth() {
        return buttonWidth;
    }

    public int getButtonHeight() {
        return buttonHeight;
    }

    public void release() {
        setOnClickListener(null);
    }
}
