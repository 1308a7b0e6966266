/*
 * Runs the home screen: initView binds the views, fills in an image banner, the Android version,
 * the product name and storage usage, and wires every item view to one click listener. A click
 * stores the view in clickedView, buildItemCode turns it into a "type,orderType" pair, and
 * requestOrderTypes passes that pair to HomePresenter. The reply is handled in onResponse, which
 * may first play a GIF dialog. It then calls handleQueryResult for VIP users, which opens a
 * scanner, customer service or the VIP page, and openVipPage for everyone else. initData registers
 * a "global_config" receiver that switches between two layout variants and starts a rotating
 * prompt line; onDestroy releases both. A separate unlock button starts a payment page for order
 * type 4, and onActivityResult handles that page's result.
 */
package app.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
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
import com.yqtech.common.base.BaseFragment;

import app.api.BuriedPointTracker;
import app.binding.HomeBinding;
import app.resources.AnimIds;
import app.resources.BannerImages;
import app.resources.LayoutIds;
import app.resources.StyleIds;
import app.resources.ViewIds;

import dialog.GifDialogCallback;
import detail.OrderDetailActivity;
import mvp.WeakProxyHolder;
import utils.DisplayUtils;
import ui.ToastUtil;
import prefs.SpUtil;
import common.AppConfig;
import common.JsonUtils;
import presenter.HomePresenter;
import text.OrderTypeText;
import task.BaseTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Several callbacks share state through fields. clickedView and pendingType are written on a click
 * and read when the reply arrives, so a second click before the first reply changes what that
 * reply acts on.
 */
public class HomeFragment extends BaseFragment implements RecoveryView {

    /**
     * Created lazily by createPresenter. requestOrderTypes dereferences it, so it must exist
     * before the first click is handled.
     */
    public HomePresenter presenter;
    /**
     * Registered on the host activity in initData and unregistered in onDestroy. The two calls
     * must stay paired.
     */
    public BroadcastReceiver configReceiver;
    /**
     * A Handler built with no arguments binds to the looper of the thread that constructs the
     * fragment. It carries only rotateWarmPrompt's delayed posts, and onDestroy clears all of
     * them.
     */
    public Handler handler = new Handler();
    /**
     * Filled by splitting the config's warmPrompt on commas when the broadcast arrives. It stays
     * null until then, and rotateWarmPrompt does nothing while it is null.
     */
    public String[] warmPrompts;
    /**
     * Counts rotations and is never reset. The visible prompt is promptIndex % warmPrompts.length,
     * so a later broadcast with a new list continues from the old count.
     */
    public int promptIndex = 0;
    /** 30、31 两个入口不弹出动图 */
    public int pendingType;
    /**
     * The view behind the request that is in flight. handleQueryResult and openVipPage compare it
     * against the binding's item views to decide where to go.
     */
    public View clickedView;

    /**
     * Null until initView binds it. Almost every other method dereferences it, so initView must
     * run before them.
     */
    public HomeBinding binding;

    /**
     * Five entries, so formatSize can climb at most four steps of 1024. Any larger size stays at
     * the last label.
     */
    public String[] unitLabels = {"", "", "", "", ""};

    /**
     * Divides by 1024 until the value is at most 1024 or the last label is reached. For example,
     * 5,000,000 becomes 4882.8 and then 4.77, which pairs with unitLabels[2]. Its output is used
     * only in log lines.
     */
    private String formatSize(float size) {
        int i = 0;
        // The index check stops the loop at unitLabels.length - 1, so unitLabels[i] can never go
        // out of bounds.
        while (size > 1024f && i < unitLabels.length - 1) {
            size /= 1024f;
            i++;
        }
        return String.format(Locale.getDefault(), "", size, unitLabels[i]);
    }

    /** 根据登录状态控制会员客服入口的显示 */
    private void updateVipEntry() {
        // Login info is read from preferences only while logged in. If it is missing, fails to
        // parse to an entity, or is not a VIP account, the button is hidden. Running this from
        // onResume keeps the button in step with login changes made on other screens.
        LoginEntity loginEntity = null;
        if (SpUtil.isLoggedIn(getContext())) {
            loginEntity = JsonUtils.fromJson(SpUtil.getString(getContext(), "KEY_LOGIN_INFO"), LoginEntity.class);
        }
        if (loginEntity != null && loginEntity.isVip()) {
            binding.btnCustomerService.setVisibility(View.VISIBLE);
            // loginEntity is assigned twice, so it is not effectively final. This final copy lets
            // the anonymous listener capture it.
            LoginEntity vipEntity = loginEntity;
            binding.btnCustomerService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order ids come from the entity read at the last onResume, not from a
                    // fresh read at click time.
                    String orderId = vipEntity.paySucOrderIds;
                    String account = SpUtil.getUserId(getActivity());
                    // The contact value is the MD5 string of the stored user id followed by
                    // AppConfig.pkgId formatted with the given pattern. It is not taken from the
                    // login entity.
                    String mobile = com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(account) + String.format("", AppConfig.pkgId);
                    // An empty order id is replaced by the fallback literal, and a non-empty one
                    // gets a prefix. The account is passed so the SDK user id matches the id used
                    // for the contact value.
                    forwardCustomerService(mobile, (TextUtils.isEmpty(orderId) ? "" : "" + orderId), account);
                    BuriedPointTracker.trackButtonClick(getContext(), "");
                    Log.e("tag","" + orderId);
                }
            });
        } else {
            binding.btnCustomerService.setVisibility(View.GONE);
        }
    }

    /**
     * 转向七鱼客服服务
     */
    private void forwardCustomerService(String mobile, String orderId, String account) {
        // Builds the description as prefix + mobile + "," + orderId. When mobile is empty, only
        // orderId remains.
        String message = "";
        if (!TextUtils.isEmpty(mobile)) {
            message += "" + mobile;
            message += ",";
        }
        message += orderId;

        YSFUserInfo userInfo = new YSFUserInfo();
        // An empty account falls back to the user id stored in preferences, so userId is taken
        // from one source or the other.
        if (TextUtils.isEmpty(account)) {
            userInfo.userId = SpUtil.getUserId(getContext());
        } else {
            userInfo.userId = account;
        }
        // The auth token is a fixed string and is not fetched from any server.
        userInfo.authToken = "auth-token-from-user-server";
        // YSFUserInfo.data gets a JSON array with one object. Under key "desc", that object
        // carries the description built above in its value field.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("index", 0);
        jsonObject.put("key", "desc");
        jsonObject.put("label", "");
        jsonObject.put("value", message.toString());
        // Brackets are added by hand around the single object to form the array text.
        StringBuilder builder = new StringBuilder().append("[").append(jsonObject.toJSONString()).append("]");
        Log.e("tag","desc=" + builder.toString());
        userInfo.data = builder.toString();
        // The service page opens only after the SDK accepts the user info. Failures and exceptions
        // are only logged, so the user sees nothing happen.
        Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                ConsultSource source = new ConsultSource("", "", "");
                Unicorn.openServiceActivity(getContext(), "", source);
            }

            @Override
            public void onFailed(int code) {
                Log.e("tag", "errorCode=" + code);
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("tag", "throwable=" + exception.getMessage());
            }

        });

    }

    /**
     * Shows the next prompt and reschedules itself every 5 seconds, so each call keeps one chain
     * going. With three prompts and promptIndex at 0, the sequence shown is index 1, then 2, 0, 1,
     * and so on.
     */
    private void rotateWarmPrompt() {
        // Before the config broadcast has filled warmPrompts, the call returns without scheduling
        // anything, so no chain starts.
        if (warmPrompts == null) return;
        promptIndex++;
        // The modulo wraps the ever-growing counter into the array's bounds.
        binding.promptSwitcher.setText(warmPrompts[promptIndex % warmPrompts.length]);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rotateWarmPrompt();
            }
        }, 5000L);
    }

    /**
     * Maps the SDK level to a release string. Levels above 33 are assumed to be release level -
     * 20, so 34 gives "14.0" and 35 gives "15.0". Levels 23 to 33 use the fixed table, and
     * anything below 23 gives an empty string.
     */
    public final String getAndroidVersion() {
        String version = "";
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt > Build.VERSION_CODES.TIRAMISU) {
            // The subtraction applies only above TIRAMISU (33). Level 33 itself takes the next
            // branch.
            version = (sdkInt - 20) + ".0";
        } else if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            version = "13.0";
        } else if (sdkInt >= Build.VERSION_CODES.S) {
            version = "12.0";
        } else if (sdkInt >= Build.VERSION_CODES.R) {
            version = "11.0";
        } else if (sdkInt >= Build.VERSION_CODES.Q) {
            version = "10.0";
        } else if (sdkInt >= Build.VERSION_CODES.P) {
            version = "9.0";
        } else if (sdkInt >= Build.VERSION_CODES.O_MR1) {
            version = "8.1";
        } else if (sdkInt >= Build.VERSION_CODES.O) {
            version = "8.0";
        } else if (sdkInt >= Build.VERSION_CODES.N_MR1) {
            version = "7.1";
        } else if (sdkInt >= Build.VERSION_CODES.N) {
            version = "7.0";
        } else if (sdkInt >= Build.VERSION_CODES.M) {
            version = "6.0";
        } else {
            version = "";
        }
        return version;
    }

    /**
     * Shows three bundled images with auto-play every 3 seconds. The height follows a 1029:450
     * ratio of the usable width.
     */
    public final void initBanner() {
        // 样式
        binding.banner.setBannerStyle(1);
        // 图片加载
        binding.banner.setImageLoader(new YoutuLoader());
        List<Integer> imagePathList = new ArrayList<>(3);
        imagePathList.add(BannerImages.banner_1);
        imagePathList.add(BannerImages.banner_2);
        imagePathList.add(BannerImages.banner_3);
        binding.banner.setImages(imagePathList);

        // 动画样式
        binding.banner.setBannerAnimation(Transformer.Default);
        // 自动轮播时间
        binding.banner.setDelayTime(3000);
        // 自动轮播启用
        binding.banner.isAutoPlay(true);

        // The usable width is the screen width minus 32 dp. For example, on a 1080 px screen at
        // density 3, the width is 1080 - 96 = 984 px, and the height is 984 / 1029 * 450 = 430.3,
        // truncated to 430 px.
        float width = (DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dpToPx(getContext(), 32.0f));
        // 高度
        int height = (int) (1.0f * width / 1029 * 450);
        ViewGroup.LayoutParams params = binding.banner.getLayoutParams();
        // The height is written into the banner's existing layout params object before start() is
        // called.
        params.height = height;

        // banner设置方法全部调用完毕时最后调用
        binding.banner.start();
        binding.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.banner.getHeight();
            }
        });
    }

    /**
     * Sends the "type,orderType" code from buildItemCode to the presenter. The outcome is handled
     * in onResponse.
     */
    public final void requestOrderTypes(String orderTypes) {
        presenter.loadOrderTypes(getContext(), orderTypes);
    }

    /**
     * Maps a clicked item view to a "type,orderType" string and records a tracking event for it.
     * The pairs match those in openVipPage: orderType 25 for type 9, 26 for types 10 to 13, 28 for
     * 15, 32 for 30 and 31, and 27 for the rest. The checks are independent ifs, so the last match
     * wins. A view not listed returns an empty string, and the click listener then sends no
     * request.
     */
    public final String buildItemCode (View v) {
        String code = "";
        // Type 4 has no item here. It is reached only through openUnlockPay.
        if (v == binding.itemType1) {
            code = "1,27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }

        if (v == binding.itemType2) {
            code = "2,27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }

        if (v == binding.itemType3) {
            code = "3,27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }

        if (v == binding.itemType5) {
            code = "5,27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }

        if (v == binding.itemType6) {
            code = "6,27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }

        if (v == binding.itemType7) {
            code = "7,27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }

        if (v == binding.itemType8) {
            code = "8,27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }

        if (v == binding.itemType9) {
            code = "9,25";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }

        if (v == binding.itemType10) {
            code = "10,26";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }

        if (v == binding.itemType11) {
            code = "11,26";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }

        if (v == binding.itemType12) {
            code = "12,26";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }

        if (v == binding.itemType13) {
            code = "13,26";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }

        if (v == binding.itemType14) {
            code = "14,27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }

        if (v == binding.itemType15) {
            code = "15,28";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }

        if (v == binding.itemType16) {
            code = "16,27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }

        if (v == binding.itemType17) {
            code = "17,27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }

        if (v == binding.itemType18) {
            code = "18,27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }

        if (v == binding.itemType19) {
            code = "19,27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }

        if (v == binding.itemType20) {
            code = "20,27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }

        if (v == binding.itemType21) {
            code = "21,27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }

        if (v == binding.itemType22) {
            code = "22,27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }

        if (v == binding.itemType23) {
            code = "23,27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }

        if (v == binding.itemType24) {
            code = "24,27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }

        // Only entries 30 and 31 set pendingType. onResponse reads it to skip the GIF, and
        // openVipPage and handleQueryResult reset it to 0.
        if (v == binding.itemType30) {
            pendingType = 30;
            code = "30,32";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }

        if (v == binding.itemType31) {
            pendingType = 31;
            code = "31,32";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
            /* 照片 */
            if (v == binding.altItemType3) {
                // The alternate-layout items send the same codes as their itemType counterparts,
                // so either layout variant issues identical requests.
                code = "3,27";
                BuriedPointTracker.trackButtonClick(getContext(), "");
            }

            if (v == binding.altItemType10) {
                code = "10,26";
                BuriedPointTracker.trackButtonClick(getContext(), "");
            }

            if (v == binding.altItemType16) {
                code = "16,27";
                BuriedPointTracker.trackButtonClick(getContext(), "");
            }

            if (v == binding.altItemType11) {
                code = "11,26";
                BuriedPointTracker.trackButtonClick(getContext(), "");
            }

            /* 视频 */
            if (v == binding.altItemType17) {
                code = "17,27";
                BuriedPointTracker.trackButtonClick(getContext(), "");
            }

            if (v == binding.altItemType12) {
                code = "12,26";
                BuriedPointTracker.trackButtonClick(getContext(), "");
            }

            if (v == binding.altItemType18) {
                code = "18,27";
                BuriedPointTracker.trackButtonClick(getContext(), "");
            }

            if (v == binding.altItemType13) {
                code = "13,26";
                BuriedPointTracker.trackButtonClick(getContext(), "");
            }
        return code;
    }

    /**
     * Returns "available,used,total" in bytes for external storage, where used = total -
     * available. initView reads indexes 1 and 2, so the order must stay fixed. The block-based
     * figures are computed only for the log lines.
     */
    public String getStorageInfo() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockCount = stat.getBlockCount();
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        long freeBlocks = stat.getFreeBlocks();
        long total = stat.getTotalBytes();
        // getAvailableBytes counts only space usable by apps. Blocks reserved by the file system
        // therefore fall into "used".
        long available = stat.getAvailableBytes();
        Log.d("statfs", "total = " + formatSize(total));
        Log.d("statfs", "availableSize = " + formatSize(available));
        Log.d("statfs", "total = " + formatSize(blockCount * blockSize));
        Log.d("statfs", "available = " + formatSize(availableBlocks * blockSize));
        Log.d("statfs", "free = " + formatSize(freeBlocks * blockSize));
        // For example, 16 GiB available out of 64 GiB total gives
        // "17179869184,51539607552,68719476736".
        return available + "," + (total - available) + "," + total;
    }

    /**
     * Starts VipActivity with the entry's type and orderType and three string extras. Any view not
     * matched leaves type 0, orderType 0 and all three strings null. The request code 1001 travels
     * only as an extra, and the activity is started without asking for a result.
     */
    public final void openVipPage (View view) {
        int type = 0;
        int orderType = 0;
        String orderStatus = null;
        String orderId = null;
        String selectPriceId = null;

        // The reset ensures a later reply is not treated as an entry 30 or 31 request.
        pendingType = 0;

        Intent intent = new Intent(getContext(), VipActivity.class);
        if (view == binding.itemType1) {
            type = 1;
            orderType = 27;
            orderStatus = "";
            orderId = "";
            selectPriceId = "";
        }

        if (view == binding.itemType2) {
            type = 2;
            orderType = 27;
            orderStatus = "";
            orderId = "";
            selectPriceId = "";
        }

        if (view == binding.itemType3) {
            type = 3;
            orderType = 27;
            orderStatus = "";
            orderId = "";
            selectPriceId = "";
        }

        if (view == binding.itemType5) {
            type = 5;
            orderType = 27;
            orderStatus = "";
            orderId = "";
            selectPriceId = "";
        }

        if (view == binding.itemType6) {
            type = 6;
            orderType = 27;
            orderStatus = "";
            orderId = "";
            selectPriceId = "";
        }

        if (view == binding.itemType7) {
            type = 7;
            orderType = 27;
            orderStatus = "";
            orderId = "";
            selectPriceId = "";
        }

        if (view == binding.itemType8) {
            type = 8;
            orderType = 27;
            orderStatus = "";
            orderId = "";
            selectPriceId = "";
        }

        if (view == binding.itemType9) {
            type = 9;
            orderType = 25;
            orderStatus = "";
            orderId = "";
            selectPriceId = "";
        }

        if (view == binding.itemType10) {
            type = 10;
            orderType = 26;
            orderStatus = "";
            orderId = "";
            selectPriceId = "";
        }

        if (view == binding.itemType11) {
            type = 11;
            orderType = 26;
            orderStatus = "";
            orderId = "";
            selectPriceId = "";
        }

        if (view == binding.itemType12) {
            type = 12;
            orderType = 26;
            orderStatus = "";
            orderId = "";
            selectPriceId = "";
        }

        if (view == binding.itemType13) {
            type = 13;
            orderType = 26;
            orderStatus = "";
            orderId = "";
            selectPriceId = "";
        }

        if (view == binding.itemType14) {
            type = 14;
            orderType = 27;
            orderStatus = "";
            orderId = "";
            selectPriceId = "";
        }

        if (view == binding.itemType15) {
            type = 15;
            orderType = 28;
            orderStatus = "";
            orderId = "";
            selectPriceId = "";
        }

        if (view == binding.itemType16) {
            type = 16;
            orderType = 27;
            orderStatus = "";
            orderId = "";
            selectPriceId = "";
        }

        if (view == binding.itemType17) {
            type = 17;
            orderType = 27;
            orderStatus = "";
            orderId = "";
            selectPriceId = "";
        }

        if (view == binding.itemType18) {
            type = 18;
            orderType = 27;
            orderStatus = "";
            orderId = "";
            selectPriceId = "";
        }

        if (view == binding.itemType19) {
            type = 19;
            orderType = 27;
            orderStatus = "";
            orderId = "";
            selectPriceId = "";
        }

        if (view == binding.itemType20) {
            type = 20;
            orderType = 27;
            orderStatus = "";
            orderId = "";
            selectPriceId = "";
        }

        if (view == binding.itemType21) {
            type = 21;
            orderType = 27;
            orderStatus = "";
            orderId = "";
            selectPriceId = "";
        }

        if (view == binding.itemType22) {
            type = 22;
            orderType = 27;
            orderStatus = "";
            orderId = "";
            selectPriceId = "";
        }

        if (view == binding.itemType23) {
            type = 23;
            orderType = 27;
            orderStatus = "";
            orderId = "";
            selectPriceId = "";
        }

        if (view == binding.itemType24) {
            type = 24;
            orderType = 27;
            orderStatus = "";
            orderId = "";
            selectPriceId = "";
        }

        // Entries 30 and 31 set only type and orderType, so their status, id and price id extras
        // stay null.
        if (view == binding.itemType30) {
            type = 30;
            orderType = 32;
        }

        if (view == binding.itemType31) {
            type = 31;
            orderType = 32;
        }

            /* 照片 */
            if (view == binding.altItemType3) {
                // The alternate-layout items map to the same type and orderType as their itemType
                // counterparts.
                type = 3;
                orderType = 27;
                orderStatus = "";
                orderId = "";
                selectPriceId = "";
            }

            if (view == binding.altItemType10) {
                type = 10;
                orderType = 26;
                orderStatus = "";
                orderId = "";
                selectPriceId = "";
            }

            if (view == binding.altItemType16) {
                type = 16;
                orderType = 27;
                orderStatus = "";
                orderId = "";
                selectPriceId = "";
            }

            if (view == binding.altItemType11) {
                type = 11;
                orderType = 26;
                orderStatus = "";
                orderId = "";
                selectPriceId = "";
            }

            /* 视频 */
            if (view == binding.altItemType17) {
                type = 17;
                orderType = 27;
                orderStatus = "";
                orderId = "";
                selectPriceId = "";
            }

            if (view == binding.altItemType12) {
                type = 12;
                orderType = 26;
                orderStatus = "";
                orderId = "";
                selectPriceId = "";
            }

            if (view == binding.altItemType18) {
                type = 18;
                orderType = 27;
                orderStatus = "";
                orderId = "";
                selectPriceId = "";
            }

            if (view == binding.altItemType13) {
                type = 13;
                orderType = 26;
                orderStatus = "";
                orderId = "";
                selectPriceId = "";
            }

        // The extra keys come from VipActivity's companion, so sender and receiver use the same
        // names.
        intent.putExtra(VipActivity.Companion.getKeyVipFrom(), type);
        intent.putExtra(VipActivity.Companion.getKeyOrderType(), orderType);
        intent.putExtra(VipActivity.Companion.getKeySelectPriceId(), selectPriceId);
        intent.putExtra(VipActivity.Companion.getKeyOrderId(), orderId);
        intent.putExtra(VipActivity.Companion.getKeyOrderStatus(), orderStatus);
        intent.putExtra(VipActivity.Companion.getKeyRequestCode(), 1001);
        startActivity(intent);
    }

    /**
     * Shows the dialog at once, then loads the configured HfGif through Glide without the memory
     * cache. On a load failure it dismisses the dialog and calls onLoadFailed. Once the GIF is
     * ready, it waits 2.5 seconds and then dismisses and calls onFinished. The caller must have
     * checked that globalConfig and its data are non-null, as onResponse does.
     */
    public void showGifDialog(GifDialogCallback callback) {
        final Dialog dialog = new Dialog(getContext(), StyleIds.gif_dialog);
        dialog.setContentView(LayoutIds.dialog_gif);

        ImageView gifView = dialog.findViewById(ViewIds.gif_view);

        Glide.with(getContext())
                .asGif()
                .skipMemoryCache(true)
                .load(HomeActivity.globalConfig.getData().HfGif)   // GIF 地址
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                        Target<GifDrawable> target, boolean isFirstResource) {
                        // Dismissing first means the callback's navigation never opens under a
                        // visible dialog.
                        dialog.dismiss();
                        callback.onLoadFailed();
                        // Returning false lets Glide carry on with its normal handling of the
                        // request.
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model,
                                      Target<GifDrawable> target,
                                      DataSource dataSource,
                                      boolean isFirstResource) {
                        // This posts to a Handler made for this call, not the field handler.
                        // onDestroy's removeCallbacksAndMessages therefore does not cancel this
                        // delay.
                        new Handler(Looper.getMainLooper())
                                .postDelayed(() -> {

                                    // If the dialog was closed some other way before the delay
                                    // ends, neither callback runs and no navigation follows.
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                        callback.onFinished();
                                    }

                                }, 2500L);

                        return false;
                    }
                })
                .into(gifView);
        // Touches outside cannot close the dialog. This keeps the 2.5-second path from being cut
        // short that way.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Runs for VIP replies. Entries with a scanner open that scanner directly. Any other entry
     * goes to customer service in service mode, or to the VIP page otherwise. The checks are
     * independent ifs, so the last matching block sets the intent.
     */
    public final void handleQueryResult(VipQueryEntity data) {
        pendingType = 0;
        Intent intent = null;
            // Groups: items 3, 8, 10 and 22 open the picture scanner; 7, 12, 17 and 23 the video
            // scanner; 13, 18 and 24 the audio scanner; and 11, 14, 16 and 21 the file scanner.
            // Each has its own mode extra.
            if (clickedView == binding.itemType10 || clickedView == binding.altItemType10) {
                intent = new Intent(getContext(), PicScannerActivity.class);
                intent.putExtra(PicScannerActivity.Companion.getModeExtraKey(), "");
            }

            if (clickedView == binding.altItemType3 || clickedView == binding.itemType3) {
                intent = new Intent(getContext(), PicScannerActivity.class);
                intent.putExtra(PicScannerActivity.Companion.getModeExtraKey(), "");
            }

            if (clickedView == binding.itemType12 || clickedView == binding.altItemType12) {
                intent = new Intent(getContext(), VideoScannerActivity.class);
                intent.putExtra(VideoScannerActivity.Companion.getKEY_MODE(), "");
            }

            if (clickedView == binding.altItemType17 || clickedView == binding.itemType17) {
                intent = new Intent(getContext(), VideoScannerActivity.class);
                intent.putExtra(VideoScannerActivity.Companion.getKEY_MODE(), "");
            }

            if (clickedView == binding.itemType13 || clickedView == binding.altItemType13) {
                intent = new Intent(getContext(), AudioScannerActivity.class);
                intent.putExtra(AudioScannerActivity.Companion.getEXTRA_MODE(), "");
            }

            if (clickedView == binding.itemType18 || clickedView == binding.altItemType18) {
                intent = new Intent(getContext(), AudioScannerActivity.class);
                intent.putExtra(AudioScannerActivity.Companion.getEXTRA_MODE(), "");
            }

            if (clickedView == binding.itemType11 || clickedView == binding.altItemType11) {
                intent = new Intent(getContext(), FileScannerActivity.class);
                intent.putExtra(FileScannerActivity.Companion.getModeKey(), "");
            }

            if (clickedView == binding.itemType16 || clickedView == binding.altItemType16) {
                intent = new Intent(getContext(), FileScannerActivity.class);
                intent.putExtra(FileScannerActivity.Companion.getModeKey(), "");
            }

            if (clickedView == binding.itemType14 || clickedView == binding.itemType21) {
                intent = new Intent(getContext(), FileScannerActivity.class);
                intent.putExtra(FileScannerActivity.Companion.getModeKey(), "");
            }

            if (clickedView == binding.itemType7 || clickedView == binding.itemType23) {
                intent = new Intent(getContext(), VideoScannerActivity.class);
                intent.putExtra(VideoScannerActivity.Companion.getKEY_MODE(), "");
            }

            if (clickedView == binding.itemType8 || clickedView == binding.itemType22) {
                intent = new Intent(getContext(), PicScannerActivity.class);
                intent.putExtra(PicScannerActivity.Companion.getModeExtraKey(), "");
            }

            if (clickedView == binding.itemType24) {
                intent = new Intent(getContext(), AudioScannerActivity.class);
                intent.putExtra(AudioScannerActivity.Companion.getEXTRA_MODE(), "");
            }

            // A matched scanner ends the method here, so customer service and the VIP page are not
            // reached.
            if (intent != null) {
            startActivity(intent);
            return;
        }

        // In service mode the reply's mobile is used when present. Otherwise the contact value is
        // rebuilt from the MD5 of the user id plus the package id, as in updateVipEntry.
        if (AppConfig.isServiceMode()) {
            String account = SpUtil.getUserId(getActivity());
            if (data == null || TextUtils.isEmpty(data.mobile)) {
                forwardCustomerService(com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(account) + String.format("", AppConfig.pkgId), data.orderIds, account);
            } else {
                forwardCustomerService(data.mobile, data.orderIds, account);
            }
            return;
        }
        // Items 1, 2, 5, 6, 9, 15, 19, 20, 30 and 31 have no scanner here, so even VIP users land
        // on the VIP page.
        openVipPage(clickedView);
    }

    /** 拉起解锁支付页 */
    public final void openUnlockPay() {
        // Without a loaded price list, a toast is shown and nothing else happens.
        if (HomeActivity.globalConfig == null
                || HomeActivity.globalConfig.getData() == null
                || HomeActivity.globalConfig.getData().priceList == null) {
            ToastUtil.show(getContext(), "");
            return;
        }
        // This flow always uses order type 4. The type name found for it also names the goods and
        // their action strings.
        int orderType = 4;
        String orderTypeStr = OrderTypeText.INSTANCE.getTypeName(orderType);
        // These defaults stay in place when no price entry has order type 4: price 0.01, empty
        // description, price id 0 and discount -1.
        float value = 0.01f;
        String desc = "";
        int priceId = 0;
        float discount = -1;
        // The first entry with order type 4 wins, because the loop breaks on it.
        for (int i = 0; i < HomeActivity.globalConfig.getData().priceList.size(); i++) {
            PriceWrap.PriceBean priceBean = HomeActivity.globalConfig.getData().priceList.get(i);
            if (priceBean.getOrderType() == orderType) {
                value = priceBean.getPrice();
                priceId = priceBean.getId();
                desc = priceBean.getDescr();
                discount = priceBean.getDiscount();
                break;
            }
        }
        // A price of zero or less is raised to 0.01, so the pay page never gets a non-positive
        // amount.
        if (value <= 0) {
            value = 0.01f;
        }
        Intent intent = new Intent(getContext(), UnlockWxIdRecovery2PayActivity.class);
        Bundle args = new Bundle();
        args.putString("KEY_PS", desc);
        args.putInt("order_type", orderType);
        args.putInt("KEY_PRICE_ID", priceId);
        // An empty switch value gives 0. A non-empty one must be a decimal integer string, or
        // Integer.valueOf throws NumberFormatException.
        args.putInt("KEY_ALIPAY", TextUtils.isEmpty(HomeActivity.globalConfig.getData().payWaySwitch.alipayapp) ? 0 : Integer.valueOf(HomeActivity.globalConfig.getData().payWaySwitch.alipayapp));
        args.putInt("KEY_ALISCANPAY", TextUtils.isEmpty(HomeActivity.globalConfig.getData().payWaySwitch.alipayscan) ? 0 : Integer.valueOf(HomeActivity.globalConfig.getData().payWaySwitch.alipayscan));
        // Both WeChat flags are passed as 0, regardless of config.
        args.putInt("KEY_WXPAY", 0);
        args.putInt("KEY_WXSCANPAY", 0);
        args.putInt("KEY_YOUHUI_POP_COUNT", HomeActivity.globalConfig.getData().payRetentionPopoverNum);
        args.putFloat("", discount);
        SellerOrderBean goodsbean = new SellerOrderBean();
        goodsbean.name = orderTypeStr;
        // The float is turned into text with Java's float formatting, so 0.01f becomes "0.01" and
        // 9.9f becomes "9.9".
        goodsbean.price = value + "";
        goodsbean.aliaction = "aliaction_" + goodsbean.name;
        goodsbean.wxaction = "wxaction_" + goodsbean.name;
        args.putSerializable("KEY_GOODS", goodsbean);
        intent.putExtra("bundle", args);
        // Request code 1000 is the only one that onActivityResult acts on.
        startActivityForResult(intent, 1000);
        // These callbacks are registered on the pay activity class, not on an instance. Only
        // states 1 and 5 record an event.
        UnlockWxIdRecovery2PayActivity.setPayStateTask(new BaseTask() {
            @Override
            public void run() {
                if (state == 1) {
                    BuriedPointTracker.trackButtonClick(getContext(), "");
                }
                if (state == 5) {
                    BuriedPointTracker.trackButtonClick(getContext(), "");
                }
            }
        });
        UnlockWxIdRecovery2PayActivity.setPayEventTask(new BaseTask() {
            @Override
            public void run() {
                BuriedPointTracker.trackButtonClick(getContext(), "");
            }
        });
    }

    @Override
    public void onResponse(int code, String response) {
        // Code 1 means success. Any other code shows the code and body in a toast and routes
        // nowhere.
        if (code == 1) {
            Log.e("tag", response);
            VipQueryEntity data = JsonUtils.fromJson(response, VipQueryEntity.class);
            // Entries 30 and 31 skip the GIF and route at once: VIP replies go to
            // handleQueryResult, the rest to openVipPage.
            if (pendingType == 30 || pendingType == 31) {
                if (data.isVip) {
                    /** 已是VIP */
                    handleQueryResult(data);
                } else {
                    /** 未开通VIP，拉起开通页 */
                    openVipPage(clickedView);
                }
                return;
            }
            // With no config or an empty HfGif, routing is the same but happens without the
            // dialog.
            if (HomeActivity.globalConfig == null || HomeActivity.globalConfig.getData() == null || HomeActivity.globalConfig.getData().HfGif == null || HomeActivity.globalConfig.getData().HfGif.isEmpty()) {
                if (data.isVip) {
                    handleQueryResult(data);
                } else {
                    openVipPage(clickedView);
                }
                return;
            }
            // Both GIF outcomes lead to the same routing. A load failure routes at once, and a
            // successful load routes after the 2.5-second display.
            showGifDialog(new GifDialogCallback() {
                @Override
                public void onLoadFailed() {
                    onFinished();
                }

                @Override
                public void onFinished() {
                    if (data.isVip) {
                        /** 已是VIP */
                        handleQueryResult(data);
                    } else {
                        /** 未开通VIP，拉起开通页 */
                        openVipPage(clickedView);
                    }
                }
            });
        } else {
            ToastUtil.show(getContext(), code + "," + response);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the unlock payment (request 1000) is handled.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            // A missing "result" extra defaults to 1, which counts as not finished. Only 0 goes
            // on.
            int result = data.getIntExtra("result", 1);
            if (result != 0) {
                return;
            }
            if (HomeActivity.globalConfig == null || HomeActivity.globalConfig.getData() == null) {
                return;
            } else {
                // The order detail page opens only when the config's hfDetail is "1".
                if (Objects.equals(HomeActivity.globalConfig.getData().hfDetail, "1")) {
                    // A missing order id arrives as 0 and is still passed on.
                    long orderId = data.getLongExtra("KEY_ORDER_ID", 0);
                    Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                    intent.putExtra("", orderId);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes the registration made in initData.
        getActivity().unregisterReceiver(configReceiver);
        // Clearing the handler stops the prompt rotation, so no post runs after the fragment is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up a VIP status gained on the pay or VIP pages.
        updateVipEntry();
    }

    @Override
    public WeakProxyHolder createPresenter() {
        // Lazy creation means repeated calls return the same presenter that requestOrderTypes
        // uses.
        if (this.presenter == null) {
            this.presenter = new HomePresenter();
        }
        return this.presenter;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_home;
    }

    @Override
    public void initData() {
        // Service mode shows variant A first. The config check below then overrides that choice
        // whenever the config is already loaded.
        if (AppConfig.isServiceMode()) {
            binding.layoutVariantA.setVisibility(View.VISIBLE);
            binding.layoutVariantB.setVisibility(View.GONE);
        }

        if (HomeActivity.globalConfig != null && HomeActivity.globalConfig.getData() != null) {
            // Variant A is shown when switchAOrB matches the compared literal. Any other value,
            // including null, shows variant B.
            if ("".equals(HomeActivity.globalConfig.getData().switchAOrB)) {
                binding.layoutVariantA.setVisibility(View.VISIBLE);
                binding.layoutVariantB.setVisibility(View.GONE);
            } else {
                binding.layoutVariantA.setVisibility(View.GONE);
                binding.layoutVariantB.setVisibility(View.VISIBLE);
            }
        }

        // The config may arrive after initData runs. This receiver repeats the variant choice and
        // sets up the prompt line each time the broadcast arrives.
        configReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("global_config")) {
                    if (HomeActivity.globalConfig != null && HomeActivity.globalConfig.getData() != null) {
                        if ("".equals(HomeActivity.globalConfig.getData().switchAOrB)) {
                            binding.layoutVariantA.setVisibility(View.VISIBLE);
                            binding.layoutVariantB.setVisibility(View.GONE);
                        } else {
                            binding.layoutVariantA.setVisibility(View.GONE);
                            binding.layoutVariantB.setVisibility(View.VISIBLE);
                        }
                    }
                    // An empty prompt text hides the switcher and returns. A rotation started by
                    // an earlier broadcast is not cleared by this branch.
                    if (HomeActivity.globalConfig == null || HomeActivity.globalConfig.getData() == null || TextUtils.isEmpty(HomeActivity.globalConfig.getData().warmPrompt)) {
                        binding.promptSwitcher.setVisibility(View.GONE);
                        return;
                    }
                    binding.promptSwitcher.setInAnimation(AnimationUtils.loadAnimation(getContext(), AnimIds.prompt_in));
                    binding.promptSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getContext(), AnimIds.prompt_out));
                    warmPrompts = HomeActivity.globalConfig.getData().warmPrompt.split(",");
                    // The factory builds the TextViews the switcher flips between: 16 dp text in
                    // opaque dark gray.
                    binding.promptSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                        @Override
                        public View makeView() {
                            TextView textView = new TextView(getActivity());
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                            textView.setTextColor(0xff222222);
                            return textView;
                        }
                    });
                    // The first prompt is shown directly. rotateWarmPrompt then advances
                    // promptIndex as soon as it is called.
                    binding.promptSwitcher.setText(warmPrompts[0]);
                    binding.promptSwitcher.setVisibility(View.VISIBLE);
                    // Clearing pending posts before restarting keeps exactly one rotation chain
                    // when the broadcast arrives more than once.
                    handler.removeCallbacksAndMessages(null);
                    rotateWarmPrompt();
                }
            }
        };
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("global_config");
        // On Android 13 and later, RECEIVER_NOT_EXPORTED keeps other apps from sending this action
        // to the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 及以上：增加 RECEIVER_NOT_EXPORTED
            getActivity().registerReceiver(configReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // 低版本保持原样
            getActivity().registerReceiver(configReceiver, intentFilter);
        }

        // Unless AppConfig.channel matches one of the two compared literals, the method stops here
        // and the default constraints stay.
        if (!(AppConfig.channel.equals("") || AppConfig.channel.equals(""))) {
            return;
        }
        // For the matching channels, these layouts are re-anchored directly below the hot-recovery
        // and backup sections.
        ConstraintLayout.LayoutParams phoneParams = (ConstraintLayout.LayoutParams) binding.layoutBelowHotRecovery.getLayoutParams();
        phoneParams.topToBottom = ViewIds.ll_hot_data_recovery;
        ConstraintLayout.LayoutParams backupParams = (ConstraintLayout.LayoutParams) binding.layoutBelowBackup.getLayoutParams();
        backupParams.topToBottom = ViewIds.ll_backup;
    }

    @Override
    public void initView() {
        // Binding comes first because every later step and listener reads views through it.
        binding = HomeBinding.bind(findView(ViewIds.csl_content));

        initBanner();

        binding.tvAndroidVersion.setText("" + getAndroidVersion());
        binding.tvProduct.setText("" + Build.PRODUCT);
        // Index 1 is used bytes and index 2 is total bytes, following getStorageInfo's order.
        String[] storageInfo = getStorageInfo().split(",");
        // Dividing by 1073741824 (2^30) gives GiB, so 51539607552 bytes used shows as 48.
        binding.tvUsedStorage.setText("" + String.format("", Double.valueOf(Long.valueOf(storageInfo[1]) / 1073741824.0)) + "");
        binding.tvTotalStorage.setText("" + String.format("", Double.valueOf(Long.valueOf(storageInfo[2]) / 1073741824.0)) + "");
        // The percentage is truncated, not rounded. For example, 48 GiB of 64 GiB gives 75, and
        // 74.9 shows as 74.
        int storagePerc = (int) (1.0 * Long.valueOf(storageInfo[1]) / Long.valueOf(storageInfo[2]) * 100);
        binding.tvStoragePercent.setText("" + storagePerc + "%");
        binding.storageProgress.setProgress(storagePerc);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is stored before the request so the reply can tell which entry started
                // it.
                clickedView = v;
                String itemCode = buildItemCode(v);
                if (!TextUtils.isEmpty(itemCode)) {
                    requestOrderTypes(itemCode);
                }
            }
        };
        // Every item view shares one listener. buildItemCode tells them apart by identity.
        binding.itemType1.setOnClickListener(clickListener);
        binding.itemType2.setOnClickListener(clickListener);
        binding.itemType3.setOnClickListener(clickListener);
        binding.itemType5.setOnClickListener(clickListener);
        binding.itemType6.setOnClickListener(clickListener);
        binding.itemType7.setOnClickListener(clickListener);
        binding.itemType8.setOnClickListener(clickListener);
        binding.itemType9.setOnClickListener(clickListener);
        binding.itemType10.setOnClickListener(clickListener);
        binding.itemType11.setOnClickListener(clickListener);
        binding.itemType12.setOnClickListener(clickListener);
        binding.itemType13.setOnClickListener(clickListener);
        binding.itemType14.setOnClickListener(clickListener);
        binding.itemType15.setOnClickListener(clickListener);
        binding.itemType16.setOnClickListener(clickListener);
        binding.itemType17.setOnClickListener(clickListener);
        binding.itemType18.setOnClickListener(clickListener);
        binding.itemType19.setOnClickListener(clickListener);
        binding.itemType20.setOnClickListener(clickListener);
        binding.itemType21.setOnClickListener(clickListener);
        binding.itemType22.setOnClickListener(clickListener);
        binding.itemType23.setOnClickListener(clickListener);
        binding.itemType24.setOnClickListener(clickListener);
        binding.itemType30.setOnClickListener(clickListener);
        binding.itemType31.setOnClickListener(clickListener);

            /* 照片 */
            binding.altItemType3.setOnClickListener(clickListener);

            // The alternate-layout items use the same listener. They send the same codes and route
            // the same way as their itemType counterparts.
            binding.altItemType10.setOnClickListener(clickListener);

            binding.altItemType16.setOnClickListener(clickListener);

            binding.altItemType11.setOnClickListener(clickListener);

            /* 视频 */
            binding.altItemType17.setOnClickListener(clickListener);

            binding.altItemType12.setOnClickListener(clickListener);

            binding.altItemType18.setOnClickListener(clickListener);

            binding.altItemType13.setOnClickListener(clickListener);

        // The unlock button bypasses the VIP query and goes straight to the payment flow in
        // openUnlockPay.
        binding.btnUnlockPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUnlockPay();
                BuriedPointTracker.trackButtonClick(getContext(), "");
            }
        });
    }
}
