/*
 * Dialog style ids, copied from R when the class loads and held in non-final static fields.
 */
package app.resources;

import com.yq.recovery.wnhfw.R;

/**
 * Style resource ids, read at run time from the generated R.
 */
public abstract class StyleIds {
    /**
     * CustomDialog, dialog and gif_dialog are three separate styles.
     */
    public static int CustomDialog = R.style.CustomDialog;
    public static int dialog = R.style.dialog;
    public static int gif_dialog = R.style.gif_dialog;
}
