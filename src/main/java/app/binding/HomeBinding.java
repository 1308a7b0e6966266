/*
 * Holds every view the home page needs: the header buttons, the rotating prompt, the banner, the
 * device and storage readouts, the two layout variants and the feature tiles. The constructor
 * resolves each field through find, which throws on the first missing id, so a binding that was
 * built never holds null. Fields are resolved in declaration order, and the class each lookup must
 * have is set by the field it is assigned to.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.youth.banner.Banner;
import com.yq.retrive.view.GradientProgressView;

import app.resources.ViewIds;
import app.view.ViewFinder;

/**
 * The home page (fragment_home) as HomeFragment and HomeFragment2 use it: its root is csl_content.
 * itemTypeN is the tile of type N, altItemTypeN its copy in version A (csl_version_a).
 */
public final class HomeBinding {

    public final View root;
    /**
     * btnCustomerService is iv_user and btnUnlockPay is iv_id_add_friend. btnUnlockPay is a
     * TextView even though its id starts with iv_.
     */
    public final ImageView btnCustomerService;
    public final TextView btnUnlockPay;
    /**
     * promptSwitcher (tv_gogngao) is a TextSwitcher, and banner (iv_banner) is the Banner from the
     * com.youth.banner library.
     */
    public final TextSwitcher promptSwitcher;
    public final Banner banner;
    /**
     * These readouts are found by tv_androidversion, tv_mobile_xinghao, tv_use_memory,
     * tv_mobile_memorysize and tv_use_ration. storageProgress is the GradientProgressView found by
     * progress_circular.
     */
    public final TextView tvAndroidVersion;
    public final TextView tvProduct;
    public final TextView tvUsedStorage;
    public final TextView tvTotalStorage;
    public final TextView tvStoragePercent;
    public final GradientProgressView storageProgress;
    /**
     * layoutVariantA is csl_version_a, the container that holds the altItemType copies.
     * layoutVariantB is csl_version_b.
     */
    public final LinearLayoutCompat layoutVariantA;
    public final ConstraintLayout layoutVariantB;
    /**
     * Both are TextViews, found by tv_backup and tv_wx_other_data_recovery.
     */
    public final TextView layoutBelowHotRecovery;
    public final TextView layoutBelowBackup;
    /**
     * The tile numbers run from 1 to 24 with no type 4, then 30 and 31. Types 1 to 24 are
     * TextViews, while 30 and 31 (ll_qianyi and ll_daochu) are LinearLayoutCompat containers, so
     * these two must keep that class in the layout.
     */
    public final TextView itemType1;
    public final TextView itemType2;
    public final TextView itemType3;
    public final TextView itemType5;
    public final TextView itemType6;
    public final TextView itemType7;
    public final TextView itemType8;
    public final TextView itemType9;
    public final TextView itemType10;
    public final TextView itemType11;
    public final TextView itemType12;
    public final TextView itemType13;
    public final TextView itemType14;
    public final TextView itemType15;
    public final TextView itemType16;
    public final TextView itemType17;
    public final TextView itemType18;
    public final TextView itemType19;
    public final TextView itemType20;
    public final TextView itemType21;
    public final TextView itemType22;
    public final TextView itemType23;
    public final TextView itemType24;
    public final LinearLayoutCompat itemType30;
    public final LinearLayoutCompat itemType31;
    /**
     * Version A copies exist only for types 3, 10 to 13 and 16 to 18. They are declared in
     * recovery and clear pairs: 3 with 10, 16 with 11, 17 with 12, and 18 with 13.
     */
    public final TextView altItemType3;
    public final TextView altItemType10;
    public final TextView altItemType16;
    public final TextView altItemType11;
    public final TextView altItemType17;
    public final TextView altItemType12;
    public final TextView altItemType18;
    public final TextView altItemType13;

    /**
     * Lookups run in field declaration order. With iv_user present and iv_id_add_friend absent,
     * the exception names iv_id_add_friend and no later view is searched.
     */
    private HomeBinding(View root) {
        this.root = root;
        btnCustomerService = find(root, ViewIds.iv_user);
        btnUnlockPay = find(root, ViewIds.iv_id_add_friend);
        promptSwitcher = find(root, ViewIds.tv_gogngao);
        banner = find(root, ViewIds.iv_banner);
        tvAndroidVersion = find(root, ViewIds.tv_androidversion);
        tvProduct = find(root, ViewIds.tv_mobile_xinghao);
        tvUsedStorage = find(root, ViewIds.tv_use_memory);
        tvTotalStorage = find(root, ViewIds.tv_mobile_memorysize);
        tvStoragePercent = find(root, ViewIds.tv_use_ration);
        storageProgress = find(root, ViewIds.progress_circular);
        layoutVariantA = find(root, ViewIds.csl_version_a);
        layoutVariantB = find(root, ViewIds.csl_version_b);
        layoutBelowHotRecovery = find(root, ViewIds.tv_backup);
        layoutBelowBackup = find(root, ViewIds.tv_wx_other_data_recovery);
        itemType1 = find(root, ViewIds.iv_wx_chat_recovery);
        itemType2 = find(root, ViewIds.iv_wx_friend_recovery);
        itemType3 = find(root, ViewIds.iv_pic_recovery);
        itemType5 = find(root, ViewIds.iv_wx_fenshen);
        itemType6 = find(root, ViewIds.iv_wx_zhangdan);
        itemType7 = find(root, ViewIds.iv_wx_video);
        itemType8 = find(root, ViewIds.iv_wx_pic);
        itemType9 = find(root, ViewIds.tv_wx_clear);
        itemType10 = find(root, ViewIds.tv_pic_clear);
        itemType11 = find(root, ViewIds.tv_file_clear);
        itemType12 = find(root, ViewIds.tv_video_clear);
        itemType13 = find(root, ViewIds.tv_audio_clear);
        itemType14 = find(root, ViewIds.tv_other_wx_file);
        itemType15 = find(root, ViewIds.tv_other_ios);
        itemType16 = find(root, ViewIds.tv_other_file);
        itemType17 = find(root, ViewIds.tv_other_video);
        itemType18 = find(root, ViewIds.tv_other_audio);
        itemType19 = find(root, ViewIds.tv_qq_chat);
        itemType20 = find(root, ViewIds.tv_qq_friends);
        itemType21 = find(root, ViewIds.tv_qq_file);
        itemType22 = find(root, ViewIds.tv_qq_pic);
        itemType23 = find(root, ViewIds.tv_qq_video);
        itemType24 = find(root, ViewIds.tv_qq_audio);
        itemType30 = find(root, ViewIds.ll_qianyi);
        itemType31 = find(root, ViewIds.ll_daochu);
        altItemType3 = find(root, ViewIds.tv_pic_recovery_a);
        altItemType10 = find(root, ViewIds.tv_pic_clear_a);
        altItemType16 = find(root, ViewIds.tv_file_recovery_a);
        altItemType11 = find(root, ViewIds.tv_file_clear_a);
        altItemType17 = find(root, ViewIds.tv_video_recovery_a);
        altItemType12 = find(root, ViewIds.tv_video_clear_a);
        altItemType18 = find(root, ViewIds.tv_audio_recovery_a);
        altItemType13 = find(root, ViewIds.tv_audio_clear_a);
    }

    /**
     * Finds each view under the root; the first one missing is named in the exception.
     */
    public static HomeBinding bind(View view) {
        return new HomeBinding(view);
    }

    /**
     * T is inferred from the field being assigned, so the class check happens at that assignment
     * in the constructor. A view of the wrong class throws ClassCastException there, while a
     * missing one throws NullPointerException naming its resource.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewFinder.find(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
