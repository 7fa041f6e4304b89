/*
 * Holds display options for a media file: the file, an item type, a screen corner, a margin and an
 * enabled flag. The integer type and corner are turned into enum constants by ordinal.
 */
package ad.player;

import java.io.File;

public class MediaOptions {

    private File file;
    private ItemType type;
    private Corner corner;
    private int margin;
    private boolean enabled;

    public MediaOptions(File file, int type, int corner, int margin, boolean enabled) {
        this.file = file;
        // Out-of-range indices fall back to a default value
        try {
            // Index 1 gives TYPE1, and a negative or too large index throws into the catch.
            this.type = ItemType.values()[type];
        }
        catch(Exception ex) {
            this.type = ItemType.UNDEFINED;
        }
        try {
            this.corner = Corner.values()[corner];
        }
        catch(Exception ex) {
            // The corner fallback is RIGHT_BOTTOM, yet index 0 still yields UNDEFINED.
            this.corner = Corner.RIGHT_BOTTOM;
        }
        this.margin = margin;
        this.enabled = enabled;
    }

    public enum Corner {
        UNDEFINED, RIGHT_BOTTOM, LEFT_BOTTOM, LEFT_TOP, RIGHT_TOP
    }


    public enum ItemType {
        UNDEFINED, TYPE1, TYPE2
    }

    public int getMargin()
    {
        return margin;
    }

    public Corner getCorner()
    {
        return corner;
    }

    public File getFile() {
        return file;
    }

    public ItemType getType() {
        return type;
    }

    public boolean hasMargin()
    {
        // Zero counts as a margin, and only negative values mean none.
        return margin >= 0;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
