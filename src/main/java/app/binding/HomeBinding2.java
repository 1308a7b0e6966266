/*
 * Resolves the header buttons, a sleep button, the rotating prompt, the banner with three
 * indicator images, and the feature tiles. Each goes through find, which throws on the first
 * absent id, so a binding that was built holds no null field. Compared with HomeBinding, it adds
 * btn_sleep and the indicators and leaves out the device and storage readouts, the variant
 * containers, and tiles 30 and 31.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import com.youth.banner.Banner;

import com.yq.recovery.wnhfw.R;

import app.resources.ViewIds;
import app.view.ViewFinder;

/**
 * The home page (fragment_home) as HomeFragment3 (the ky channel) uses it: its root is csl_content.
 * tvTypeN is the tile of type N, tvTypeNAlt its copy in version A (csl_version_a).
 */
public final class HomeBinding2 {

    public final View root;
    /**
     * btnService and btnPay use the same ids as HomeBinding's btnCustomerService and btnUnlockPay
     * (iv_user and iv_id_add_friend).
     */
    public final ImageView btnService;
    public final TextView btnPay;
    /**
     * btn_sleep and the three indicator ids come from R.id rather than ViewIds, and each must be
     * present in the layout or bind throws.
     */
    public final TextView btnSleep;
    public final TextSwitcher tsWarmPrompt;
    public final Banner banner;
    /**
     * ivIndicator1 to ivIndicator3 are iv_indicator1 to iv_indicator3, three ImageViews found
     * separately from the banner.
     */
    public final ImageView ivIndicator1;
    public final ImageView ivIndicator2;
    public final ImageView ivIndicator3;
    /**
     * The tiles match HomeBinding: types 1 to 24 with no type 4, each on the same id as
     * HomeBinding's itemTypeN.
     */
    public final TextView tvType1;
    public final TextView tvType2;
    public final TextView tvType3;
    public final TextView tvType5;
    public final TextView tvType6;
    public final TextView tvType7;
    public final TextView tvType8;
    public final TextView tvType9;
    public final TextView tvType10;
    public final TextView tvType11;
    public final TextView tvType12;
    public final TextView tvType13;
    public final TextView tvType14;
    public final TextView tvType15;
    public final TextView tvType16;
    public final TextView tvType17;
    public final TextView tvType18;
    public final TextView tvType19;
    public final TextView tvType20;
    public final TextView tvType21;
    public final TextView tvType22;
    public final TextView tvType23;
    public final TextView tvType24;
    /**
     * The version A copies cover types 3, 10 to 13 and 16 to 18, on the same _a ids HomeBinding
     * uses.
     */
    public final TextView tvType3Alt;
    public final TextView tvType10Alt;
    public final TextView tvType16Alt;
    public final TextView tvType11Alt;
    public final TextView tvType17Alt;
    public final TextView tvType12Alt;
    public final TextView tvType18Alt;
    public final TextView tvType13Alt;

    /**
     * Lookups run in declaration order. If only iv_indicator2 is absent, every view up to
     * iv_indicator1 is found, the exception names iv_indicator2, and no tile is searched.
     */
    private HomeBinding2(View root) {
        this.root = root;
        btnService = find(root, ViewIds.iv_user);
        btnPay = find(root, ViewIds.iv_id_add_friend);
        btnSleep = find(root, R.id.btn_sleep);
        tsWarmPrompt = find(root, ViewIds.tv_gogngao);
        banner = find(root, ViewIds.iv_banner);
        ivIndicator1 = find(root, R.id.iv_indicator1);
        ivIndicator2 = find(root, R.id.iv_indicator2);
        ivIndicator3 = find(root, R.id.iv_indicator3);
        tvType1 = find(root, ViewIds.iv_wx_chat_recovery);
        tvType2 = find(root, ViewIds.iv_wx_friend_recovery);
        tvType3 = find(root, ViewIds.iv_pic_recovery);
        tvType5 = find(root, ViewIds.iv_wx_fenshen);
        tvType6 = find(root, ViewIds.iv_wx_zhangdan);
        tvType7 = find(root, ViewIds.iv_wx_video);
        tvType8 = find(root, ViewIds.iv_wx_pic);
        tvType9 = find(root, ViewIds.tv_wx_clear);
        tvType10 = find(root, ViewIds.tv_pic_clear);
        tvType11 = find(root, ViewIds.tv_file_clear);
        tvType12 = find(root, ViewIds.tv_video_clear);
        tvType13 = find(root, ViewIds.tv_audio_clear);
        tvType14 = find(root, ViewIds.tv_other_wx_file);
        tvType15 = find(root, ViewIds.tv_other_ios);
        tvType16 = find(root, ViewIds.tv_other_file);
        tvType17 = find(root, ViewIds.tv_other_video);
        tvType18 = find(root, ViewIds.tv_other_audio);
        tvType19 = find(root, ViewIds.tv_qq_chat);
        tvType20 = find(root, ViewIds.tv_qq_friends);
        tvType21 = find(root, ViewIds.tv_qq_file);
        tvType22 = find(root, ViewIds.tv_qq_pic);
        tvType23 = find(root, ViewIds.tv_qq_video);
        tvType24 = find(root, ViewIds.tv_qq_audio);
        tvType3Alt = find(root, ViewIds.tv_pic_recovery_a);
        tvType10Alt = find(root, ViewIds.tv_pic_clear_a);
        tvType16Alt = find(root, ViewIds.tv_file_recovery_a);
        tvType11Alt = find(root, ViewIds.tv_file_clear_a);
        tvType17Alt = find(root, ViewIds.tv_video_recovery_a);
        tvType12Alt = find(root, ViewIds.tv_video_clear_a);
        tvType18Alt = find(root, ViewIds.tv_audio_recovery_a);
        tvType13Alt = find(root, ViewIds.tv_audio_clear_a);
    }

    /**
     * Finds each view under the root; the first one missing is named in the exception.
     */
    public static HomeBinding2 bind(View view) {
        return new HomeBinding2(view);
    }

    /**
     * T is inferred from the field being assigned, so the class check happens at that assignment.
     * A view of the wrong class throws ClassCastException there, while a missing one throws
     * NullPointerException naming its resource.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewFinder.find(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
