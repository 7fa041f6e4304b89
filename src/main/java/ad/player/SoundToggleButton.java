/*
 * An ImageView showing one of two small images for sound on and sound off. It is placed at the top
 * left of a FrameLayout parent, and its top margin can be pushed down later. The parent flips the
 * state through setSoundOn and reads it back with isSoundOn. clearBitmaps releases both images
 * when the button is no longer needed.
 */
package ad.player;

import ads.util.CommonUtil;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

class SoundToggleButton extends ImageView {

    /**
     * Shown while soundOn is true. It is null after clearBitmaps.
     */
    private Bitmap unmutedBitmap;
    private Bitmap mutedBitmap;
    /**
     * Starts false to match the muted image set in initView.
     */
    private boolean soundOn = false;
    /**
     * Holds the most recent top margin computed by setTopMargin. It is stored only and never read
     * back.
     */
    private int topMargin = 0;

    public SoundToggleButton(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Builds both images and the layout once, at construction. The images are scaled to 10 dp
     * inside a 20 dp square button, and the button sits 10 dp from the left and 15 dp from the
     * top.
     */
    private void initView(Context context) {

        int bitmapSize = (int) CommonUtil.dpToPx(context, 10);
        int imageButtonSize = (int) CommonUtil.dpToPx(context, 20);
        int leftMarginParam = (int) CommonUtil.dpToPx(context, 10);
        int topMarginParam = (int) CommonUtil.dpToPx(context, 15);

        String unmuted = "iVBORw0KGgoAAAANSUhEUgAAABQAAAAUCAYAAACNiR0NAAAD70lEQVR42o2Va0ybVRjH32R80WhkiYsxmkXNnLrFmSyAU6dT5iXRTZgJX1wWDQPcYBczpMsGlQLdYL3QwmihlMqHwS7MlQCNlHZcPtRmrLhwGbQUSrVlMGS1ohBfe/v7nDdrg/vUJ/n3PT3J+Z3n/5znPS/HrYvBwcEUEntya2trzwaDq4cCwb9Vy4E/ry4v/3E1EFipXVlZ/XJpafUZEse0fg1TYgAghcRNTy88/fuDYL3Pv7ji892D0+XG6Ni4IDb2+e/BP38/uLQcVHq93lRSYi0T93AgTPj9ixkEWpj1/IobN4xo0jVFtI3akE6nCzU2Noa0Wg0bR4zGTni9PoIv/DY/v/QGKcFIpOzx+NJnZ73/3Lw5ALlcxqvV6ihBYnV1apSXl0Mmk0Gj0UCr1cZUtbXRM2dO8xaLFe4Zz18u19wOEoNuEDIcHx/f6Jqe8ff2mlEhKf9XrVLhQk0NigqPoiA/Dx3XrkGtVkEsLkNlZQW+Ky7Gj9evo6SkmO/q6obLNTM7OTn5BInj2M/du06l3X4LuV9/xRfk5+PQwYP4IjsbmoYGzM3NgYXD4cCBrM8FMNvMZrPBYrEga/9nvMPxC6am3FUkjrtzZ2aTzWYPiMVi1CqV0cvt7TAYDKCNsD5GRhxUII4cSOB2u1FRIcHY2BiOfFMQkcvkGB4eWRwZ8TxFdidzurp6cPLE8QjP8zE8EpFIRHharVZQTdmm6O3tRdulS+gzm9Gs08UOZO2P9vcPYnR0Yh9nv3W7urlZD1FJSSi+OBqNCorFYqSoMGcmSH19nZAVOyAzwdra2mA0GrF960th1hV2+20xnfJQK0v525MnQuFwWFjMQPFgYBZDQ0PYlZGOiYkJKBUK9PX1wdDSApPJhFSOC7W2tqJ/YEjL0dH/cE56jlkOUSRsxqFx4MDAAN5MTxOACrlcyJDVuru7i9WW+rOZSmHVcCaTWVpTXYNjRYWhR+sXt86ip6cHen2zcNoKypD9v3LlMtrJNgHDeiqbyfTTWa6zsye7UduEPbvfjv5ss8U8Hg+1wBToXf6f/aQPhbyn6vUt91nv0U6R5zdtFNojPy+PWmEY8bom3TYdHR2cwdBaqapVYfeuNP7jvZn45MO9eHnzcwLgtEgEp9OZfGMTjJNIJI9fvNgwXXzqFLZteYF//9138FHmB4IYlCnpV48y3MCypEK/KpcpHhwvOoYdr23ld76+PfJWRlosc897YEr6cmAwyjCFxFVVXXjl/PlqZ+nZUrKyDwSNbtvyYpiU/PXFQA8lQHNych6TSqXfl5WWzTNrhUeO4nBubvIX7Dpgwj6TSCR6kuY+FYslZeJSsSbZT8B/MZdPJ7aCF+0AAAAASUVORK5CYII=";
        // CommonUtil.decodeBitmap turns the embedded string into a bitmap, which is then replaced
        // by a filtered copy scaled to bitmapSize on each side.
        unmutedBitmap = CommonUtil.decodeBitmap(unmuted);
        unmutedBitmap = Bitmap.createScaledBitmap(unmutedBitmap, bitmapSize, bitmapSize, true);

        String muted = "iVBORw0KGgoAAAANSUhEUgAAABQAAAAUCAYAAACNiR0NAAAEgUlEQVR4AW2TA5QcWxPHO7Zt27Zt2zZn46y9O1wMlrFtO5NvbW+4+k525iXzovH/1e1z0mGd82sU/n3r3mruZ3v48GFpgmMUF39p8I/h82K93iAr1n88VVz88ZT+w79Sg+Hzos+fP9cnOMbPNQzhAUBpgsvPz6/1XvdB8S6vyPAurwAZmdlITEpm8M/Ml5df9PG9Ti/Py8urSQi1DHYRHO/eFfUhoYKXr97g/IULUGvUVqVKadZoNGaVWmVWKoPZs5XFKIfEC/MLCwt7EYKGsOSXL9/1zn355uv9+w/g7+9nlMtlNpVKZVcoFHB2doafnx+Cg4OhVCrtCrncJvb3Nz548BBU8+XNmzc9CV6Lbzc5OblGZmZO3s2bt+Hq4mySy2Tw9fXBpo0bsWb1Kpw+fRoKhRxOjgchEYt5pFIJnJ0Omm7euo3M7Ny3CQkJ1QmOY5e0tCyxVvs/rFyxzLh2zRosWbwIM6dPR1BgIF6+fAlmsbGxmDd3Dtzd3AQ8PTzgINppjIqKQXp6th/BcfHx8XWePdPqnRwdIZGIbSeOH0d4eDhSU1Pxs0VHR2Pc2DFYvWoVtm7ZAtHOnbSA5dTFBpufrx+0L6J0GRkZtbiE5OQ5ly9fZUnWb9++2fGbWa1WMLt16xYuXDgPmgJMmjABNGWg7pCWlmYfP3a09d69B4iPT5rFUaveISGh2OUgMlssFjCz2Ww8drudvzN7/PgxFi5YgK9fvzIR0N7zcSUd1Mhhg81nz57DixdRHnQojyL9/cW0ws1mMjBjiWTfxYWW2aqmTZ2K7x92dXXlfYvmz6NxCsGDB4/CuTt37kZ4enjygiaTSWiTif4sqNVq+eLnz5/DYDBAp9MhOzsbkyZOwKjhQ8zBQcG4efNOGHf9+k13H29ftrlm/GpC68xu3riBY0ePghk7wDGjR/HtJyUlsQ+ZNWoNrl274cpdvHh1ukqpxrDBA23Pnz2zszFJT0/Hly9ffm6f37MtmzfR7DmhXqXSaNu8CdauXg2aWXvfHl1toaFhOH/+8lQuMjKyOr38f8miRexL1sZ1avCtraHkqKgoYb9ovHh/v57dMXXSREylVocM6MfXrKFRCguLKDpz5kw1ji5ceHikm0wqw+D+vY1jR43EOGqnTdNGvMCe3btB80UFYahVmuPFRg0bgtHDh2LCmNEYNmiAUSaVgzRcCI5jFxcXl4qBgUFZbFg7tm5uHD5kEMaMHMHgRRnNG9TB0IEDiP5g8eGDB6F9iyZGh50iUG2GVCqtQHBshaUITiwWt/f3E+u2bNqMrh3aGnt26WQd0Le3feSwoWDQHmNQv74YSL6eXTtZWc6WzZtBI1cskUjaErwWu7AVliY4d3ffdl5e3hkH9h/AtCmTQaK2jq1bWAhzh9bNzR3btLAw3/QpU8ByvL2807y8vNoSggZ7YAiOOXPmVPDw8HA6eOBgvoNIhI3rN2DVypU8GzdsgIPIASzm7u7puHz58vKEUPu7oNA+Y/fu3VXIN9HR0eWg4wHHYIaTk9MB+jsmkL/y32oY/wEd2P+2okFpaQAAAABJRU5ErkJggg==";
        // Same decode and scale as for the unmuted image, using the second embedded string.
        mutedBitmap = CommonUtil.decodeBitmap(muted);
        mutedBitmap = Bitmap.createScaledBitmap(mutedBitmap, bitmapSize, bitmapSize, true);

        // Alpha 0 makes the background fully transparent, so only the image shows over the video.
        setBackgroundColor(Color.argb(0, 0, 0, 0));
        // The right and bottom margins are left at their current values. Only the left and top
        // margins are set.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageButtonSize, imageButtonSize, Gravity.LEFT);
        params.setMargins(leftMarginParam, topMarginParam, params.rightMargin, params.bottomMargin);
        setLayoutParams(params);
        // The muted image is shown first, matching soundOn being false.
        setImageBitmap(mutedBitmap);
    }

    /**
     * After this call the view shows nothing, and setSoundOn would also show nothing, because both
     * bitmap fields are null.
     */
    public void clearBitmaps() {
        this.setImageBitmap(null);
        mutedBitmap = null;
        unmutedBitmap = null;
    }

    /**
     * Adds margin to the current top margin instead of replacing it, so calls add up. From 30 px,
     * a call with 100 gives 130, and a second call with 100 gives 230. It requires layout params
     * that are MarginLayoutParams, as set in initView.
     */
    public void setTopMargin(int margin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        topMargin = margin + layoutParams.topMargin;
        layoutParams.setMargins(layoutParams.leftMargin, topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        requestLayout();
    }

    /**
     * The image is chosen from the requested state before the flag is stored, so the image and
     * isSoundOn always match after the call.
     */
    public void setSoundOn(boolean soundOn) {
        if (soundOn) {
            setImageBitmap(unmutedBitmap);
        } else {
            setImageBitmap(mutedBitmap);
        }
        this.soundOn = soundOn;
    }

    public boolean isSoundOn() {
        return soundOn;
    }
}
