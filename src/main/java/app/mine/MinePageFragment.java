/*
 * Drives a user profile page showing a local ID, member type, app version and entries for
 * agreements, feedback, complaints, refund, online service, login, orders, settings, about and
 * free use. initView binds the views and wires every click handler, and initData registers a
 * receiver so a "global_config" broadcast re-runs refreshServiceViews. onResume calls
 * refreshUserInfo, which reads the stored login state and then calls refreshServiceViews. Most
 * entries depend on the static HomeActivity.globalConfig, which is null-checked before each use.
 * The refund and online-service entries open the Unicorn customer-service screen only after user
 * info built from the hashed user id and order ids has been set.
 */
package app.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.yq.retrive.entity.LoginEntity;
import com.yq.retrive.ui.activity.aboutus.AboutUsActivity;
import com.yq.retrive.ui.activity.complain.RegulatoryComplaintsActivity;
import com.yq.retrive.ui.activity.home.HomeActivity;
import com.yq.retrive.ui.activity.login.LoginActivity;
import com.yq.retrive.ui.activity.order.OrderActivity;
import com.yq.retrive.ui.activity.setting.SettingActivity;
import com.yq.retrive.ui.feedback.FeedBackActivity;

import com.yqtech.common.base.BaseFragment;

import agreement.AgreementLoader;
import app.api.BuriedPointTracker;
import app.binding.MineBinding;
import app.resources.DebouncedClickListener;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import common.AppConfig;
import ui.ClickGuard;
import common.JsonUtils;
import page.PageUtil;
import prefs.SpUtil;
import ui.ToastUtil;
import common.VersionUtil;

public class MinePageFragment extends BaseFragment implements MineView {
    /**
     * Created lazily by createPresenter; the free-use handler calls it.
     */
    public MinePresenter presenter;
    /**
     * Assigned in initView; every other method touches views through it, so initView must run
     * first.
     */
    public MineBinding binding;
    /**
     * Created and registered in initData and unregistered in onDestroy.
     */
    public BroadcastReceiver globalConfigReceiver;

    /**
     * Each block checks globalConfig and getData separately, so the page still renders with no
     * config loaded. Free use appears only when hoursOfFreeUse is above zero, which means it is
     * hidden when the config is missing.
     */
    public void refreshServiceViews() {
        if (HomeActivity.globalConfig != null && HomeActivity.globalConfig.getData() != null && HomeActivity.globalConfig.getData().hoursOfFreeUse > 0) {
            binding.freeUseView.setVisibility(View.VISIBLE);
        } else {
            binding.freeUseView.setVisibility(View.GONE);
        }
        // The entry is shown only when a number exists.
        if (HomeActivity.globalConfig != null && HomeActivity.globalConfig.getData() != null && !TextUtils.isEmpty(HomeActivity.globalConfig.getData().serviceTel)) {
            // The listener reads serviceTel when tapped rather than capturing it, so a later
            // config broadcast changes the number it dials.
            binding.serviceTelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + HomeActivity.globalConfig.getData().serviceTel));
                    startActivity(intent);
                }
            });
            binding.serviceTelView.setVisibility(View.VISIBLE);
            binding.serviceTelView.setText("联系客服:" + HomeActivity.globalConfig.getData().serviceTel);
            binding.serviceTelLine.setVisibility(View.VISIBLE);
        } else {
            binding.serviceTelLine.setVisibility(View.GONE);
        }

        // Hidden only when the status is exactly "0". A missing config or any other value leaves
        // online service visible, which is the opposite default from free use.
        if (HomeActivity.globalConfig != null && HomeActivity.globalConfig.getData() != null && "0".equals(HomeActivity.globalConfig.getData().onlineServiceStatus)) {
            binding.onlineServiceView.setVisibility(View.GONE);
        } else {
            binding.onlineServiceView.setVisibility(View.VISIBLE);
        }

        // This sets only the label. Whether the refund entry is visible is decided in
        // refreshUserInfo from member status.
        if (HomeActivity.globalConfig != null && HomeActivity.globalConfig.getData() != null && !TextUtils.isEmpty(HomeActivity.globalConfig.getData().refundBtn)) {
            binding.refundView.setText(HomeActivity.globalConfig.getData().refundBtn);
        } else {
            binding.refundView.setText("申诉退款");
        }
    }

    /**
     * Logout results are ignored here.
     */
    @Override
    public void onLogoutResult(boolean success) {

    }

    @Override
    public void onReceiveResult(int code, String msg) {
        // Code 1 shows a fixed success toast, and any other code shows the msg passed in.
        if (code == 1) {
            ToastUtil.show(getActivity(), "领取成功");
        } else {
            ToastUtil.show(getActivity(), msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initData on the same activity.
        getActivity().unregisterReceiver(globalConfigReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so that login or member changes made in other screens show up.
        refreshUserInfo();

    }

    /**
     * Both fields are recomputed by refreshUserInfo and set to null when there is no login info.
     * The click handlers recompute their own values instead of reading these.
     */
    public String userTag;
    public String paySucOrderIds;

    private void refreshUserInfo() {

        // The guest ID is made once and stored so it stays the same across launches. It is the
        // millisecond time with its first 6 digits dropped, e.g. 1700000123456 gives "0123456".
        String idStr = SpUtil.getString(getContext(), "key_unlogin_name");
        if (TextUtils.isEmpty(idStr)) {
            idStr = (System.currentTimeMillis() + "").substring(6);
            SpUtil.putString(getContext(), "key_unlogin_name", idStr);
        }
        // Under fake login the same ID gets an "Lg" prefix.
        if (SpUtil.isFakeLogin(getContext())) {
            binding.userIdView.setText("ID:Lg" + idStr);
        } else {
            binding.userIdView.setText("ID:" + idStr);
        }

        // Login info is parsed only when SpUtil reports a login. A null result falls to the else
        // branch, which shows a regular user and hides refund.
        LoginEntity loginInfo = SpUtil.isLoggedIn(getActivity()) ? JsonUtils.fromJson(SpUtil.getString(getActivity(), "KEY_LOGIN_INFO"), LoginEntity.class) : null;
        if (loginInfo != null) {
            // The tag is the MD5 hex of the user id followed by pkgId padded to 3 digits, e.g.
            // pkgId 7 becomes "007".
            userTag = com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(SpUtil.getUserId(getContext())) + String.format("%03d", AppConfig.pkgId);
            paySucOrderIds = loginInfo.getPaySucOrderIds();
            // Refund is shown only to a VIP when the config's complaintRefund is exactly "1". A
            // missing config hides it.
            if (loginInfo.isVip() && HomeActivity.globalConfig != null && HomeActivity.globalConfig.getData() != null && "1".equals(HomeActivity.globalConfig.getData().complaintRefund)) {
                binding.refundView.setVisibility(View.VISIBLE);
            } else {
                binding.refundView.setVisibility(View.GONE);
            }
            if (loginInfo.isVip()) {
                binding.userTypeView.setText("会员用户");
            } else {
                binding.userTypeView.setText("普通用户");
            }
        } else {
            userTag = null;
            paySucOrderIds = null;
            binding.userTypeView.setText("普通用户");
            binding.refundView.setVisibility(View.GONE);
        }
        // This runs after the member checks. It can change the refund text but never its
        // visibility.
        refreshServiceViews();
        binding.versionView.setText("版本:" + VersionUtil.getVersionName(getContext()));
    }

    @Override
    public MinePresenter createPresenter() {
        // One presenter is reused for every call.
        if (presenter == null) {
            presenter = new MinePresenter();
        }
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.mine_fragment;
    }

    @Override
    public void initData() {
        // Only "global_config" is in the filter, and the action check repeats that rule.
        globalConfigReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("global_config")) {
                    refreshServiceViews();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("global_config");
        // TIRAMISU is API 33. From there on, RECEIVER_NOT_EXPORTED limits delivery to broadcasts
        // sent by this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(globalConfigReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(globalConfigReceiver, intentFilter);
        }
    }

    @Override
    public void initView() {
        // The binding root is the csl_content view, and it must be bound before any listener below
        // is attached.
        binding = MineBinding.bind(findView(ViewIds.csl_content));
        binding.userAgreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeat taps are dropped before the page opens or the click is tracked.
                if (ClickGuard.isFastClick()) return;
                // The type string picks both the agreement URL and the page title in
                // openAgreementPage.
                showAgreement("user-agree");
                BuriedPointTracker.trackButtonClick(getActivity(), "my-fwxy");
            }
        });
        binding.privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) return;
                showAgreement("private");
                BuriedPointTracker.trackButtonClick(getActivity(), "my-yszc");
            }
        });
        binding.feedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) return;
                Intent intent = new Intent(getContext(), FeedBackActivity.class);
                startActivity(intent);
            }
        });
        binding.complaintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) return;
                Intent intent = new Intent(getContext(), RegulatoryComplaintsActivity.class);
                startActivity(intent);
                BuriedPointTracker.trackButtonClick(getActivity(), "my-jdts");
            }
        });
        // This handler has no fast-click guard.
        binding.refundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is tracked before the login and VIP checks, so it is counted even when
                // a toast is shown instead.
                BuriedPointTracker.trackButtonClick(getActivity(), "my-ssytk");
                // Login state and order ids are read fresh from SpUtil rather than from the
                // userTag and paySucOrderIds fields.
                boolean isLogin = SpUtil.isLoggedIn(getActivity());
                if (isLogin) {//登录
                    LoginEntity loginInfo = JsonUtils.fromJson(SpUtil.getString(getActivity(), "KEY_LOGIN_INFO"), LoginEntity.class);
                    if (loginInfo != null && loginInfo.isVip()) {
                        String paySucOrderIds = loginInfo.paySucOrderIds;
                        String userId = SpUtil.getUserId(getActivity());
                        // The tag has the same form as userTag. The desc is a fixed label followed
                        // by the order ids, or the label alone when there are none, e.g. "A1"
                        // gives "订单号ss：A1".
                        openCustomerServiceWithOrder(com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(userId) + String.format("%03d", AppConfig.pkgId),
                                "订单号ss：" + (TextUtils.isEmpty(paySucOrderIds) ? "" : paySucOrderIds), userId);
                    } else {
                        ToastUtil.show(getActivity(), "请开通会员");
                    }
                } else {
                    // A missing login shows only an error toast.
                    ToastUtil.show(getActivity(), "发生异常，请退出app重试");
                }
            }
        });

        // This is the same flow as refund, but the clicks are debounced by DebouncedClickListener
        // and are not tracked.
        binding.onlineServiceView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View v) {
                boolean isLogin = SpUtil.isLoggedIn(getActivity());
                if (isLogin) {//登录
                    LoginEntity loginInfo = JsonUtils.fromJson(SpUtil.getString(getActivity(), "KEY_LOGIN_INFO"), LoginEntity.class);
                    if (loginInfo != null && loginInfo.isVip()) {
                        String paySucOrderIds = loginInfo.paySucOrderIds;
                        String userId = SpUtil.getUserId(getActivity());
                        openCustomerServiceWithOrder(com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(userId) + String.format("%03d", AppConfig.pkgId),
                                "订单号ss：" + (TextUtils.isEmpty(paySucOrderIds) ? "" : paySucOrderIds), userId);
                    } else {
                        ToastUtil.show(getActivity(), "请开通会员");
                    }
                } else {
                    ToastUtil.show(getActivity(), "发生异常，请退出app重试");
                }
            }
        });
        binding.loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) return;
                if (!SpUtil.isFakeLogin(getContext())) {
                    // Login opens only when the user is not fake-logged-in, the config is loaded
                    // and loginEntrySwitch is not 1. A missing config makes the tap do nothing.
                    if (HomeActivity.globalConfig != null && HomeActivity.globalConfig.getData() != null && HomeActivity.globalConfig.getData().loginEntrySwitch != 1) {
                        startLogin("");
                    }
                }
            }
        });
        binding.orderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), OrderActivity.class);
                startActivity(intent);
                BuriedPointTracker.trackButtonClick(getContext(), "my-dd");
            }
        });
        binding.settingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SettingActivity.class);
                startActivity(intent);
            }
        });
        binding.aboutUsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AboutUsActivity.class);
                startActivity(intent);
                BuriedPointTracker.trackButtonClick(getContext(), "my-gywm");
            }
        });
        //版本
        binding.versionView.setOnClickListener(new View.OnClickListener() {
            // The counters live in this one anonymous listener, so they persist across taps on
            // this view only.
            private long lastClickTime = 0;
            private int clickCount = 0;

            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // 连续点击间隔检测（超过1秒重置计数）
                if (currentTime - lastClickTime < 1000) {
                    // A gap under 1000 ms extends the streak, and a gap of 1000 ms or more
                    // restarts it at 1.
                    clickCount++;
                } else {
                    clickCount = 1;
                }
                lastClickTime = currentTime;

                // Taps at 0, 400, 800, 1200 and 1600 ms count 1 to 5 and toggle debug mode. The
                // count then resets to 0, so a sixth quick tap starts again at 1.
                if (clickCount >= 5) {
                    AppConfig.toggleDebugMode(getContext());
                    clickCount = 0;
                }
            }
        });
        binding.freeUseView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View v) {
                // presenter is the instance made in createPresenter.
                presenter.claimFreeUse(getContext());
            }
        });

    }

    private void jumpToLogin(String preEvent) {
        // The loading overlay hides after a fixed 1200 ms, whatever happens in the login screen.
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.loadingView.setVisibility(View.GONE);
            }
        }, 1200);
        Intent intent = new Intent(getContext(), LoginActivity.class);
        // preEvent is passed as an extra. The only caller in this class passes an empty string.
        intent.putExtra("preEvent", preEvent);
        startActivity(intent);
    }


    /**
     * User data is a one-item JSON array. The value is "tag," plus desc, or desc alone when
     * tag is empty, e.g. "ab001" and "x" give "ab001,x".
     */
    private void openCustomerService(String tag, String desc, String userId) {
        String prefix = !TextUtils.isEmpty(tag) ? (tag + ",") : "";
        JSONObject info = new JSONObject();
        info.put("index", 0);
        info.put("key", "desc");
        info.put("label", "用户描述");
        info.put("value", prefix + desc);
        // The single object is wrapped in a JSON array string, which is the form stored in
        // userInfo.data.
        String data = "[" + info.toJSONString() + "]";

        YSFUserInfo userInfo = new YSFUserInfo();
        // An empty or null userId falls back to the stored user id.
        if (TextUtils.isEmpty(userId)) {
            userInfo.userId = SpUtil.getUserId(getContext());
        } else {
            userInfo.userId = userId;
        }
        userInfo.authToken = "auth-token-from-user-server";
        userInfo.data = data;
        Log.e("tag", "desc=" + data);
        // The service screen opens only after setUserInfo succeeds. A failure or exception is only
        // logged, with no feedback to the user.
        Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                ConsultSource source = new ConsultSource("个人中心", "个人中心", "");
                //客服入口
                Unicorn.openServiceActivity(getContext(), "客服", source);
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

    private void startLogin(String preEvent) {
        // This forwards to jumpToLogin unchanged.
        jumpToLogin(preEvent);
    }

    /**
     * Arguments pass through in order: tag is the id prefix, desc is the order text, userId is the
     * user id.
     */
    private void openCustomerServiceWithOrder(String tag, String desc, String userId) {
        // The order text is carried in desc, so it reaches the service as the "tag,desc" value.
        openCustomerService(tag, desc, userId);
    }

    private void showAgreement(String type) {
        // This forwards to openAgreementPage unchanged.
        openAgreementPage(type);
    }

    private void openAgreementPage(String type) {
        AgreementLoader loader = new AgreementLoader();
        String url = loader.load(getContext(), type);
        // "user-agree" gets the service-agreement title, and any other type gets the privacy
        // title.
        PageUtil.openPage(getActivity(), url, "user-agree".equals(type) ? "服务协议" : "隐私协议");
    }
}
