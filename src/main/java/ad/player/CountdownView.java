/*
 * Places the clickable card's title label in the card's corner and lifts it clear of the privacy
 * icon and of a skip button in that corner, so the controls stack instead of overlapping.
 * updateWidth keeps the label at half the ad width after a resize.
 */
package ad.player;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import ads.util.CommonUtil;

/**
 * Label with the clickable card's title at the card's position, half as wide as the ad.
 */
class CountdownView extends TextView {

    private int viewHeight;

    public CountdownView(Context context, AdConfig config, int privacyIconWidth, int privacyIconHeight, int skipButtonWidth, int skipButtonHeight) {
        super(context);

        viewHeight = (int) CommonUtil.dpToPx(context, 30);
        ClickableCardConfig card = config.getClickableCard();
        ClickableCardConfig.CardPosition position = card.getPosition();

        int gravity;
        // Any position other than the three named cases, RIGHT_BOTTOM included, ends up
        // bottom-right.
        switch (position) {
            case LEFT_BOTTOM:
                gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case LEFT_TOP:
                gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case RIGHT_TOP:
                gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            default:
                gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
        }

        // Stacked clear of the privacy icon (bottom-left) and of a skip button in the same corner.
        int offset = 0;
        if (ClickableCardConfig.CardPosition.LEFT_BOTTOM == position) {
            offset += privacyIconHeight;
        }
        MediaOptions skip = config.getSkipConfig();
        // Corners are compared as gravities, so a skip corner that gravityOf maps to top-right
        // also collides with a RIGHT_TOP card. Example: card LEFT_BOTTOM, skip corner LEFT_BOTTOM,
        // privacy icon 20 px and skip button 40 px give an offset of 60 px.
        if (skip != null && gravity == SkipButtonView.gravityOf(skip.getCorner())) {
            offset += skipButtonHeight;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(config.getWidth() / 2, viewHeight, gravity);
        // The margin goes on the edge the label is anchored to, so a top label moves down and a
        // bottom label moves up.
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
            lp.topMargin = offset;
        } else {
            lp.bottomMargin = offset;
        }
        setLayoutParams(lp);

        setText(card.getTitle());
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.argb(128, 0, 0, 0));
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void updateWidth(int width) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        // Integer halving: a width of 721 px gives 360 px.
        lp.width = width / 2;
        setLayoutParams(lp);
    }

    public void release() {
        setOnClickListener(null);
    }
}
