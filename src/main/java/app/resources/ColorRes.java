/*
 * Static, non-final fields holding the colour ids, copied from R when the class loads.
 */
package app.resources;

import com.yq.recovery.wnhfw.R;

/**
 * Colour resource ids, read at run time from the generated R.
 */
public abstract class ColorRes {
    public static int STATUS_TEXT = R.color.status_text;
    public static int link_text = R.color.link_text;
    /**
     * normal and selected form a pair for an item's two states.
     */
    public static int normal = R.color.normal;
    public static int selected = R.color.selected;
}
