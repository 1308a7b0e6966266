/*
 * Runs the "mine" settings screen. It wires click handlers on the SettingsBinding views and sets
 * which login, logout, refund, phone and online-service buttons show. That choice comes from login
 * data in SpUtil and from the static HomeActivity.globalConfig. A receiver set up in initData
 * reacts to "global_config" by refreshing the config-driven buttons and to "logout" by re-running
 * updateView. The logout and cancel-account paths clear the fake-login entry and send that
 * "logout" broadcast. The customer-service path builds a tag and a description and hands them to
 * the Unicorn SDK before it opens the chat screen. initView must run before updateView or
 * refreshPriceButtons, because both dereference binding.
 */
package app.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.EncryptUtils;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.yq.pay.price.bean.PriceWrap;
import com.yq.retrive.entity.LoginEntity;
import com.yq.retrive.ui.activity.aboutus.AboutUsActivity;
import com.yq.retrive.ui.activity.complain.RegulatoryComplaintsActivity;
import com.yq.retrive.ui.activity.home.HomeActivity;
import com.yq.retrive.ui.activity.login.LoginActivity;
import com.yqtech.common.base.BaseFragment;

import androidx.core.content.ContextCompat;
import agreement.AgreementLoader;
import app.binding.SettingsBinding;
import app.resources.BannerImages;
import app.resources.DebouncedClickListener;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import dialog.TwoButtonDialog;
import mvp.WeakProxyHolder;
import ui.ClickGuard;
import ui.ToastUtil;
import prefs.SpUtil;
import common.AppConfig;
import common.JsonUtils;
import common.VersionUtil;
import app.api.BuriedPointTracker;
import page.PageUtil;

public class MineFragment extends BaseFragment implements MineView {

    /**
     * Created in initView from the csl_content view; every view update in this class goes through
     * it, so it is null until initView has run.
     */
    public SettingsBinding binding;
    /**
     * Despite its name, this receiver handles both "global_config" and "logout"; it is registered
     * in initData and unregistered in onDestroy.
     */
    public BroadcastReceiver logoutReceiver;
    /**
     * Set lazily by createPresenter and read through getPresenter by the free-use click handler.
     */
    public MinePresenter presenter;
    /**
     * Recomputed on each updateView from the stored user id and pkgId, and set to null when there
     * is no login entity.
     */
    public String userTag;
    public String orderIds;

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_mine;
    }

    @Override
    public void initData() {
        // The two action checks are independent ifs, but an intent carries one action, so at most
        // one branch runs per broadcast.
        this.logoutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("global_config")) {
                    // A config update only re-evaluates the config-driven buttons, while a logout
                    // re-runs the full updateView, which also calls refreshPriceButtons.
                    refreshPriceButtons();
                }
                if (intent.getAction().equals("logout")) {
                    MineFragment.updateViewStatic(MineFragment.this);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("global_config");
        intentFilter.addAction("logout");
        // Context.RECEIVER_NOT_EXPORTED exists only from API 33, so older devices use the
        // two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(this.logoutReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(this.logoutReceiver, intentFilter);
        }
    }

    @Override
    public void initView() {
        // The binding wraps the csl_content view found inside the fragment layout, not the layout
        // root itself.
        binding = SettingsBinding.bind(findView(ViewIds.csl_content));

        // 免费使用领取
        binding.tvMianJs.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View v) {
                // The claim is delegated to the presenter. Unlike most handlers here, this one has
                // no ClickGuard check; it relies on DebouncedClickListener calling onDoClick.
                MineFragment.getPresenter(MineFragment.this).claimFreeUse(getContext());
                BuriedPointTracker.trackButtonClick(getContext(), "my-free_use");
            }
        });

        // 服务协议
        binding.tvService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When ClickGuard reports a fast click the tap is dropped, so a quick double tap
                // opens the page only once.
                if (ClickGuard.isFastClick())
                    return;
                // The type string picks both the document and the title: "user-agree" gets the
                // service-agreement title, and any other type, such as "private", gets the privacy
                // title.
                MineFragment.openAgreementStatic(MineFragment.this, "user-agree");
                BuriedPointTracker.trackButtonClick(getActivity(), "my-fwxy");
            }
        });

        // 隐私政策
        binding.tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick())
                    return;
                MineFragment.openAgreementStatic(MineFragment.this, "private");
                BuriedPointTracker.trackButtonClick(getActivity(), "my-yszc");
            }
        });

        // 监管投诉
        binding.tvJianguan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick())
                    return;
                Intent intent = new Intent(getContext(), RegulatoryComplaintsActivity.class);
                startActivity(intent);
                BuriedPointTracker.trackButtonClick(getActivity(), "my-jdts");
            }
        });

        // 在线客服入口(跳转申诉退款按钮)
        binding.tvOnlineCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards to tvShensu through performClick, so the online-service entry shares
                // the same login and VIP checks and records the "my-ssytk" event.
                MineFragment.getBinding(MineFragment.this).tvShensu.performClick();
            }
        });

        // 申诉退款 / 在线客服
        binding.tvShensu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is tracked before any checks, so it is recorded even when one of the
                // toasts below rejects the tap.
                BuriedPointTracker.trackButtonClick(getActivity(), "my-ssytk");
                // There are three outcomes: not logged in gives an error toast, logged in without
                // a VIP entity asks the user to open membership, and VIP opens customer service.
                if (SpUtil.isLoggedIn(getActivity())) {
                    LoginEntity entity = JsonUtils.fromJson(
                            SpUtil.getString(getActivity(), "KEY_LOGIN_INFO"), LoginEntity.class);
                    if (entity != null && entity.isVip()) {
                        String ids = entity.paySucOrderIds;
                        String userId = SpUtil.getUserId(getActivity());
                        // The pkgId suffix is zero-padded to at least three digits: a pkgId of 7
                        // gives "007", and 1234 stays "1234".
                        String tag = EncryptUtils.encryptMD5ToString(userId)
                                + String.format("%03d", AppConfig.pkgId);
                        // Null or empty order ids become "", so the description is then just the
                        // fixed prefix.
                        String idsOrEmpty = TextUtils.isEmpty(ids) ? "" : ids;
                        // openCustomerService puts the tag and a comma in front of this text; for
                        // example, tag "ab…007" with ids "12,34" gives the description
                        // "ab…007,订单号ss：12,34".
                        MineFragment.openCustomerServiceStatic(MineFragment.this, tag, "订单号ss：" + idsOrEmpty,
                                userId);
                    } else {
                        ToastUtil.show(getActivity(), "请开通会员");
                    }
                } else {
                    ToastUtil.show(getActivity(), "发生异常，请退出app重试");
                }
            }
        });

        // 关于我们
        binding.tvAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), AboutUsActivity.class);
                startActivity(intent);
                BuriedPointTracker.trackButtonClick(getContext(), "my-gywm");
            }
        });

        // 登录按钮
        binding.tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick())
                    return;
                // An empty preEvent is passed through as the LoginActivity extra.
                MineFragment.openLoginPageStatic(MineFragment.this, "");
            }
        });

        // 退出登录按钮
        binding.tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick())
                    return;
                // Only the second button ("确认") has an action; the first button has no action set
                // here, so cancelling changes no state.
                TwoButtonDialog dialog = new TwoButtonDialog(getContext());
                dialog.setSecondAction(new Runnable() {
                    @Override
                    public void run() {
                        // Goes to clearLoginLocally, whose "logout" broadcast comes back through
                        // the receiver into updateView.
                        MineFragment.logoutStatic(MineFragment.this);
                    }
                });
                dialog.setFirstButtonText("取消");
                dialog.setSecondButtonText("确认");
                dialog.setFooterText("提示");
                dialog.setContentText("是否要退出账户？");
                dialog.show();
            }
        });

        // 注销按钮
        binding.tvLogoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick())
                    return;
                TwoButtonDialog dialog = new TwoButtonDialog(getContext());
                dialog.setSecondAction(new Runnable() {
                    @Override
                    public void run() {
                        // Cancelling the account here is purely local: it calls
                        // cancelAccountLocally and makes no presenter call.
                        MineFragment.cancelAccountStatic(MineFragment.this);
                    }
                });
                dialog.setFirstButtonText("取消");
                dialog.setSecondButtonText("确认");
                dialog.setFooterText("是否要注销账户？");
                dialog.setContentText("注销后数据将无法找回，请谨慎操作！");
                dialog.show();
            }
        });
    }

    // ────────────────────────────────────────────────────────────
    // 静态访问方法
    // ────────────────────────────────────────────────────────────

    public static void updateViewStatic(MineFragment fragment) {
        // These static helpers let the anonymous listeners reach private instance methods through
        // an explicit fragment reference.
        fragment.updateView();
    }

    public static void openCustomerServiceStatic(MineFragment fragment, String tag, String desc, String userId) {
        fragment.openCustomerService(tag, desc, userId);
    }

    public static void openLoginPageStatic(MineFragment fragment, String preEvent) {
        fragment.openLoginPage(preEvent);
    }

    public static void openAgreementStatic(MineFragment fragment, String type) {
        fragment.openAgreement(type);
    }

    public static SettingsBinding getBinding(MineFragment fragment) {
        return fragment.binding;
    }

    public static MinePresenter getPresenter(MineFragment fragment) {
        return fragment.presenter;
    }

    public static void cancelAccountStatic(MineFragment fragment) {
        fragment.cancelAccountLocally();
    }

    public static void logoutStatic(MineFragment fragment) {
        fragment.clearLoginLocally();
    }

    /** 更新界面:登录状态 → 展示/隐藏登录/退出/申诉按钮 */
    private void updateView() {
        // The placeholder name is generated once and then kept, because later calls find it
        // non-empty and skip this block.
        if (TextUtils.isEmpty(SpUtil.getString(getContext(), "key_unlogin_name"))) {
            String name = System.currentTimeMillis() + "";
            // Drops the first six digits of the millisecond timestamp; for example, 1700000123456
            // becomes "0123456".
            name = name.substring(6);
            SpUtil.putString(getContext(), "key_unlogin_name", name);
        }
        LoginEntity entity = null;
        // The entity is parsed only when SpUtil reports a login; otherwise it stays null and the
        // else branch below clears the fields.
        if (SpUtil.isLoggedIn(getActivity())) {
            entity = JsonUtils.fromJson(
                    SpUtil.getString(getActivity(), "KEY_LOGIN_INFO"), LoginEntity.class);
        }

        if (entity != null) {
            String userId = SpUtil.getUserId(getContext());
            this.userTag = EncryptUtils.encryptMD5ToString(userId)
                    + String.format("%03d", AppConfig.pkgId);
            this.orderIds = entity.getPaySucOrderIds();
            // tvShensu shows only when all of these hold: an entity exists, it is VIP, the config
            // and its data are loaded, and complaintRefund is exactly "1".
            if (entity.isVip()) {
                if (HomeActivity.globalConfig != null
                        && HomeActivity.globalConfig.getData() != null
                    && "1".equals(HomeActivity.globalConfig.getData().complaintRefund)) {
                    binding.tvShensu.setVisibility(View.VISIBLE);
                } else {
                    binding.tvShensu.setVisibility(View.GONE);
                }
            } else {
                binding.tvShensu.setVisibility(View.GONE);
            }
        } else {
            // With no login entity both fields are cleared and tvShensu is hidden.
            this.userTag = null;
            this.orderIds = null;
            binding.tvShensu.setVisibility(View.GONE);
        }

        // refreshPriceButtons rewrites tvShensu's text and icons but not its visibility, so the
        // visibility chosen above stays.
        refreshPriceButtons();
        binding.tvVersion.setText("版本:" + VersionUtil.getVersionName(getContext()));
        // The login and logout buttons follow the fake-login flag, which is separate from the
        // SpUtil.isLoggedIn check used above.
        if (SpUtil.isFakeLogin(getContext())) {
            binding.tvLogout.setVisibility(View.VISIBLE);
            binding.tvLogin.setVisibility(View.GONE);
            binding.tvLoginedNum.setVisibility(View.VISIBLE);
            LoginEntity fake = JsonUtils.fromJson(
                    SpUtil.getString(getActivity(), "KEY_FAKELOGIN_INFO"), LoginEntity.class);
            // The phone number shown comes from the mobile field of the stored fake-login JSON.
            binding.tvLoginedNum.setText("登录手机号:" + fake.mobile);
        } else {
            binding.tvLogout.setVisibility(View.GONE);
            binding.tvLoginedNum.setVisibility(View.GONE);
            // This branch only ever sets tvLogin to visible; if the config is missing or
            // loginEntrySwitch is 1, tvLogin keeps whatever visibility it already had.
            if (HomeActivity.globalConfig != null
                    && HomeActivity.globalConfig.getData() != null
                    && HomeActivity.globalConfig.getData().loginEntrySwitch != 1) {
                binding.tvLogin.setVisibility(View.VISIBLE);
            }
        }
    }

    /** 打开客服,附带用户描述 */
    private void openCustomerService(String tag, String desc, String userId) {
        // With an empty tag no comma is added, so the description passes through unchanged.
        String userDesc = "";
        if (!TextUtils.isEmpty(tag)) {
            userDesc = "" + tag;
            userDesc = userDesc + ",";
        }
        StringBuilder userInfoDesc = new StringBuilder().append(
                userDesc + desc);

        YSFUserInfo userInfo = new YSFUserInfo();
        // An empty userId argument falls back to the user id stored in SpUtil.
        if (TextUtils.isEmpty(userId)) {
            userInfo.userId = SpUtil.getUserId(getContext());
        } else {
            userInfo.userId = userId;
        }
        userInfo.authToken = "auth-token-from-user-server";

        // The description is sent as a single field with index 0, key "desc", a label and a value;
        // fastjson serialises it and brackets are added by hand to form a one-element array.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("index", 0);
        jsonObject.put("key", "desc");
        jsonObject.put("label", "用户描述");
        jsonObject.put("value", userInfoDesc.toString());

        StringBuilder arrayStr = new StringBuilder();
        arrayStr.append("[");
        arrayStr.append(jsonObject.toJSONString());
        arrayStr.append("]");
        Log.e("tag", "desc=" + arrayStr.toString());
        userInfo.data = arrayStr.toString();

        // The service screen opens only in onSuccess; failures and exceptions are only logged, so
        // the tap then shows nothing to the user.
        Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ConsultSource source = new ConsultSource(
                        "个人中心",
                        "个人中心",
                        "");
                Unicorn.openServiceActivity(getContext(), "客服", source);
            }

            @Override
            public void onFailed(int errorCode) {
                Log.e("tag", "errorCode=" + errorCode);
            }

            @Override
            public void onException(Throwable throwable) {
                Log.e("tag", "throwable=" + throwable.getMessage());
            }
        });
    }

    private void openLoginPage(String preEvent) {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.putExtra("preEvent", preEvent);
        startActivity(intent);
    }

    /** 打开协议页面 */
    private void openAgreement(String type) {
        // AgreementLoader turns the type into a URI, and PageUtil opens that URI under the chosen
        // title.
        String uri = new AgreementLoader().load(getContext(), type);
        String title = "user-agree".equals(type) ? "服务协议" : "隐私协议";
        PageUtil.openPage(getActivity(), uri, title);
    }

    /** 根据全局配置刷新免费试用、客服电话、在线客服、申诉退款按钮 */
    public void refreshPriceButtons() {
        // 免费试用按钮
        if (HomeActivity.globalConfig != null
                && HomeActivity.globalConfig.getData() != null
                && HomeActivity.globalConfig.getData().hoursOfFreeUse > 0) {
            // The free-use button shows only when hoursOfFreeUse is positive; zero, a negative
            // value or a missing config hides it. Each block below repeats the null checks because
            // the config may not be loaded yet.
            binding.tvMianJs.setVisibility(View.VISIBLE);
        } else {
            binding.tvMianJs.setVisibility(View.GONE);
        }
        // 客服电话
        if (HomeActivity.globalConfig != null
                && HomeActivity.globalConfig.getData() != null
                && !TextUtils.isEmpty(HomeActivity.globalConfig.getData().serviceTel)) {
            // The listener reads serviceTel when tapped, not when attached. When serviceTel is
            // empty, the button is hidden.
            binding.tvCustomerPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call itself, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + HomeActivity.globalConfig.getData().serviceTel));
                    startActivity(intent);
                }
            });
            binding.tvCustomerPhone.setVisibility(View.VISIBLE);
        } else {
            binding.tvCustomerPhone.setVisibility(View.GONE);
        }
        // 在线客服按钮
        if (HomeActivity.globalConfig != null
                && HomeActivity.globalConfig.getData() != null
                && "0".equals(HomeActivity.globalConfig.getData().onlineServiceStatus)) {
            // The online-service button hides only when onlineServiceStatus is exactly "0"; a
            // missing config or any other value shows it.
            binding.tvOnlineCustomer.setVisibility(View.GONE);
        } else {
            binding.tvOnlineCustomer.setVisibility(View.VISIBLE);
        }
        // 申诉退款按钮文字
        if (HomeActivity.globalConfig != null
                && HomeActivity.globalConfig.getData() != null
                && !TextUtils.isEmpty(HomeActivity.globalConfig.getData().refundBtn)) {
            // Icons are attached only when the config supplies custom text; the default branch
            // sets the text alone and leaves any drawables already set.
            Drawable leftIcon = ContextCompat.getDrawable(getContext(),
                    BannerImages.ic_refund_left);
            Drawable rightIcon = ContextCompat.getDrawable(getContext(),
                    BannerImages.ic_refund_right);
            binding.tvShensu.setText(HomeActivity.globalConfig.getData().refundBtn);
            binding.tvShensu.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, rightIcon, null);
            // setCompoundDrawablePadding takes a pixel value, so this gap is 8 px whatever the
            // screen density.
            binding.tvShensu.setCompoundDrawablePadding(8);
            binding.tvShensu.setText(HomeActivity.globalConfig.getData().refundBtn);
        } else {
            binding.tvShensu.setText("申诉退款");
        }
    }

    /** 退出登录:清除模拟登录信息并广播 logout */
    private void clearLoginLocally() {
        // Unlike resetAccount, this does not call updateView itself; the refresh comes only
        // through the receiver handling the broadcast.
        ToastUtil.show(getContext(), "已退出");
        SpUtil.putString(getContext(), "KEY_FAKELOGIN_INFO", "");
        Intent intent = new Intent();
        intent.setAction("logout");
        getActivity().sendBroadcast(intent);
    }

    /** 清除模拟登录信息、刷新界面并广播 logout */
    public final void resetAccount() {
        // Clears the fake-login entry before updateView, so the view already shows the logged-out
        // buttons before the broadcast goes out.
        SpUtil.putString(getActivity(), "KEY_FAKELOGIN_INFO", "");
        updateView();
        Intent intent = new Intent();
        intent.setAction("logout");
        getActivity().sendBroadcast(intent);
    }

    /** 注销账户:提示、清除模拟登录信息并广播 logout */
    public final void cancelAccountLocally() {
        // This shows the same toast text as onLogoutResult, but it clears the entry and broadcasts
        // without the direct updateView call that resetAccount makes.
        ToastUtil.show(getContext(), "注销成功");
        SpUtil.putString(getContext(), "KEY_FAKELOGIN_INFO", "");
        Intent intent = new Intent();
        intent.setAction("logout");
        getActivity().sendBroadcast(intent);
    }

    @Override
    public WeakProxyHolder createPresenter() {
        // The presenter is created once; repeated calls return the same instance, which
        // getPresenter also hands out.
        if (this.presenter == null) {
            this.presenter = new MinePresenter();
        }
        return this.presenter;
    }

    @Override
    public void onLogoutResult(boolean success) {
        // The success flag is not checked, so the toast and resetAccount run for either result.
        ToastUtil.show(getActivity(), "注销成功");
        resetAccount();
    }

    @Override
    public void onReceiveResult(int code, String msg) {
        // Code 1 shows the success toast; any other code shows the message passed in.
        if (code == 1) {
            ToastUtil.show(getActivity(), "领取成功");
        } else {
            ToastUtil.show(getActivity(), msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from the same activity it was registered on in
        // initData.
        getActivity().unregisterReceiver(this.logoutReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-running updateView on every resume picks up login or config changes made while
        // another screen was in front.
        updateView();
    }
}
