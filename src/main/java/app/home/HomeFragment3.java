/*
 * Runs the home screen of a recovery app: a three-image auto-playing banner with indicator dots, a
 * grid of type entries, a pay button, a customer-service button and a rotating prompt line. Every
 * type entry shares one click handler, which stores the tapped view in clickedView and sends a
 * "type,orderType" code to HomePresenter. The RecoveryView callback onResponse parses a VIP-query
 * reply, optionally plays a configured GIF, and then reads clickedView again to open a scanner or
 * detail screen for VIP users or the VIP page for others. Several methods read the static
 * HomeActivity.globalConfig, which may be null until a "global_config_ky" broadcast arrives; that
 * broadcast also starts the prompt rotation, which onDestroy stops along with the receiver.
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
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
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
import app.binding.HomeBinding2;
import app.resources.AnimIds;
import app.resources.BannerImages;
import app.resources.LayoutIds;
import app.resources.StyleIds;
import app.resources.ViewIds;
import mvp.WeakProxyHolder;

import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import utils.DisplayUtils;
import ui.ToastUtil;

import prefs.SpUtil;
import common.AppConfig;
import common.JsonUtils;
import presenter.HomePresenter;
import text.OrderTypeText;

import detail.OrderDetailActivity;
import dialog.GifDialogCallback;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;
import task.BaseTask;

public class HomeFragment3 extends BaseFragment implements RecoveryView {

    /**
     * Bound in initView; every other method reaches views through it, so nothing that touches the
     * UI may run before initView.
     */
    private HomeBinding2 binding;
    /**
     * Created lazily by createPresenter and reused; requestOrderTypes depends on it already being
     * set.
     */
    private HomePresenter presenter;
    /**
     * Registered in initData and unregistered in onDestroy; the same instance must be kept so the
     * unregister call matches.
     */
    private BroadcastReceiver configReceiver;
    /**
     * Prompt texts split from the config on commas; stays null until the config broadcast arrives,
     * which makes rotateWarmPrompt return at once.
     */
    private String[] warmPrompts;
    /**
     * Bound to the looper of the thread that creates the fragment; used only for the prompt
     * rotation, so clearing all of its callbacks stops that rotation alone.
     */
    private final Handler handler = new Handler();
    /**
     * Only ever increases; rotateWarmPrompt takes it modulo the prompt count, so it is never reset
     * when new prompts arrive.
     */
    private int promptIndex = 0;
    /**
     * The most recent type entry tapped; onResponse, openVipPage and navigateByEntity read it
     * later, so a second tap before a reply arrives changes where that reply leads.
     */
    private View clickedView;

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_home;
    }

    @Override
    public void initView() {

        // Binds against the csl_content container rather than the fragment root, so every view
        // used below must sit inside that container.
        binding = HomeBinding2.bind(findView(ViewIds.csl_content));

        // Runs before the click listeners are attached; it only needs binding.
        initBanner();
        // 点击后阻塞当前线程10秒
        binding.btnSleep.setOnClickListener(  view -> {
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });

        // Stores the view before building the code because the reply handled later in onResponse
        // needs it. Every view registered below has a branch in buildItemCode, so the empty check
        // matters only for a view added here without one.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedView = v;
                String itemCode = buildItemCode(v);
                if (!TextUtils.isEmpty(itemCode)) {
                    requestOrderTypes(itemCode);
                }
            }
        };


        // Type 4 has no entry; its order type is sold only through the pay button in openPayPage.
        binding.tvType1.setOnClickListener(listener);
        binding.tvType2.setOnClickListener(listener);
        binding.tvType3.setOnClickListener(listener);
        binding.tvType5.setOnClickListener(listener);
        binding.tvType6.setOnClickListener(listener);
        binding.tvType7.setOnClickListener(listener);
        binding.tvType8.setOnClickListener(listener);
        binding.tvType9.setOnClickListener(listener);

        binding.tvType10.setOnClickListener(listener);
        binding.tvType11.setOnClickListener(listener);
        binding.tvType12.setOnClickListener(listener);
        binding.tvType13.setOnClickListener(listener);

        binding.tvType14.setOnClickListener(listener);
        binding.tvType15.setOnClickListener(listener);
        binding.tvType16.setOnClickListener(listener);
        binding.tvType17.setOnClickListener(listener);
        binding.tvType18.setOnClickListener(listener);

        binding.tvType19.setOnClickListener(listener);
        binding.tvType20.setOnClickListener(listener);
        binding.tvType21.setOnClickListener(listener);
        binding.tvType22.setOnClickListener(listener);
        binding.tvType23.setOnClickListener(listener);
        binding.tvType24.setOnClickListener(listener);


        // The Alt views are second entry points that map to the same codes and destinations as
        // their plain counterparts.
        binding.tvType3Alt.setOnClickListener(listener);
        binding.tvType10Alt.setOnClickListener(listener);
        binding.tvType16Alt.setOnClickListener(listener);
        binding.tvType11Alt.setOnClickListener(listener);
        binding.tvType17Alt.setOnClickListener(listener);
        binding.tvType12Alt.setOnClickListener(listener);
        binding.tvType18Alt.setOnClickListener(listener);
        binding.tvType13Alt.setOnClickListener(listener);


        binding.btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the payment page first and then records the click, even when openPayPage
                // returns early because the config is missing.
                openPayPage();
                BuriedPointTracker.trackButtonClick(getContext(), "");
            }
        });

    }

    /**
     * Sets up the banner library with a fixed image list, page timing and a height derived from
     * the screen width, then hooks page changes to the three indicator ImageViews.
     */
    private void initBanner() {


        binding. banner.setBannerStyle(0);

        binding. banner.setImageLoader(new YoutuLoader());

        // The order here must match onPageSelected, where positions 0, 1 and 2 light indicators 1,
        // 2 and 3.
        List<Integer> list = new ArrayList<>(3);
        list.add(BannerImages.banner_1);
        list.add(BannerImages.banner_2);
        list.add(BannerImages.banner_3);
        binding. banner.setImages(list);



        binding. banner.setBannerAnimation(Transformer.Default);

        // Each page stays 3000 ms before auto-play advances.
        binding. banner.setDelayTime(3000);
        binding. banner.isAutoPlay(true);



        // Width is the screen width minus 32 dp, and height keeps a 1029:450 ratio. Example: a
        // 1080 px screen at density 3 gives 1080 − 96 = 984 px wide and 984 / 1029 × 450 ≈ 430 px
        // tall after truncation.
        int width = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dpToPx(getContext(), 32.0f);
        int height = (int) (width * 1.0f / 1029 * 450);
        // Changes the existing layout params in place, so the new height applies on the next
        // layout pass.
        binding. banner.getLayoutParams().height = height;


        binding. banner.start();



        // Resets all three dots and then highlights the one for the selected page; any position
        // outside 0–2 leaves all three dots normal.
        binding.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                binding.ivIndicator1.setImageResource(BannerImages.indicator_normal);
                binding.ivIndicator2.setImageResource(BannerImages.indicator_normal);
                binding.ivIndicator3.setImageResource(BannerImages.indicator_normal);

                if (position == 0) {
                    binding.ivIndicator1.setImageResource(BannerImages.indicator_selected);
                }
                if (position == 1) {
                    binding.ivIndicator2.setImageResource(BannerImages.indicator_selected);
                }

                if (position == 2) {
                    binding.ivIndicator3.setImageResource(BannerImages.indicator_selected);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        binding.banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // banner控件的高度
                int height = binding.banner.getHeight();
            }
        });


    }

    /**
     * The presenter receives the "type,orderType" code from buildItemCode; the fragment handles a
     * VIP-query reply in onResponse, which reads clickedView as set just before this call.
     */
    private void requestOrderTypes(String orderTypes) {
        presenter.loadOrderTypes(getContext(), orderTypes);
    }


    /**
     * Builds "<type>,<orderType>" by comparing the view against each entry, and sends a tracking
     * event only for the branch that matches. A view equals at most one entry, so at most one
     * branch fires even though the checks are separate ifs; an unknown view gives "". The second
     * number must match the orderType that openVipPage sets: 25 for type 9, 26 for 10–13, 28 for
     * 15 and 27 for the rest.
     */
    private String buildItemCode(View v) {
        String code = "";
        if (v == binding.tvType1) {
            // The int is joined with the string, so 1 + ",27" yields "1,27" rather than a number.
            code = 1 + ",27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == binding.tvType2) {
            code = 2 + ",27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == binding.tvType5) {
            code = 5 + ",27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == binding.tvType6) {
            code = 6 + ",27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == binding.tvType7) {
            code = 7 + ",27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == binding.tvType8) {
            code = 8 + ",27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == binding.tvType9) {
            // Type 9 is the only entry with order type 25, and navigateByEntity has no destination
            // for it.
            code = 9 + ",25";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == binding.tvType14) {
            code = 14 + ",27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == binding.tvType15) {
            code = 15 + ",28";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == binding.tvType19) {
            code = 19 + ",27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == binding.tvType20) {
            code = 20 + ",27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == binding.tvType21) {
            code = 21 + ",27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == binding.tvType22) {
            code = 22 + ",27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == binding.tvType23) {
            code = 23 + ",27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == binding.tvType24) {
            code = 24 + ",27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == binding.tvType10) {
            code = 10 + ",26";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == binding.tvType11) {
            code = 11 + ",26";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == binding.tvType12) {
            code = 12 + ",26";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == binding.tvType13) {
            code = 13 + ",26";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == binding.tvType3) {
            code = 3 + ",27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }

        if (v == binding.tvType16) {
            code = 16 + ",27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == binding.tvType17) {
            code = 17 + ",27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == binding.tvType18) {
            code = 18 + ",27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }

        // Alt entries repeat their plain entry's code exactly, e.g. tvType3Alt also gives "3,27".
        if (v == binding.tvType3Alt) {
            code = 3 + ",27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }

        if (v == binding.tvType10Alt) {
            code = 10 + ",26";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }

        if (v == binding.tvType16Alt) {
            code = 16 + ",27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == binding.tvType11Alt) {
            code = 11 + ",26";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == binding.tvType17Alt) {
            code = 17 + ",27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == binding.tvType12Alt) {
            code = 12 + ",26";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == binding.tvType18Alt) {
            code = 18 + ",27";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        if (v == binding.tvType13Alt) {
            code = 13 + ",26";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        return code;
    }

    /**
     * Reads the cached login JSON only when the user is logged in. Both branches set the service
     * button to GONE; for a VIP the button also gets a handler that opens customer service with
     * the paid order ids. Called from onResume, so it runs again each time the user returns.
     */
    private void refreshVipState() {
        LoginEntity localEntity = null;
        if (SpUtil.isLoggedIn(getContext())) {
            String localInfo = SpUtil.getString((getContext()), "KEY_LOGIN_INFO");
            localEntity = JsonUtils.fromJson(localInfo, LoginEntity.class);
        }

        if (localEntity != null && localEntity.isVip()) {
            binding.btnService.setVisibility(View.GONE);
            // Copies the entity into a local that is never reassigned, because localEntity is
            // reassigned above and the anonymous listener can only capture an effectively final
            // local.
            LoginEntity vipEntity = localEntity;
            binding.btnService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String orderIds = vipEntity.paySucOrderIds;
                    String account = SpUtil.getUserId(getActivity());
                    // The first argument starts with the MD5 hex of the stored user id; null or
                    // empty order ids are passed as "".
                    openCustomerService(com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(account) + String.format(""
                            , AppConfig.pkgId), "" + (TextUtils.isEmpty(orderIds) ? "" : orderIds), account);
                    BuriedPointTracker.trackButtonClick(getContext(), "");

                    Log.e("tag", "" + orderIds);
                }
            });
        } else {
            binding.btnService.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the contact and order ids into one description, wraps it as a one-element JSON array
     * in the user info, and opens the service screen only after the customer-service SDK accepts
     * that info. Example: mobile "abc" and orderIds "11,12" give the value "abc,11,12"; an empty
     * mobile gives just "11,12".
     */
    private void openCustomerService(String mobile, String orderIds, String account) {
        String userDesc = "";
        if (!TextUtils.isEmpty(mobile)) {
            userDesc += mobile;
            userDesc += ",";
        }
        userDesc += orderIds;

        YSFUserInfo userInfo = new YSFUserInfo();
        // An empty account falls back to the user id stored in preferences.
        if (TextUtils.isEmpty(account)) {
            userInfo.userId = SpUtil.getUserId((getContext()));
        } else {
            userInfo.userId = account;
        }
        userInfo.authToken = "auth-token-from-user-server";

        // Keeps the index, key, label and value fields in one object; the SDK reads the data field
        // as a JSON array of such objects, hence the brackets added below.
        JSONObject json = new JSONObject();
        json.put("index", 0);
        json.put("key", "desc");
        json.put("label", "");
        json.put("value", userDesc.toString());

        StringBuilder sBuffer = new StringBuilder();
        sBuffer.append("[");
        sBuffer.append(json.toJSONString());
        sBuffer.append("]");

        Log.e("tag", "desc=" + sBuffer.toString());

        userInfo.data = sBuffer.toString();
        // The service screen opens only in onSuccess; on failure or exception the error is only
        // logged and no screen opens.
        Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                ConsultSource consultSource = new ConsultSource("", "", "");
                Unicorn.openServiceActivity(getContext(), "", consultSource);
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
     * Finds the first price entry with order type 4 and launches the payment screen with its id,
     * description, discount and pay-method switches. Without a config or price list it shows a
     * toast and stops. If no entry has type 4, the price id stays 0, the discount stays -1 and the
     * price stays 0.01.
     */
    private void openPayPage() {

        PriceWrap priceWrap = HomeActivity.globalConfig;
        if (priceWrap == null || priceWrap.getData() == null || priceWrap.getData().priceList == null) {
            ToastUtil.show(getContext(), "");
            return;
        }

        int priceId = 0;
        float price = 0.01f;
        String orderPSName = "";
        String orderName = OrderTypeText.INSTANCE.getTypeName(4);
        float discount = -1;

        for (int i = 0; i < priceWrap.getData().priceList.size(); i++) {
            PriceWrap.PriceBean bean = priceWrap.getData().priceList.get(i);
            if (bean.getOrderType() == 4) {
                price = bean.getPrice();
                priceId = bean.getId();
                orderPSName = bean.getDescr();
                discount = bean.getDiscount();
                break;
            }
        }

        // Any zero or negative configured price becomes 0.01; for example 0 becomes 0.01, while
        // 19.9 is kept.
        price = (price <= 0) ? 0.01f : price;

        Intent intent = new Intent(getContext(), UnlockWxIdRecovery2PayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_PS", orderPSName);
        bundle.putInt("order_type", 4);
        bundle.putInt("KEY_PRICE_ID", priceId);
        // The switch fields are parsed with Integer.valueOf, so a missing switch object gives 0,
        // and a non-numeric value throws NumberFormatException.
        bundle.putInt("KEY_ALIPAY", priceWrap.getData().payWaySwitch == null ? 0 : Integer.valueOf(priceWrap.getData().payWaySwitch.alipayapp));
        bundle.putInt("KEY_ALISCANPAY", priceWrap.getData().payWaySwitch == null ? 0 : Integer.valueOf(priceWrap.getData().payWaySwitch.alipayscan));
        // The two WeChat flags are always 0 here, whatever the config holds.
        bundle.putInt("KEY_WXPAY", 0);
        bundle.putInt("KEY_WXSCANPAY", 0);
        bundle.putInt("KEY_YOUHUI_POP_COUNT", priceWrap.getData().payRetentionPopoverNum);
        bundle.putFloat("", discount);


        SellerOrderBean sellerOrderBean = new SellerOrderBean();
        sellerOrderBean.name = orderName;
        // The float is turned into text by concatenation, so 0.01f becomes "0.01"; both action
        // names are derived from the order name.
        sellerOrderBean.price = ("" + price);
        sellerOrderBean.aliaction = "aliaction_" + sellerOrderBean.name;
        sellerOrderBean.wxaction = "wxaction_" + sellerOrderBean.name;
        bundle.putSerializable("KEY_GOODS", sellerOrderBean);


        intent.putExtra("bundle", bundle);
        // Request code 1000 is what onActivityResult checks for before reading the payment result.
        startActivityForResult(intent, 1000);

        // These tasks are set through static methods on the payment activity. The state field
        // comes from BaseTask, and only states 1 and 5 send a tracking event.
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

    /**
     * Translates the tapped entry into the VIP page's origin type and order type, using the same
     * table as buildItemCode. If no entry matches, for example when clickedView is null, type and
     * orderType stay 0 and the price id stays null. Example: tvType15 sends type 15 with order
     * type 28.
     */
    private void openVipPage(View clickedView) {
        Intent intent = new Intent(getContext(), VipActivity.class);
        int type = 0;
        String selectPriceId = null;
        int orderType = 0;

        // 按点击的入口确定类型和订单类型
        if (clickedView == binding.tvType1) {
            type = 1;
            selectPriceId = "";
            orderType = 27;
        }
        if (clickedView == binding.tvType2) {
            type = 2;
            selectPriceId = "";
            orderType = 27;
        }
        if (clickedView == binding.tvType3) {
            type = 3;
            selectPriceId = "";
            orderType = 27;
        }
        if (clickedView == binding.tvType5) {
            type = 5;
            selectPriceId = "";
            orderType = 27;
        }
        if (clickedView == binding.tvType6) {
            type = 6;
            selectPriceId = "";
            orderType = 27;
        }
        if (clickedView == binding.tvType7) {
            type = 7;
            selectPriceId = "";
            orderType = 27;
        }
        if (clickedView == binding.tvType8) {
            type = 8;
            selectPriceId = "";
            orderType = 27;
        }
        if (clickedView == binding.tvType9) {
            type = 9;
            selectPriceId = "";
            orderType = 25;
        }
        if (clickedView == binding.tvType10) {
            type = 10;
            selectPriceId = "";
            orderType = 26;
        }
        if (clickedView == binding.tvType11) {
            type = 11;
            selectPriceId = "";
            orderType = 26;
        }
        if (clickedView == binding.tvType12) {
            type = 12;
            selectPriceId = "";
            orderType = 26;
        }
        if (clickedView == binding.tvType13) {
            type = 13;
            selectPriceId = "";
            orderType = 26;
        }
        if (clickedView == binding.tvType14) {
            type = 14;
            selectPriceId = "";
            orderType = 27;
        }
        if (clickedView == binding.tvType15) {
            type = 15;
            selectPriceId = "";
            orderType = 28;
        }
        if (clickedView == binding.tvType16) {
            type = 16;
            selectPriceId = "";
            orderType = 27;
        }
        if (clickedView == binding.tvType17) {
            type = 17;
            selectPriceId = "";
            orderType = 27;
        }
        if (clickedView == binding.tvType18) {
            type = 18;
            selectPriceId = "";
            orderType = 27;
        }
        if (clickedView == binding.tvType19) {
            type = 19;
            selectPriceId = "";
            orderType = 27;
        }
        if (clickedView == binding.tvType20) {
            type = 20;
            selectPriceId = "";
            orderType = 27;
        }
        if (clickedView == binding.tvType21) {
            type = 21;
            selectPriceId = "";
            orderType = 27;
        }
        if (clickedView == binding.tvType22) {
            type = 22;
            selectPriceId = "";
            orderType = 27;
        }
        if (clickedView == binding.tvType23) {
            type = 23;
            selectPriceId = "";
            orderType = 27;
        }
        if (clickedView == binding.tvType24) {
            type = 24;
            selectPriceId = "";
            orderType = 27;
        }


        // Alt entries send the same type and order type as their plain entry, so the VIP page
        // cannot tell them apart.
        if (clickedView == binding.tvType3Alt) {
            type = 3;
            selectPriceId = "";
            orderType = 27;
        }

        if (clickedView == binding.tvType10Alt) {
            type = 10;
            selectPriceId = "";
            orderType = 26;
        }

        if (clickedView == binding.tvType16Alt) {
            type = 16;
            selectPriceId = "";
            orderType = 27;
        }
        if (clickedView == binding.tvType11Alt) {
            type = 11;
            selectPriceId = "";
            orderType = 26;
        }

        if (clickedView == binding.tvType17Alt) {
            type = 17;
            selectPriceId = "";
            orderType = 27;
        }
        if (clickedView == binding.tvType12Alt) {
            type = 12;
            selectPriceId = "";
            orderType = 26;
        }
        if (clickedView == binding.tvType18Alt) {
            type = 18;
            selectPriceId = "";
            orderType = 27;
        }
        if (clickedView == binding.tvType13Alt) {
            type = 13;
            selectPriceId = "";
            orderType = 26;
        }

        // The order id and order status extras carry the same value as the selected price id.
        String orderId = selectPriceId;
        String orderStatus = selectPriceId;


        intent.putExtra(VipActivity.Companion.getKeyVipFrom(), type);
        intent.putExtra(VipActivity.Companion.getKeyOrderType(), orderType);
        intent.putExtra(VipActivity.Companion.getKeySelectPriceId(), selectPriceId);
        intent.putExtra(VipActivity.Companion.getKeyOrderId(), orderId);
        intent.putExtra(VipActivity.Companion.getKeyOrderStatus(), orderStatus);
        startActivity(intent);

    }



    /**
     * Advances the index before reading it, so the first call after initData shows prompt 1
     * instead of prompt 0. With three prompts the order is 1, 2, 0, 1 and so on; with one prompt
     * it always shows index 0. Each call posts one new delayed call to itself, so the chain runs
     * every 5000 ms until the handler is cleared.
     */
    private void rotateWarmPrompt() {
        if (warmPrompts == null) return;

        promptIndex++;
        String newText = warmPrompts[promptIndex % warmPrompts.length];
        binding.tsWarmPrompt.setText(newText);
        final Runnable showRunnable = new Runnable() {
            @Override
            public void run() {
                rotateWarmPrompt();
            }
        };
        // Only one runnable is pending per chain; starting a second chain without clearing the
        // handler would double the rotation speed.
        handler.postDelayed(showRunnable, 5000);
    }



    /**
     * Returns the same HomePresenter on repeated calls, so the field and the framework's reference
     * stay the same object.
     */
    @Override
    public WeakProxyHolder createPresenter() {
        if (presenter == null) {
            presenter = new HomePresenter();
        }
        return presenter;
    }

    @Override
    public void initData() {
        // The only action registered is "global_config_ky", so the action check inside is the
        // single case handled.
        configReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("global_config_ky")) {

                    PriceWrap  priceWrap = HomeActivity.globalConfig;
                    // Hides the prompt switcher when there is no config or the prompt text is
                    // empty, leaving warmPrompts as it was.
                    if (priceWrap == null || priceWrap.getData() == null
                            || TextUtils.isEmpty(HomeActivity.globalConfig.getData().warmPrompt)) {
                        binding.tsWarmPrompt.setVisibility(View.GONE);
                    } else {
                        // 拼接温馨提示文案
                        binding.tsWarmPrompt. setInAnimation(AnimationUtils.loadAnimation(getContext(), AnimIds.prompt_in));
                        binding.tsWarmPrompt. setOutAnimation(AnimationUtils.loadAnimation(getContext(), AnimIds.prompt_out));
                        // The config holds the prompts as one comma-separated string; for example
                        // "a,b,c" gives three prompts.
                        warmPrompts = HomeActivity.globalConfig.getData().warmPrompt.split(",");
                        // The factory creates the TextViews that the switcher alternates between,
                        // so it is set before the first setText. Each view shows one line of 16 dp
                        // dark grey text.
                        binding.tsWarmPrompt. setFactory(new ViewSwitcher.ViewFactory() {
                            @Override
                            public View makeView() {
                                TextView t = new TextView(getActivity());
                                t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                                t.setTextColor(0xFF222222);
                                t.setLines(1);
                                return t;
                            }
                        });
                        binding.tsWarmPrompt. setText(warmPrompts[0]);
                        binding.tsWarmPrompt. setVisibility(View.VISIBLE);


                        // Clears any rotation left from an earlier broadcast before starting a new
                        // one, so only one five-second chain runs at a time.
                        handler.removeCallbacksAndMessages(null);
                        rotateWarmPrompt();
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("global_config_ky");
        // The overload that takes a flag exists from API 33, so older versions use the
        // two-argument form. RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(configReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(configReceiver, intentFilter);
        }
    }


    /**
     * Code 1 is treated as success and the body is parsed as a VIP-query entity; any other code
     * shows "code,response" in a toast, for example "500,error". On success, the choice between
     * navigateByEntity and openVipPage depends on isVip, and it is made either at once or after
     * the GIF.
     */
    @Override
    public void onResponse(int code, String response) {
        if (code == 1) {
            Log.e("tag", response);
            VipQueryEntity vipEntity = JsonUtils.fromJson(response, VipQueryEntity.class);

            // VIP查询完毕，如果有gif动图，先播放动图，否则直接走逻辑
            PriceWrap priceWrap = HomeActivity.globalConfig;
            // With no config or no GIF address, the choice is made at once and the method returns
            // before any dialog is built.
            if (priceWrap == null || priceWrap.getData() == null || HomeActivity.globalConfig.getData().HfGif.isEmpty()) {
                if (vipEntity.isVip) {
                    navigateByEntity(vipEntity);
                } else {
                    openVipPage(clickedView);
                }
                return;
            }

            //有gif动图
            showGifDialog(new GifDialogCallback() {
                @Override
                public void onFinished() {
                    if (vipEntity.isVip) {
                        navigateByEntity(vipEntity);
                    } else {
                        openVipPage(clickedView);
                    }
                }

                @Override
                public void onLoadFailed() {
                    onFinished();
                }
            });

        } else {
            ToastUtil.show(getContext(), code + "," + response);
        }

    }


    /**
     * Undoes initData's registration and clears the prompt callbacks, so no rotation keeps running
     * against this fragment's views after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(configReceiver);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Refreshes the service button every time the fragment comes back, for example after the
     * payment screen closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshVipState();
    }


    /**
     * Handles only the pay request (1000) when it ends with RESULT_OK. A missing "result" extra
     * defaults to 1, which is treated like a failure. Only result 0 with hfDetail equal to "1"
     * opens the order detail page with KEY_ORDER_ID, which defaults to 0; every other case does
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            int result = data.getIntExtra("result", 1);
            if (result == 0) {
                PriceWrap priceWrap = HomeActivity.globalConfig;
                if (priceWrap == null || priceWrap.getData() == null || !Objects.equals(priceWrap.getData().hfDetail, "1")) {

                } else {
                    Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                    intent.putExtra("", data.getLongExtra("KEY_ORDER_ID", 0));
                    startActivity(intent);
                }
            }
        }

    }


    /**
     * Shows a dialog that plays the configured GIF and calls onFinished about 2000 ms after the
     * GIF is ready, or dismisses the dialog and calls onLoadFailed if loading fails. If the dialog
     * is dismissed before the delay ends, isShowing is false and neither callback runs.
     */
    public void showGifDialog(GifDialogCallback callback) {

        final Dialog dialog = new Dialog(getContext(), StyleIds.dialog);

        dialog.setContentView(LayoutIds.dialog_gif);

        ImageView gifImageView = dialog.findViewById(ViewIds.gif_view);

        // The address comes from the static config without a null check, so callers must confirm
        // the config is present first, as onResponse does.
        Glide.with(getContext())
                .asGif()

                .load(HomeActivity.globalConfig.getData().HfGif)


                .listener(new RequestListener() {
                    /* 可以在这监听gif播放事件 */
                    public boolean onGifReady(GifDrawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // 2s后自动关闭弹窗
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                                callback.onFinished();
                            }
                        }, 2000);
                        // Returning false lets Glide continue and put the GIF into the ImageView;
                        // true would mean the listener had handled it.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // The cast holds because the request uses asGif(), so every resource it
                        // delivers is a GifDrawable.
                        return onGifReady((GifDrawable) resource, model, target, dataSource, isFirstResource);
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        dialog.dismiss();
                        callback.onLoadFailed();
                        return false;
                    }
                })
                .into(gifImageView);

        // The dialog is shown after the load starts; Glide loads asynchronously, so the listener
        // fires only after this call.
        dialog.show();
    }

    /**
     * Picks a destination activity from clickedView: pictures, videos, audio or files scanners, or
     * the order detail page. Each matching if replaces the intent, but a view matches only one
     * group. Type 9 has no branch, and types 1, 2, 5, 6, 15, 19 and 20 get a destination only when
     * hfDetail is "1"; these fall through to the fallback at the end. data is read only in that
     * fallback.
     */
    public final void navigateByEntity(VipQueryEntity data) {
        PriceWrap priceWrap = HomeActivity.globalConfig;
        Intent intent = null;
        if (clickedView == binding.tvType10 || clickedView == binding.tvType10Alt) {
            intent = new Intent(getContext(), PicScannerActivity.class);
            intent.putExtra(PicScannerActivity.Companion.getModeExtraKey(), "");
        }
        if (clickedView == binding.tvType3Alt || clickedView == binding.tvType3) {
            intent = new Intent(getContext(), PicScannerActivity.class);
            intent.putExtra(PicScannerActivity.Companion.getModeExtraKey(), "");
        }
        if (clickedView == binding.tvType12 || clickedView == binding.tvType12Alt) {
            intent = new Intent(getContext(), VideoScannerActivity.class);
            intent.putExtra(VideoScannerActivity.Companion.getKEY_MODE(), "");
        }
        if (clickedView == binding.tvType17Alt || clickedView == binding.tvType17) {
            intent = new Intent(getContext(), VideoScannerActivity.class);
            intent.putExtra(VideoScannerActivity.Companion.getKEY_MODE(), "");
        }
        if (clickedView == binding.tvType13 || clickedView == binding.tvType13Alt) {
            intent = new Intent(getContext(), AudioScannerActivity.class);
            intent.putExtra(AudioScannerActivity.Companion.getEXTRA_MODE(), "");
        }
        if (clickedView == binding.tvType18 || clickedView == binding.tvType18Alt) {
            intent = new Intent(getContext(), AudioScannerActivity.class);
            intent.putExtra(AudioScannerActivity.Companion.getEXTRA_MODE(), "");
        }
        if (clickedView == binding.tvType11 || clickedView == binding.tvType11Alt) {
            intent = new Intent(getContext(), FileScannerActivity.class);
            intent.putExtra(FileScannerActivity.Companion.getModeKey(), "");
        }
        if (clickedView == binding.tvType16 || clickedView == binding.tvType16Alt) {
            intent = new Intent(getContext(), FileScannerActivity.class);
            intent.putExtra(FileScannerActivity.Companion.getModeKey(), "");
        }


        if (clickedView == binding.tvType21) {
            intent = new Intent(getContext(), FileScannerActivity.class);
            intent.putExtra(FileScannerActivity.Companion.getModeKey(), "");
        }


        if (clickedView == binding.tvType14) {

            // With hfDetail "1", type 14 opens the order detail page; otherwise it opens the file
            // scanner.
            if (priceWrap != null && priceWrap.getData() != null && Objects.equals(priceWrap.getData().hfDetail, "1")) {
                com.blankj.utilcode.util.LogUtils.d("dwadaw");
                intent = new Intent(getContext(), OrderDetailActivity.class);
                intent.putExtra("", 0);
            } else {
                intent = new Intent(getContext(), FileScannerActivity.class);
                intent.putExtra(FileScannerActivity.Companion.getModeKey(), "");
            }
        }


        if (clickedView == binding.tvType7 || clickedView == binding.tvType23) {
            intent = new Intent(getContext(), VideoScannerActivity.class);
            intent.putExtra(VideoScannerActivity.Companion.getKEY_MODE(), "");
        }
        if (clickedView == binding.tvType8 || clickedView == binding.tvType22) {
            intent = new Intent(getContext(), PicScannerActivity.class);
            intent.putExtra(PicScannerActivity.Companion.getModeExtraKey(), "");
        }

        if (clickedView == binding.tvType24) {
            intent = new Intent(getContext(), AudioScannerActivity.class);
            intent.putExtra(AudioScannerActivity.Companion.getEXTRA_MODE(), "");
        }


        // These entries lead only to the order detail page. Without hfDetail "1" the intent stays
        // null and the fallback below runs.
        if (clickedView == binding.tvType1 || clickedView == binding.tvType2 || clickedView == binding.tvType5 ||
                clickedView == binding.tvType6
                || clickedView == binding.tvType15
                || clickedView == binding.tvType19
                || clickedView == binding.tvType20
        ) {
            if (priceWrap != null && priceWrap.getData() != null && Objects.equals(priceWrap.getData().hfDetail, "1")) {
                com.blankj.utilcode.util.LogUtils.d("dwadaw");
                intent = new Intent(getContext(), OrderDetailActivity.class);
                intent.putExtra("", 0);
            }
        }


        // With no destination, service mode opens customer service; otherwise the VIP page opens.
        // Example: a VIP user tapping tvType9 with service mode off reaches openVipPage with type
        // 9 and order type 25.
        if (intent != null) {
            startActivity(intent);
        } else {
            if (AppConfig.isServiceMode()) {
                String account = SpUtil.getUserId(getActivity());
                // With no mobile in the reply, the contact becomes the MD5 hex of the stored user
                // id, as in refreshVipState.
                if (data == null || TextUtils.isEmpty(data.mobile)) {
                    openCustomerService(com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(account) + String.format(""
                            , AppConfig.pkgId), data.orderIds, account);
                } else {
                    openCustomerService(data.mobile, data.orderIds, account);
                }

            } else {
                openVipPage(clickedView);
            }
        }


    }
}
