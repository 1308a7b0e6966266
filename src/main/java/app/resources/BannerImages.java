package app.resources;

import com.yq.recovery.wnhfw.R;

/**
 * Drawable resource ids, read at run time from the generated R.
 */
public abstract class BannerImages {
    public static int PLACEHOLDER = R.drawable.ic_placeholder;
    public static int CALL = R.drawable.bg_btn_light;
    public static int ic_word = R.drawable.ic_word;
    public static int ic_excel = R.drawable.ic_excel;
    public static int ic_ppt = R.drawable.ic_ppt;
    public static int ic_pdf = R.drawable.ic_pdf;
}
