/*
 * Drives the home screen fragment. It fills in device details (Android version, product name and
 * storage use), runs an image banner, and shows a rotating tip line fed by a "global_config"
 * broadcast. Every feature entry shares one click handler: the tapped view is kept in
 * selectedView, turned into an "x,y" code by buildClickCode, and passed to
 * RecoveryPresenter.loadOrderTypes. The answer arrives in onResponse, which may first play a GIF
 * dialog, then uses the still-stored selectedView to open a scanner activity, the customer-service
 * chat or VipActivity. A separate button opens a payment activity priced from the static
 * HomeActivity.globalConfig, and its result returns through onActivityResult. onResume re-reads
 * the saved login to show or hide the avatar.
 */
package app.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.yq.pay.paymode.UnlockWxIdRecovery2PayActivity;
import com.yq.pay.price.bean.PriceWrap;
import com.yq.pay.seller.SellerOrderBean;
import com.yq.retrive.entity.LoginEntity;
import com.yq.retrive.entity.VipQueryEntity;
import com.yq.retrive.helper.YoutuLoader;
import com.yq.retrive.ui.activity.audio_scan.AudioScannerActivity;
import com.yq.retrive.ui.activity.file_scan.FileScannerActivity;
import com.yq.retrive.ui.activity.home.HomeActivity;
import com.yq.retrive.ui.activity.pic_scan.PicScannerActivity;
import com.yq.retrive.ui.activity.video_scan.VideoScannerActivity;
import com.yq.retrive.ui.activity.vip.VipActivity;
import com.yq.retrive.view.GradientProgressView;
import com.yqtech.common.base.BaseFragment;

import app.binding.HomeBinding;
import dialog.GifDialogCallback;
import common.AppConfig;
import common.JsonUtils;
import detail.OrderDetailActivity;
import mvp.WeakProxyHolder;
import text.OrderTypeText;
import prefs.SpUtil;
import app.resources.AnimIds;
import app.resources.BannerImages;
import app.resources.LayoutIds;
import app.resources.StyleIds;
import app.resources.ViewIds;
import task.BaseTask;
import app.api.BuriedPointTracker;
import utils.DisplayUtils;
import ui.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Implements RecoveryView so RecoveryPresenter can deliver its lookup result to onResponse; all
 * navigation decisions stay in this fragment.
 */
public class HomeFragment2 extends BaseFragment implements RecoveryView {
    HomeBinding binding;

    /**
     * Circular gauge, set once in initView to the used-storage percentage.
     */
    private GradientProgressView progressView;
    /**
     * Created lazily by createPresenter. openTargetPage calls it on every mapped tap, so it must
     * exist before the first tap.
     */
    RecoveryPresenter presenter;
    /**
     * The entry tapped most recently. onResponse receives no view, so it, openScannerFor and
     * openVipPage read this field to know which entry started the lookup. A newer tap before the
     * answer arrives replaces it, and the answer is then applied to the newer entry.
     */
    private View selectedView;
    /**
     * Registered on the host activity in initData and unregistered in onDestroy. The same instance
     * is needed for unregisterReceiver to match the registration.
     */
    private BroadcastReceiver globalConfigReceiver;

    /**
     * Tappable entries that share one click listener. buildClickCode, openVipPage and
     * openScannerFor compare the tapped view against these fields by identity, so each must hold
     * the view found for it in initView.
     */
    public TextView otherWxFile;
    public TextView otherIos;
    public TextView otherFile;
    public TextView otherVideo;
    public TextView otherAudio;
    public TextView qqChat;
    public TextView qqFriends;
    public TextView qqFile;
    public TextView qqPic;
    public TextView qqVideo;
    public TextView qqAudio;
    public LinearLayoutCompat transferLayout;
    public LinearLayoutCompat exportLayout;
    /**
     * The A-suffixed entries map to the same codes, VIP parameters and scanners as their
     * counterparts without the suffix.
     */
    public TextView picRecoveryA;
    public TextView picClearA;
    public TextView fileRecoveryA;
    public TextView fileClearA;
    public TextView videoRecoveryA;
    public TextView videoClearA;
    public TextView audioRecoveryA;
    public TextView audioClearA;

    /**
     * The two layouts are switched together in initData and in the receiver, so exactly one of
     * them is visible after a config is applied.
     */
    public LinearLayoutCompat versionALayout;
    private ConstraintLayout versionBLayout;
    private Banner banner;

    /**
     * Made visible only for a logged-in VIP by refreshVipButton. Tapping it opens the
     * customer-service chat.
     */
    private ImageView userAvatar;
    /**
     * Goes straight to the pay page for order type 4 instead of through the presenter lookup.
     */
    private TextView idAddFriend;


    private TextView androidVersionText;
    private TextView modelText;
    private TextView useMemoryText;
    private TextView totalMemoryText;
    private TextView useRatioText;
    public TextView wxOtherDataRecovery;
    public TextView backupText;

    /**
     * Cycles through the comma-separated warmPrompt values taken from the global config.
     */
    private TextSwitcher tipSwitcher;
    public TextView wxChatRecovery;
    public TextView wxFriendRecovery;
    public TextView picRecovery;
    public TextView wxFenshen;
    public TextView wxZhangdan;
    public TextView wxVideo;
    public TextView wxPic;
    public TextView wxClear;
    public TextView picClear;
    public TextView fileClear;
    public TextView videoClear;
    public TextView audioClear;


    /**
     * Created on the thread that builds the fragment and carries the 5-second tip loop. onDestroy
     * clears it so no post runs after the fragment is gone.
     */
    Handler handler = new Handler();
    /**
     * Counts up without a reset. rotateTip reads it modulo tips.length, so the display wraps
     * around on its own.
     */
    private int tipIndex = 0;

    /**
     * Null until a global_config broadcast brings a non-empty warmPrompt. rotateTip returns early
     * while it is null.
     */
    String[] tips;


    @Override
    public WeakProxyHolder createPresenter() {

        if (presenter == null) {
            presenter = new RecoveryPresenter();
        }
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_home;
    }

    @Override
    public void initData() {
        // Service mode forces layout A here. A loaded global config, checked next, still overrides
        // this choice in either direction.
        if (AppConfig.isServiceMode()) {
            versionALayout.setVisibility(View.VISIBLE);
            versionBLayout.setVisibility(View.GONE);
        }
        if (HomeActivity.globalConfig != null && HomeActivity.globalConfig.getData() != null) {
            if ("".equals(HomeActivity.globalConfig.getData().switchAOrB)) {
                versionALayout.setVisibility(View.VISIBLE);
                versionBLayout.setVisibility(View.GONE);
            } else {
                versionALayout.setVisibility(View.GONE);
                versionBLayout.setVisibility(View.VISIBLE);
            }
        }

        // Runs on each global_config broadcast, after HomeActivity has stored the new config in
        // its static field, and applies the layout choice and the tip text from it.
        globalConfigReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("global_config")) {


                    // Repeats the A/B choice from initData because the config can arrive after the
                    // fragment has been set up.
                    if (HomeActivity.globalConfig != null && HomeActivity.globalConfig.getData() != null) {
                        if ("".equals(HomeActivity.globalConfig.getData().switchAOrB)) {
                            versionALayout.setVisibility(View.VISIBLE);
                            versionBLayout.setVisibility(View.GONE);
                        } else {
                            versionALayout.setVisibility(View.GONE);
                            versionBLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    // Tips are shown only when warmPrompt has text; otherwise the switcher is
                    // hidden.
                    if (HomeActivity.globalConfig != null && HomeActivity.globalConfig.getData() != null && !TextUtils.isEmpty(HomeActivity.globalConfig.getData().warmPrompt)) {
                        //显示，并且设置数据
                        tipSwitcher.setInAnimation(AnimationUtils.loadAnimation(getContext(), AnimIds.prompt_in));
                        tipSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getContext(), AnimIds.prompt_out));
                        // Splits the list on commas; for example "a,b,c" gives three tips shown in
                        // turn.
                        tips = HomeActivity.globalConfig.getData().warmPrompt.split(",");
                        // The factory builds the two TextViews the switcher alternates between,
                        // each with 16 dip text in a fixed colour.
                        tipSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                            @Override
                            public View makeView() {
                                TextView tv = new TextView(getActivity());
                                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                                tv.setTextColor(Color.parseColor("#222222"));
                                return tv;
                            }
                        });
                        tipSwitcher.setText(tips[0]);
                        tipSwitcher.setVisibility(View.VISIBLE);
                        //开始轮播
                        handler.removeCallbacksAndMessages(null);
                        rotateTip();
                    } else {
                        tipSwitcher.setVisibility(View.GONE);
                    }
                }

            }


        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("global_config");
        // On API 33 and above the receiver is registered with RECEIVER_NOT_EXPORTED, so only
        // broadcasts from this app reach it. Older versions have no such flag and use the plain
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(globalConfigReceiver, intentFilter,Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(globalConfigReceiver, intentFilter);
        }

        // When this channel check passes, the two items are re-anchored in their ConstraintLayout.
        // backupText moves below ll_hot_data_recovery and wxOtherDataRecovery below ll_backup,
        // which changes their vertical order.
        if (AppConfig.channel.equals("") || AppConfig.channel.equals("")) {
            ((ConstraintLayout.LayoutParams) backupText.getLayoutParams()).topToBottom = ViewIds.ll_hot_data_recovery;
            ((ConstraintLayout.LayoutParams) wxOtherDataRecovery.getLayoutParams()).topToBottom = ViewIds.ll_backup;
        }

    }

    /**
     * Advances to the next tip and reposts itself after 5000 ms. This forms an endless loop that
     * only handler.removeCallbacksAndMessages stops. For example, with 3 tips, tipIndex 4 shows
     * tips[4 % 3], which is tips[1].
     */
    private void rotateTip() {
        if (tips == null) return;
        tipIndex++;
        tipSwitcher.setText(tips[tipIndex % tips.length]);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rotateTip();
            }
        }, 5000); // 每5秒轮播一次
    }


    @Override
    public void initView() {
        binding = HomeBinding.bind(findView(ViewIds.csl_content));
        banner = (Banner) findView(ViewIds.iv_banner);
        // Called right after the banner is found, because initBanner changes the banner's layout
        // params and starts it.
        initBanner();
        userAvatar = (ImageView) findView(ViewIds.iv_user);
        wxOtherDataRecovery = (TextView) findView(ViewIds.tv_wx_other_data_recovery);
        versionALayout = (LinearLayoutCompat) findView(ViewIds.csl_version_a);
        versionBLayout = (ConstraintLayout) findView(ViewIds.csl_version_b);
        backupText = (TextView) findView(ViewIds.tv_backup);
        tipSwitcher = (TextSwitcher) findView(ViewIds.tv_gogngao);
        androidVersionText = (TextView) findView(ViewIds.tv_androidversion);
        androidVersionText.setText("");
        androidVersionText.setText("" + getAndroidVersionName());

        modelText = (TextView) findView(ViewIds.tv_mobile_xinghao);
        // Build.PRODUCT is the overall product name reported by the platform, which is not
        // necessarily the retail model name.
        modelText.setText("" + Build.PRODUCT);

        String storageInfo = getStorageInfo();
        // Index 0 holds available bytes, index 1 used bytes and index 2 total bytes, in the order
        // getStorageInfo joins them.
        String[] totalAndUsedSpace = storageInfo.split(",");

        useMemoryText = (TextView) findView(ViewIds.tv_use_memory);
        // Bytes are divided by 1024^3 to give GiB before formatting; for example, 51,539,607,552
        // used bytes become 48.0.
        useMemoryText.setText("" + String.format("", Double.valueOf(Long.valueOf(totalAndUsedSpace[1]) / (1024.0 * 1024 * 1024))) + "");

        totalMemoryText = (TextView) findView(ViewIds.tv_mobile_memorysize);
        totalMemoryText.setText("" + String.format("", Double.valueOf(Long.valueOf(totalAndUsedSpace[2]) / (1024.0 * 1024 * 1024))) + "");

        // The percentage is truncated, not rounded. 48 GiB used of 64 GiB gives 0.75 * 100 = 75,
        // and 47.9 of 64 gives 74.84, which becomes 74.
        int progress = (int) ((Long.valueOf(totalAndUsedSpace[1]) * 1.0 / (Long.valueOf(totalAndUsedSpace[2]) * 1.0)) * 100);
        useRatioText = (TextView) findView(ViewIds.tv_use_ration);
        useRatioText.setText("" + progress + "%");
        progressView = (GradientProgressView) findView(ViewIds.progress_circular);
        progressView.setProgress(progress);

        // One listener serves every feature entry. It stores the view first, because the later
        // response handling reads selectedView. It starts a lookup only when buildClickCode
        // returns a code, so taps on unmapped views do nothing.
        View.OnClickListener onclickMe = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectedView = view;

                String clickCode = buildClickCode(view);

                if (!TextUtils.isEmpty(clickCode)) {
                    openTargetPage(clickCode);
                }
            }
        };


        wxChatRecovery = (TextView) findView(ViewIds.iv_wx_chat_recovery);
        wxFriendRecovery = (TextView) findView(ViewIds.iv_wx_friend_recovery);
        picRecovery = (TextView) findView(ViewIds.iv_pic_recovery);
        wxChatRecovery.setOnClickListener(onclickMe);
        wxFriendRecovery.setOnClickListener(onclickMe);
        picRecovery.setOnClickListener(onclickMe);

        wxFenshen = (TextView) findView(ViewIds.iv_wx_fenshen);
        wxZhangdan = (TextView) findView(ViewIds.iv_wx_zhangdan);
        wxVideo = (TextView) findView(ViewIds.iv_wx_video);
        wxPic = (TextView) findView(ViewIds.iv_wx_pic);
        wxFenshen.setOnClickListener(onclickMe);
        wxZhangdan.setOnClickListener(onclickMe);
        wxVideo.setOnClickListener(onclickMe);
        wxPic.setOnClickListener(onclickMe);

        wxClear = (TextView) findView(ViewIds.tv_wx_clear);
        picClear = (TextView) findView(ViewIds.tv_pic_clear);
        fileClear = (TextView) findView(ViewIds.tv_file_clear);
        videoClear = (TextView) findView(ViewIds.tv_video_clear);
        audioClear = (TextView) findView(ViewIds.tv_audio_clear);
        wxClear.setOnClickListener(onclickMe);
        picClear.setOnClickListener(onclickMe);
        fileClear.setOnClickListener(onclickMe);
        videoClear.setOnClickListener(onclickMe);
        audioClear.setOnClickListener(onclickMe);

        otherWxFile = (TextView) findView(ViewIds.tv_other_wx_file);
        otherIos = (TextView) findView(ViewIds.tv_other_ios);
        otherFile = (TextView) findView(ViewIds.tv_other_file);
        otherVideo = (TextView) findView(ViewIds.tv_other_video);
        otherAudio = (TextView) findView(ViewIds.tv_other_audio);
        otherWxFile.setOnClickListener(onclickMe);
        otherIos.setOnClickListener(onclickMe);
        otherFile.setOnClickListener(onclickMe);
        otherVideo.setOnClickListener(onclickMe);
        otherAudio.setOnClickListener(onclickMe);

        qqChat = (TextView) findView(ViewIds.tv_qq_chat);
        qqFriends = (TextView) findView(ViewIds.tv_qq_friends);
        qqFile = (TextView) findView(ViewIds.tv_qq_file);
        qqPic = (TextView) findView(ViewIds.tv_qq_pic);
        qqVideo = (TextView) findView(ViewIds.tv_qq_video);
        qqAudio = (TextView) findView(ViewIds.tv_qq_audio);

        // These two layouts map to codes 30 and 31. Unlike the text entries, they send no tracking
        // event when tapped.
        transferLayout = (LinearLayoutCompat) findView(ViewIds.ll_qianyi);
        exportLayout = (LinearLayoutCompat) findView(ViewIds.ll_daochu);

        qqChat.setOnClickListener(onclickMe);
        qqFriends.setOnClickListener(onclickMe);
        qqFile.setOnClickListener(onclickMe);
        qqPic.setOnClickListener(onclickMe);
        qqVideo.setOnClickListener(onclickMe);
        qqAudio.setOnClickListener(onclickMe);
        transferLayout.setOnClickListener(onclickMe);
        exportLayout.setOnClickListener(onclickMe);

        // The A variants share the same listener and resolve to their counterparts' codes in
        // buildClickCode.
        picRecoveryA = (TextView) findView(ViewIds.tv_pic_recovery_a);
        picClearA = (TextView) findView(ViewIds.tv_pic_clear_a);
        fileRecoveryA = (TextView) findView(ViewIds.tv_file_recovery_a);
        fileClearA = (TextView) findView(ViewIds.tv_file_clear_a);
        videoRecoveryA = (TextView) findView(ViewIds.tv_video_recovery_a);
        videoClearA = (TextView) findView(ViewIds.tv_video_clear_a);
        audioRecoveryA = (TextView) findView(ViewIds.tv_audio_recovery_a);
        audioClearA = (TextView) findView(ViewIds.tv_audio_clear_a);
        picRecoveryA.setOnClickListener(onclickMe);
        picClearA.setOnClickListener(onclickMe);
        fileRecoveryA.setOnClickListener(onclickMe);
        fileClearA.setOnClickListener(onclickMe);
        videoRecoveryA.setOnClickListener(onclickMe);
        videoClearA.setOnClickListener(onclickMe);
        audioRecoveryA.setOnClickListener(onclickMe);
        audioClearA.setOnClickListener(onclickMe);

        idAddFriend = (TextView) findView(ViewIds.iv_id_add_friend);
        // This entry skips the presenter lookup, opens the pay page directly and then records a
        // tracking event.
        idAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPayPage();
                BuriedPointTracker.trackButtonClick(getContext(), "");

            }
        });

    }

    /**
     * Configures the banner with three local images, 3-second auto-play and a height computed from
     * the screen width, then starts it.
     */
    private void initBanner() {
        banner.setBannerStyle(1);
        banner.setImageLoader(new YoutuLoader());
        //设置轮播图片
        List<Integer> images = new ArrayList<>(3);
        images.add(BannerImages.banner_1);
        images.add(BannerImages.banner_2);
        images.add(BannerImages.banner_3);
        banner.setImages(images);

        //设置轮播样式
        banner.setBannerAnimation(Transformer.Default);

        //设置轮播时间间隔
        banner.setDelayTime(3 * 1000);

        //设置是否为自动轮播
        banner.isAutoPlay(true);
        // Keeps a 1029:450 proportion over the screen width minus 16 dp on each side. For example,
        // 1080 px width at density 3 gives (1080 - 96) / 1029 * 450 ≈ 430.3, truncated to 430 px.
        int height = (int) ((DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dpToPx(getContext(), 16 * 2))* 1.0f / 1029 * 450);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.height = height;
        // The height is written into the existing params object before start, so the banner's
        // first layout already uses it.
        banner.start();

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        final ViewTreeObserver viewTreeObserver = banner.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                banner.getHeight();
            }
        });
    }

    /**
     * Starts the presenter lookup for the code; its result comes back through onResponse.
     */
    private void openTargetPage(String clickCode) {
        presenter.loadOrderTypes(getContext(), clickCode);
    }

    /**
     * Maps a tapped view to a "first,second" code whose numbers match vipFrom and orderType in
     * openVipPage; for example, wxClear gives "9,25". Every if runs and compares by identity, and
     * each field appears in one branch per block, so a view gets at most one code. The A variants
     * repeat codes. Unmapped views get an empty result and the tap is dropped. Every mapped entry
     * except transferLayout and exportLayout also sends a tracking event.
     */
    private String buildClickCode(View v) {

        String clickCode = "";
        if (v == wxChatRecovery) {
            clickCode = 1 + "," + 27;
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == wxFriendRecovery) {
            clickCode = 2 + "," + 27;
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == wxFenshen) {
            clickCode = 5 + "," + 27;
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == wxZhangdan) {
            clickCode = 6 + "," + 27;
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == wxVideo) {
            clickCode = 7 + "," + 27;
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == wxPic) {
            clickCode = 8 + "," + 27;
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == wxClear) {
            clickCode = 9 + "," + 25;
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == otherWxFile) {
            clickCode = 14 + "," + 27;
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == otherIos) {
            clickCode = 15 + "," + 28;
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == qqChat) {
            clickCode = 19 + "," + 27;
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == qqFriends) {
            clickCode = 20 + "," + 27;
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == qqFile) {
            clickCode = 21 + "," + 27;
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == qqPic) {
            clickCode = 22 + "," + 27;
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == qqVideo) {
            clickCode = 23 + "," + 27;
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == qqAudio) {
            clickCode = 24 + "," + 27;
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == transferLayout) {
            clickCode = 30 + "," + 32;
        }
        if (v == exportLayout) {
            clickCode = 31 + "," + 32;
        }

        {
            // The bare braces only group branches and do not change control flow; these checks run
            // after the ones above.
            if (v == picClear) {
                clickCode = 10 + "," + 26;
                BuriedPointTracker.trackButtonClick(getContext(), "");
            }
            if (v == fileClear) {
                clickCode = 11 + "," + 26;
                BuriedPointTracker.trackButtonClick(getContext(), "");
            }
            if (v == videoClear) {
                clickCode = 12 + "," + 26;
                BuriedPointTracker.trackButtonClick(getContext(), "");
            }
            if (v == audioClear) {
                clickCode = 13 + "," + 26;
                BuriedPointTracker.trackButtonClick(getContext(), "");
            }
            if (v == picRecovery) {
                clickCode = 3 + "," + 27;
                BuriedPointTracker.trackButtonClick(getContext(), "");
            }
            if (v == otherFile) {
                clickCode = 16 + "," + 27;
                BuriedPointTracker.trackButtonClick(getContext(), "");
            }
            if (v == otherVideo) {
                clickCode = 17 + "," + 27;
                BuriedPointTracker.trackButtonClick(getContext(), "");
            }
            if (v == otherAudio) {
                clickCode = 18 + "," + 27;
                BuriedPointTracker.trackButtonClick(getContext(), "");
            }
        }

        {
            // The A variants reuse their counterparts' codes; for example, picRecoveryA and
            // picRecovery both give "3,27" and so lead to the same lookup.
            if (v == picRecoveryA) {
                clickCode = 3 + "," + 27;
                BuriedPointTracker.trackButtonClick(getContext(), "");
            }
            if (v == picClearA) {
                clickCode = 10 + "," + 26;
                BuriedPointTracker.trackButtonClick(getContext(), "");
            }
            if (v == fileRecoveryA) {
                clickCode = 16 + "," + 27;
                BuriedPointTracker.trackButtonClick(getContext(), "");
            }
            if (v == fileClearA) {
                clickCode = 11 + "," + 26;
                BuriedPointTracker.trackButtonClick(getContext(), "");
            }
            if (v == videoRecoveryA) {
                clickCode = 17 + "," + 27;
                BuriedPointTracker.trackButtonClick(getContext(), "");
            }
            if (v == videoClearA) {
                clickCode = 12 + "," + 26;
                BuriedPointTracker.trackButtonClick(getContext(), "");
            }
            if (v == audioRecoveryA) {
                clickCode = 18 + "," + 27;
                BuriedPointTracker.trackButtonClick(getContext(), "");
            }
            if (v == audioClearA) {
                clickCode = 13 + "," + 26;
                BuriedPointTracker.trackButtonClick(getContext(), "");
            }
        }
        return clickCode;
    }


    /**
     * Shows the avatar only for a stored login whose entity reports VIP, and binds its click to
     * the customer-service chat; in every other case the avatar is hidden.
     */
    private void refreshVipButton() {
        LoginEntity loginEntity = null;
        // Login info is read only when SpUtil reports a login. A null parse result leaves
        // loginEntity null and hides the avatar.
        if (SpUtil.isLoggedIn(getContext())) {
            String json = SpUtil.getString(getContext(), "KEY_LOGIN_INFO");
            loginEntity = JsonUtils.fromJson(json, LoginEntity.class);
        }

        if (loginEntity != null && loginEntity.isVip()) {
            userAvatar.setVisibility(View.VISIBLE);
            // Copied into a final local because loginEntity is reassigned above and the anonymous
            // listener can only capture final or effectively final locals. The listener keeps the
            // entity that was read on this resume.
            final LoginEntity savedEntity = loginEntity;
            userAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String orderIds = savedEntity.paySucOrderIds;
                    String account = SpUtil.getUserId(getActivity());
                    // The first argument is an MD5 hex string of the account joined to the
                    // formatted pkgId. A null or empty paySucOrderIds is passed on as an empty
                    // string.
                    openCustomerService(com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(account) + String.format("",  AppConfig.pkgId),
                            "" + (TextUtils.isEmpty(orderIds) ? "" : orderIds), account);

                    BuriedPointTracker.trackButtonClick(getContext(), "");
                    Log.e("tag", "" + orderIds);
                }
            });
        } else {
            userAvatar.setVisibility(View.GONE);
        }

    }

    /**
     * Puts the mobile and the order ids into a one-entry JSON array under the key desc and
     * attaches it, with the user id, to a YSFUserInfo. The service screen opens only after
     * Unicorn.setUserInfo reports success; failures and exceptions are only logged, so the user
     * sees nothing.
     */
    private void openCustomerService(String mobile, String orderIds, String account) {
        String desc = "";
        if (!TextUtils.isEmpty(mobile)) {
            // The mobile and its trailing comma are added only when mobile has text; orderIds is
            // always appended after them.
            desc += ("" + mobile + ",");
        }
        desc += orderIds;
        YSFUserInfo userInfo = new YSFUserInfo();
        //未传账号时使用本地保存的用户标识
        if (TextUtils.isEmpty(account)) {
            userInfo.userId = SpUtil.getUserId(getContext());
        } else {
            userInfo.userId = account;
        }

        userInfo.authToken = "auth-token-from-user-server";
        // fastjson builds the object so that the desc value is escaped as JSON. The surrounding
        // brackets make the payload a one-element array holding that object.
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("index", 0);
        object.put("key", "desc");
        object.put("label", "");
        object.put("value", desc.toString());
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append(object.toJSONString());
        sb.append("]");
        Log.e("tag", "desc=" + sb.toString());
        userInfo.data = (sb.toString());
        Unicorn.setUserInfo(userInfo, new RequestCallback() {
            //设置成功后打开客服会话界面
            @Override
            public void onSuccess(Object o) {
                ConsultSource source = new ConsultSource("", "", "");

                Unicorn.openServiceActivity(getContext(),
                        "",
                        source
                );
            }

            @Override
            public void onFailed(int i) {
                Log.e("tag", "errorCode=" + i);
            }

            @Override
            public void onException(Throwable throwable) {
                Log.e("tag", "throwable=" + throwable.getMessage());
            }
        });
    }


    /**
     * Looks up the price entry for order type 4 in the global config and packs it with the
     * pay-method switches into a bundle. It then starts the pay activity for request 1000. Without
     * a config or a price list it shows a toast and returns before building anything.
     */
    private void openPayPage() {
        int orderType = 4;

        float price = 0.01f;
        int priceId = 0;
        String ps = "";
        float discount = -1;
        if (HomeActivity.globalConfig == null || HomeActivity.globalConfig.getData() == null || HomeActivity.globalConfig.getData().priceList == null) {
            ToastUtil.show(getContext(), "");
            return;
        }
        // Takes the first entry whose order type is 4. With no match, price stays 0.01, priceId
        // stays 0, discount stays -1 and ps keeps its initial value.
        for (int i = 0; i < HomeActivity.globalConfig.getData().priceList.size(); i++) {
            PriceWrap.PriceBean obj = HomeActivity.globalConfig.getData().priceList.get(i);
            if (obj.getOrderType() == orderType) {
                price = obj.getPrice();
                priceId = obj.getId();
                ps = obj.getDescr();
                discount = obj.getDiscount();
                break;
            }
        }
        // Floors the price at 0.01, so a zero or negative configured price never reaches the
        // order; for example, a configured 0 becomes 0.01.
        if (price <= 0) {
            price = 0.01f;
        }

        String orderName = OrderTypeText.INSTANCE.getTypeName(orderType);
        Intent intent = new Intent(getContext(), UnlockWxIdRecovery2PayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_PS", ps);
        bundle.putInt("order_type", orderType);
        bundle.putInt("KEY_PRICE_ID", priceId);
        // The alipayapp and alipayscan switches are numeric strings from payWaySwitch and count as
        // 0 when blank. The two wx switches are always sent as 0.
        bundle.putInt("KEY_ALIPAY", TextUtils.isEmpty(HomeActivity.globalConfig.getData().payWaySwitch.alipayapp) ? 0 : Integer.valueOf(HomeActivity.globalConfig.getData().payWaySwitch.alipayapp));
        bundle.putInt("KEY_ALISCANPAY", TextUtils.isEmpty(HomeActivity.globalConfig.getData().payWaySwitch.alipayscan) ? 0 : Integer.valueOf(HomeActivity.globalConfig.getData().payWaySwitch.alipayscan));
        bundle.putInt("KEY_WXPAY", 0);
        bundle.putInt("KEY_WXSCANPAY", 0);
        bundle.putInt("KEY_YOUHUI_POP_COUNT", HomeActivity.globalConfig.getData().payRetentionPopoverNum);
        bundle.putFloat("", discount);
        // The action names are derived from the order name, so a name N gives "aliaction_N" and
        // "wxaction_N".
        SellerOrderBean orderBean = new SellerOrderBean();
        orderBean.name = orderName;
        orderBean.price = "" + price;
        orderBean.aliaction = "aliaction_" + orderBean.name;
        orderBean.wxaction = "wxaction_" + orderBean.name;
        bundle.putSerializable("KEY_GOODS", orderBean);
        intent.putExtra("bundle", bundle);


        //支付结果
        startActivityForResult(intent, 1000);


        // Both tasks are set on the pay activity class after it is launched. The state task sends
        // a tracking event only when state is 1 or 5; the event task sends one each time it runs.
        UnlockWxIdRecovery2PayActivity.setPayStateTask(new BaseTask() {
            @Override
            public void run() {
                if (state == 1) {
                    BuriedPointTracker.trackButtonClick(HomeFragment2.this.getContext(), "");
                }
                if (state == 5) {
                    BuriedPointTracker.trackButtonClick(HomeFragment2.this.getContext(), "");
                }
            }
        });
        UnlockWxIdRecovery2PayActivity.setPayEventTask(new BaseTask() {
            @Override
            public void run() {
                BuriedPointTracker.trackButtonClick(HomeFragment2.this.getContext(), "");
            }
        });
    }

    /**
     * Picks vipFrom and orderType for the tapped entry, using the same number pairs buildClickCode
     * emits. It then starts VipActivity with them, the price id, order id, status and request code
     * 1002 as extras. A view that matches nothing leaves vipFrom and orderType at 0 and the three
     * strings null.
     */
    private void openVipPage(View clickTarget) {
        Intent intent = new Intent(getContext(), VipActivity.class);
        int vipFrom = 0;
        String selectPriceId = null;
        String orderId = null;
        String orderStatus = null;
        int orderType = 0;

        if (clickTarget == wxChatRecovery) {
            vipFrom = 1;
            orderType = 27;
            selectPriceId = "";
            orderId = "";
            orderStatus = "";
        }
        if (clickTarget == wxFriendRecovery) {
            vipFrom = 2;
            orderType = 27;
            selectPriceId = "";
            orderId = "";
            orderStatus = "";
        }
        if (clickTarget == picRecovery) {
            vipFrom = 3;
            orderType = 27;
            selectPriceId = "";
            orderId = "";
            orderStatus = "";
        }
        if (clickTarget == wxFenshen) {
            vipFrom = 5;
            orderType = 27;
            selectPriceId = "";
            orderId = "";
            orderStatus = "";
        }
        if (clickTarget == wxZhangdan) {
            vipFrom = 6;
            orderType = 27;
            selectPriceId = "";
            orderId = "";
            orderStatus = "";
        }
        if (clickTarget == wxVideo) {
            vipFrom = 7;
            orderType = 27;
            selectPriceId = "";
            orderId = "";
            orderStatus = "";
        }
        if (clickTarget == wxPic) {
            vipFrom = 8;
            orderType = 27;
            selectPriceId = "";
            orderId = "";
            orderStatus = "";
        }
        if (clickTarget == wxClear) {
            vipFrom = 9;
            orderType = 25;
            selectPriceId = "";
            orderId = "";
            orderStatus = "";
        }
        if (clickTarget == picClear) {
            vipFrom = 10;
            orderType = 26;
            selectPriceId = "";
            orderId = "";
            orderStatus = "";
        }
        if (clickTarget == fileClear) {
            vipFrom = 11;
            orderType = 26;
            selectPriceId = "";
            orderId = "";
            orderStatus = "";
        }
        if (clickTarget == videoClear) {
            vipFrom = 12;
            orderType = 26;
            selectPriceId = "";
            orderId = "";
            orderStatus = "";
        }
        if (clickTarget == audioClear) {
            vipFrom = 13;
            orderType = 26;
            selectPriceId = "";
            orderId = "";
            orderStatus = "";
        }
        if (clickTarget == otherWxFile) {
            vipFrom = 14;
            orderType = 27;
            selectPriceId = "";
            orderId = "";
            orderStatus = "";
        }
        if (clickTarget == otherIos) {
            vipFrom = 15;
            orderType = 28;
            selectPriceId = "";
            orderId = "";
            orderStatus = "";
        }
        if (clickTarget == otherFile) {
            vipFrom = 16;
            orderType = 27;
            selectPriceId = "";
            orderId = "";
            orderStatus = "";
        }
        if (clickTarget == otherVideo) {
            vipFrom = 17;
            orderType = 27;
            selectPriceId = "";
            orderId = "";
            orderStatus = "";
        }
        if (clickTarget == otherAudio) {
            vipFrom = 18;
            orderType = 27;
            selectPriceId = "";
            orderId = "";
            orderStatus = "";
        }
        if (clickTarget == qqChat) {
            vipFrom = 19;
            orderType = 27;
            selectPriceId = "";
            orderId = "";
            orderStatus = "";
        }
        if (clickTarget == qqFriends) {
            vipFrom = 20;
            orderType = 27;
            selectPriceId = "";
            orderId = "";
            orderStatus = "";
        }
        if (clickTarget == qqFile) {
            vipFrom = 21;
            orderType = 27;
            selectPriceId = "";
            orderId = "";
            orderStatus = "";
        }
        if (clickTarget == qqPic) {
            vipFrom = 22;
            orderType = 27;
            selectPriceId = "";
            orderId = "";
            orderStatus = "";
        }
        if (clickTarget == qqVideo) {
            vipFrom = 23;
            orderType = 27;
            selectPriceId = "";
            orderId = "";
            orderStatus = "";
        }
        if (clickTarget == qqAudio) {
            vipFrom = 24;
            orderType = 27;
            selectPriceId = "";
            orderId = "";
            orderStatus = "";
        }
        // For transferLayout and exportLayout the price id, order id and status stay null; every
        // other match sets all three.
        if (clickTarget == transferLayout) {
            vipFrom = 30;
            orderType = 32;
        }
        if (clickTarget == exportLayout) {
            vipFrom = 31;
            orderType = 32;
        }

        {
            if (clickTarget == picRecoveryA) {
                vipFrom = 3;
                orderType = 27;
                selectPriceId = "";
                orderId = "";
                orderStatus = "";
            }
            if (clickTarget == picClearA) {
                vipFrom = 10;
                orderType = 26;
                selectPriceId = "";
                orderId = "";
                orderStatus = "";
            }
            if (clickTarget == fileRecoveryA) {
                vipFrom = 16;
                orderType = 27;
                selectPriceId = "";
                orderId = "";
                orderStatus = "";
            }
            if (clickTarget == fileClearA) {
                vipFrom = 11;
                orderType = 26;
                selectPriceId = "";
                orderId = "";
                orderStatus = "";
            }
            if (clickTarget == videoRecoveryA) {
                vipFrom = 17;
                orderType = 27;
                selectPriceId = "";
                orderId = "";
                orderStatus = "";
            }
            if (clickTarget == videoClearA) {
                vipFrom = 12;
                orderType = 26;
                selectPriceId = "";
                orderId = "";
                orderStatus = "";
            }
            if (clickTarget == audioRecoveryA) {
                vipFrom = 18;
                orderType = 27;
                selectPriceId = "";
                orderId = "";
                orderStatus = "";
            }
            if (clickTarget == audioClearA) {
                vipFrom = 13;
                orderType = 26;
                selectPriceId = "";
                orderId = "";
                orderStatus = "";
            }
        }


        // The extra keys come from VipActivity's companion, so the receiving side reads the same
        // names.
        intent.putExtra(VipActivity.Companion.getKeyVipFrom(), vipFrom);
        intent.putExtra(VipActivity.Companion.getKeyOrderType(), orderType);
        intent.putExtra(VipActivity.Companion.getKeySelectPriceId(), selectPriceId);
        intent.putExtra(VipActivity.Companion.getKeyOrderId(), orderId);
        intent.putExtra(VipActivity.Companion.getKeyOrderStatus(), orderStatus);
        intent.putExtra(VipActivity.Companion.getKeyRequestCode(), 1002);
        startActivity(intent);
    }


    /**
     * Reads the file system that holds the external storage directory through StatFs. It returns
     * "available,used,total" in bytes, where used = total - available; for example, a 64 GiB total
     * with 16 GiB available gives 48 GiB used. The block-count figures go only to the log.
     */
    public String getStorageInfo() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());

        long blockSize = stat.getBlockSize();

        long totalBlocks = stat.getBlockCount();
        long availableBlocks = stat.getAvailableBlocks();
        long freeBlocks = stat.getFreeBlocks();

        long total = stat.getTotalBytes();
        long availableSize = stat.getAvailableBytes();

        Log.d("statfs", "total = " + formatSize(total));
        Log.d("statfs", "availableSize = " + formatSize(availableSize));

        Log.d("statfs", "total = " + formatSize(totalBlocks * blockSize));
        Log.d("statfs", "available = " + formatSize(availableBlocks * blockSize));
        Log.d("statfs", "free = " + formatSize(freeBlocks * blockSize));

        // Available bytes count only blocks usable by apps, so used here also includes free blocks
        // reserved for the system.
        return availableSize + "," + (total - availableSize) + "," + total;

    }

    /**
     * One entry for each division by 1024 that formatSize applies; indexes run from 0 to 4.
     */
    private String[] sizeUnits = {"", "", "", "", ""};

    /**
     * Divides by 1024 while the value is above 1024, at most four times, and picks the unit by
     * step count. For example, 5,368,709,120 becomes 5,242,880, then 5120, then 5, at index 3.
     */
    private String formatSize(float size) {
        int index = 0;
        while (size > 1024 && index < 4) {
            size /= 1024;
            index++;
        }
        return String.format(Locale.getDefault(), "", size, sizeUnits[index]);
    }

    /**
     * Turns SDK_INT into a release name by checking from the newest level down, so the first
     * matching branch wins.
     */
    private String getAndroidVersionName() {
        // Above API 33 the name is derived as SDK_INT - 20; for example, 34 gives "14.0" and 35
        // gives "15.0". Below API 23 the final fallback is returned.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            return (Build.VERSION.SDK_INT - 20) + ".0";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return "13.0";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return "12.0";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return "11.0";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "10.0";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return "9.0";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            return "8.1";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return "8.0";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            return "7.1";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return "7.0";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return "6.0";
        } else {
            return "";
        }
    }


    /**
     * Chooses the scanner activity and its mode for the entry in selectedView and starts it.
     * Entries with no scanner fall through to customer service or the VIP page.
     */
    private void openScannerFor(VipQueryEntity vipQueryEntity) {
        Intent intent = null;
        // Each check compares selectedView by identity, and each entry appears in only one check,
        // so at most one intent is built.
        if (selectedView == picClear || selectedView == picClearA) {
            intent = new Intent(getContext(), PicScannerActivity.class);
            intent.putExtra(PicScannerActivity.Companion.getModeExtraKey(), "");
        }
        if (selectedView == picRecoveryA || selectedView == picRecovery) {
            intent = new Intent(getContext(), PicScannerActivity.class);
            intent.putExtra(PicScannerActivity.Companion.getModeExtraKey(), "");
        }
        if (selectedView == videoClear || selectedView == videoClearA) {
            intent = new Intent(getContext(), VideoScannerActivity.class);
            intent.putExtra(VideoScannerActivity.Companion.getKEY_MODE(), "");

        }
        if (selectedView == videoRecoveryA || selectedView == otherVideo) {
            intent = new Intent(getContext(), VideoScannerActivity.class);
            intent.putExtra(VideoScannerActivity.Companion.getKEY_MODE(), "");
        }
        if (selectedView == audioClear || selectedView == audioClearA || selectedView == otherAudio) {
            intent = new Intent(getContext(), AudioScannerActivity.class);
            intent.putExtra(AudioScannerActivity.Companion.getEXTRA_MODE(), "");
        }

        if (selectedView == audioRecoveryA) {
            intent = new Intent(getContext(), AudioScannerActivity.class);
            intent.putExtra(AudioScannerActivity.Companion.getEXTRA_MODE(), "");
        }

        if (selectedView == fileClear || selectedView == fileClearA) {
            intent = new Intent(getContext(), FileScannerActivity.class);
            intent.putExtra(FileScannerActivity.Companion.getModeKey(), "");
        }
        if (selectedView == otherFile || selectedView == fileRecoveryA || selectedView == otherWxFile||selectedView == qqFile) {
            intent = new Intent(getContext(), FileScannerActivity.class);
            intent.putExtra(FileScannerActivity.Companion.getModeKey(), "");
        }

        if (selectedView == wxVideo || selectedView == qqVideo) {
            intent = new Intent(getContext(), VideoScannerActivity.class);
            intent.putExtra(VideoScannerActivity.Companion.getKEY_MODE(), "");
        }

        if (selectedView == wxPic || selectedView == qqPic) {
            intent = new Intent(getContext(), PicScannerActivity.class);
            intent.putExtra(PicScannerActivity.Companion.getModeExtraKey(), "");
        }

        if (selectedView == qqAudio) {
            intent = new Intent(getContext(), AudioScannerActivity.class);
            intent.putExtra(AudioScannerActivity.Companion.getEXTRA_MODE(), "");
        }

        // Entries with no scanner here, such as wxChatRecovery, qqChat, otherIos or
        // transferLayout, end with a null intent and take the fallback below.
        if (intent != null) {
            startActivity(intent);
        } else {
            // In service mode the chat is opened with the mobile from the response. When that
            // mobile is blank, the MD5 of the account joined to pkgId is used instead. Outside
            // service mode the VIP page opens.
            if (AppConfig.isServiceMode()) {
                String account = SpUtil.getUserId(getActivity());
                if (vipQueryEntity == null || TextUtils.isEmpty(vipQueryEntity.mobile)) {
                    openCustomerService(com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(account) + String.format("",  AppConfig.pkgId), vipQueryEntity.orderIds, account);
                } else {
                    openCustomerService(vipQueryEntity.mobile, vipQueryEntity.orderIds, account);
                }
            } else {
                openVipPage(selectedView);
            }
        }
    }

    @Override
    public void onResponse(int code, String data) {
        if (code == 1) {
            VipQueryEntity vipQueryEntity = JsonUtils.fromJson(data, VipQueryEntity.class);

            // When the config has an HfGif URL, the GIF dialog plays first and the VIP decision
            // waits for its callback. The return stops the same decision from also running right
            // away below.
            if (HomeActivity.globalConfig != null && HomeActivity.globalConfig.getData() != null && !HomeActivity.globalConfig.getData().HfGif.isEmpty()) {
                showGifDialog(new GifDialogCallback() {
                    @Override
                    public void onLoadFailed() {
                        System.out.println("");
                        onFinished();
                    }

                    @Override
                    public void onFinished() {
                        if (vipQueryEntity.isVip) {
                            openScannerFor(vipQueryEntity);
                        } else {
                            openVipPage(selectedView);
                        }
                    }
                });
                return;
            }

            if (vipQueryEntity.isVip) {
                openScannerFor(vipQueryEntity);
            } else {
                openVipPage(selectedView);
            }
        } else {
            ToastUtil.show(getContext(), code + "," + data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            int result = data.getIntExtra("result", 1);
            if (result == 0) {
                if (HomeActivity.globalConfig == null || HomeActivity.globalConfig.getData() == null || !Objects.equals(HomeActivity.globalConfig.getData().hfDetail, "1")) {
                    return;
                }
                long orderId = data.getLongExtra("KEY_ORDER_ID", 0);
                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                intent.putExtra("", orderId);
                startActivity(intent);
            }
        }
    }


    /**
     * Shows a dialog and loads the HfGif URL into it with Glide; callers check that the config
     * holds it. When the GIF is ready, the dialog stays up for 2000 ms before it is dismissed and
     * onFinished is called. The isShowing check means this callback runs at most once, and not
     * after the dialog was closed some other way. On a load failure the dialog closes at once and
     * onLoadFailed is called.
     */
    public void showGifDialog(GifDialogCallback callback) {
        final Dialog dialog = new Dialog(getContext(), StyleIds.CustomDialog);
        dialog.setContentView(LayoutIds.dialog_gif);

        ImageView gifImageView = dialog.findViewById(ViewIds.gif_view);


        Glide.with(getContext())
                .asGif()
                .load(HomeActivity.globalConfig.getData().HfGif)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                                callback.onFinished();
                            }
                        }, 2000);
                        // Returning false lets Glide go on to put the drawable into the view.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        dialog.dismiss();
                        callback.onLoadFailed();
                        return false;
                    }
                })
                .into(gifImageView);
        dialog.show();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(globalConfigReceiver);

        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshVipButton();
    }
}
