/*
 * Shows the privacy icon from the ad config as a transparent-background image pinned to the
 * bottom-left of a parent FrameLayout. The constructor runs setupView once, which sizes the box,
 * records its size for the getters and sets the bitmap.
 */
package ad.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ads.util.CommonUtil;

class CornerIconView extends ImageView {

  /**
   * Box size in pixels; written by createLayoutParams, so the getters return it from construction
   * on.
   */
  private int width;
  private int height;
  private Context context;
  private AdConfig config;

  public CornerIconView(Context context, AdConfig config) {
    super(context);
    this.context = context;
    this.config = config;
    setupView();
  }

  /**
   * The box is twice the 20 dp icon plus one 5 dp margin; at density 2 that is 40 px doubled to 80
   * px, plus 10 px, giving 90 px. CENTER scale type leaves the smaller bitmap unscaled in the
   * middle of the box.
   */
  private FrameLayout.LayoutParams createLayoutParams() {
    int defaultSize = (int) CommonUtil.dpToPx(context, 20);
    int defaultMargin = (int) CommonUtil.dpToPx(context, 5);
    int imageSize = defaultSize * 2;

    width = imageSize + defaultMargin;
    height = imageSize + defaultMargin;

    FrameLayout.LayoutParams lp =
        new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM | Gravity.LEFT);
    lp.setMargins(defaultMargin, lp.topMargin, lp.rightMargin, defaultMargin);
    setScaleType(ScaleType.CENTER);
    return lp;
  }

  /**
   * Scales the config's privacy bitmap to a 20 dp square with filtering.
   */
  private Bitmap createIconBitmap() {
    final int defaultSize = (int) CommonUtil.dpToPx(context, 20);
    return Bitmap.createScaledBitmap(
        config.getPrivacyIcon().getBitmap(), defaultSize, defaultSize, true);
  }

  public void setupView() {
    setBackgroundColor(Color.argb(0, 0, 0, 0));
    setLayoutParams(createLayoutParams());
    setImageBitmap(createIconBitmap());
  }

  public int getIconWidth() {
    return width;
  }

  public int getIconHeight() {
    return height;
  }

  /**
   * Drops the bitmap and references; setupView cannot run again afterwards.
   */
  public void clear() {
    setImageBitmap(null);
    config = null;
    context = null;
  }
}
