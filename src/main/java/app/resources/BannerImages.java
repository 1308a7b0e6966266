/*
 * The ids are plain static fields, not constants, so any code can reassign them. Each one starts
 * from the generated R when the class loads.
 */
package app.resources;

import com.yq.recovery.wnhfw.R;

/**
 * Drawable resource ids, read at run time from the generated R.
 */
public abstract class BannerImages {
    public static int PLACEHOLDER = R.drawable.ic_placeholder;
    /**
     * CALL and BTN_EXIT_BG both start as bg_btn_light. Editing that drawable changes both uses,
     * while reassigning one field leaves the other alone.
     */
    public static int CALL = R.drawable.bg_btn_light;
    public static int ic_word = R.drawable.ic_word;
    public static int ic_excel = R.drawable.ic_excel;
    public static int ic_ppt = R.drawable.ic_ppt;
    public static int ic_pdf = R.drawable.ic_pdf;
    public static int ic_refund_left = R.drawable.ic_refund_left;
    public static int ic_refund_right = R.drawable.ic_refund_right;
    public static int defaultAvatar = R.drawable.ic_avatar_default;
    public static int fakeLoginAvatar = R.drawable.ic_avatar_login;
    /**
     * The three banner images, in display order by their number.
     */
    public static int banner_1 = R.drawable.banner_1;
    public static int banner_2 = R.drawable.banner_2;
    public static int banner_3 = R.drawable.banner_3;
    /**
     * The normal/selected pair for an indicator, one drawable per state.
     */
    public static int indicator_normal = R.drawable.indicator_normal;
    public static int indicator_selected = R.drawable.indicator_selected;
    public static int BTN_EDIT_BG = R.drawable.bg_btn_edit;
    public static int BTN_EXIT_BG = R.drawable.bg_btn_light;
}
