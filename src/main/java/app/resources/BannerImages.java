package app.resources;

import com.yq.recovery.wnhfw.R;

/**
 * Drawable resource ids, read at run time from the generated R.
 */
public abstract class BannerImages {
    public static int ic_refund_left = R.drawable.ic_refund_left;
    public static int ic_refund_right = R.drawable.ic_refund_right;
    public static int defaultAvatar = R.drawable.ic_avatar_default;
    public static int fakeLoginAvatar = R.drawable.ic_avatar_login;
}
