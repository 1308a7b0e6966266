/*
 * Drives the account screen. initData registers a receiver for the "global_config" broadcast,
 * initView wires the click handlers on the bound rows, and onResume calls refreshUserInfo, which
 * redraws the identity, the avatar, the account buttons and the config-driven rows. Visibility and
 * labels come from the saved login flags in SpUtil and from the static HomeActivity.globalConfig,
 * which may be null, so every read checks it first. Network actions go through MinePresenter,
 * which reports back through onLogoutResult and onReceiveResult. Both customer-service entries
 * hand a user record to the Unicorn SDK before opening its chat screen.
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
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.yqtech.common.base.BaseFragment;
import com.yq.pay.price.bean.PriceWrap;
import com.yq.retrive.entity.LoginEntity;
import com.yq.retrive.ui.activity.aboutus.AboutUsActivity;
import com.yq.retrive.ui.activity.complain.RegulatoryComplaintsActivity;
import com.yq.retrive.ui.activity.home.HomeActivity;
import com.yq.retrive.ui.activity.login.LoginActivity;
import com.yq.retrive.ui.feedback.FeedBackActivity;

import org.json.JSONException;

import app.api.BuriedPointTracker;
import app.binding.AccountInfoBinding;
import app.resources.BannerImages;
import app.resources.DebouncedClickListener;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import dialog.TextActionDialog;
import mvp.WeakProxyHolder;
import ui.ClickGuard;
import ui.ToastUtil;
import prefs.SpUtil;
import common.AppConfig;
import common.JsonUtils;
import common.VersionUtil;
import cases.CgalActivity;
import agreement.AgreementLoader;
import page.PageUtil;

/**
 * Implements MineView so MinePresenter can call back into this fragment with logout and free-use
 * results.
 */
public class MineFragment3 extends BaseFragment implements MineView {

    /**
     * Registered on the host activity in initData and unregistered from it in onDestroy, so both
     * calls must reach the same activity.
     */
    public BroadcastReceiver broadcastReceiver;
    /**
     * Created lazily by createPresenter and reused afterwards, so every click handler talks to the
     * same instance.
     */
    public MinePresenter presenter;
    /**
     * Bound in initView; refreshUserInfo, refreshServiceViews and onStart all dereference it, so
     * they need initView to have run.
     */
    public AccountInfoBinding binding;
    /**
     * Set by refreshUserInfo from the hashed user id plus the padded pkgId, and reset to null when
     * no login data parses.
     */
    public String userTag;
    /**
     * Paid order ids copied from the parsed LoginEntity in refreshUserInfo, or null without login
     * data.
     */
    public String paidOrderIds;

    @Override
    public WeakProxyHolder createPresenter() {
        // The null check makes repeated calls return the same presenter that the click handlers
        // use through the field.
        if (presenter == null) presenter = new MinePresenter();
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_mine_account;
    }

    @Override
    public void initData() {
        // On each "global_config" broadcast only the config-driven rows are redrawn through
        // refreshServiceViews; the user header is left as it is.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("global_config")) {
                    refreshServiceViews();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("global_config");
        // The RECEIVER_NOT_EXPORTED flag exists from API 33 and limits the receiver to broadcasts
        // from this app; older releases use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    @Override
    public void initView() {
        // Every row view is reached through this binding of the csl_content container.
        binding = AccountInfoBinding.bind(findView(ViewIds.csl_content));
        binding.tvService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap for which ClickGuard.isFastClick returns true does nothing, so neither the
                // page opens nor the tracking event is sent.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // The type string selects both the agreement HTML and the page title in
                // showAgreement; only "user-agree" gets the user-agreement title, and any other
                // type gets the privacy title.
                showAgreement("user-agree");
                BuriedPointTracker.trackButtonClick(MineFragment3.this.getActivity(), "my-fwxy");
            }
        });
        binding.tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                showAgreement("private");
                BuriedPointTracker.trackButtonClick(MineFragment3.this.getActivity(), "my-yszc");
            }
        });
        binding.tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(MineFragment3.this.getContext(), FeedBackActivity.class);
                startActivity(intent);
            }
        });
        binding.tvJianguan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(MineFragment3.this.getContext(), RegulatoryComplaintsActivity.class);
                startActivity(intent);
                BuriedPointTracker.trackButtonClick(MineFragment3.this.getActivity(), "my-jdts");
            }
        });
        // Refund taps go through onRefundClick, which follows the same customer-service path as
        // the online-service row.
        binding.tvShensu.setOnClickListener(this::onRefundClick);
        // Uses onDoClick of DebouncedClickListener instead of a ClickGuard check.
        binding.tvOnlineCustomer.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View v) {
                // There are three outcomes: a logged-in VIP opens the chat, a logged-in user who
                // is not VIP (or whose login data gives null) gets the membership prompt, and a
                // user who is not logged in gets the error toast.
                if (SpUtil.isLoggedIn(getActivity())) {
                    // Login data is stored as JSON under "KEY_LOGIN_INFO"; a null result is
                    // handled like a non-VIP user.
                    LoginEntity loginEntity = JsonUtils.fromJson(SpUtil.getString(getActivity(), "KEY_LOGIN_INFO"), LoginEntity.class);
                    if (loginEntity != null && loginEntity.isVip()) {
                        String paySucOrderIds = loginEntity.paySucOrderIds;
                        String userId = SpUtil.getUserId(getActivity());
                        // The user tag is EncryptUtils.encryptMD5ToString(userId) followed by AppConfig.pkgId
                        // padded to at least three digits. For example, a pkgId of 7 becomes
                        // "007", and 1234 stays "1234".
                        String tag = com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(userId) + String.format("%03d", AppConfig.pkgId);
                        // Example: with tag T and no saved order ids, desc is "订单号ss：" and
                        // startCustomerService sends "T,订单号ss："; with ids "12,13" it sends
                        // "T,订单号ss：12,13".
                        startCustomerService(tag, "订单号ss：" + (TextUtils.isEmpty(paySucOrderIds) ? "" : paySucOrderIds), userId);
                    } else {
                        ToastUtil.show(getActivity(), "请开通会员");
                    }
                } else {
                    ToastUtil.show(getActivity(), "发生异常，请退出app重试");
                }
            }
        });
        // Name and avatar taps both lead to navigateLoginIfNeeded.
        binding.tvId.setOnClickListener(this::onUserNameClick);
        binding.ivTouxiang.setOnClickListener(this::onAvatarClick);
        binding.tvAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MineFragment3.this.getContext(), AboutUsActivity.class);
                startActivity(intent);
                BuriedPointTracker.trackButtonClick(MineFragment3.this.getContext(), "my-gywm");
            }
        });
        // Five taps on the version text, each less than one second after the previous one, toggle
        // debug mode.
        binding.tvVersionTxt.setOnClickListener(new View.OnClickListener() {
            // These counters belong to this listener instance and persist between taps.
            public long lastClickTime = 0;
            public int clickCount = 0;
            @Override
            public void onClick(View view) {
                long currentTime = System.currentTimeMillis();
                // Example: taps at relative times 0, 400, 900, 1500 and 2200 ms count 1 to 5 and
                // toggle; a gap of 1000 ms or more restarts the count at 1.
                if (currentTime - lastClickTime < 1000) {
                    // 如果两次点击的时间差小于1秒，则认为是连续点击
                    clickCount++;
                } else {
                    // 如果超过1秒，重置点击次数
                    clickCount = 1;
                }
                lastClickTime = currentTime;
                // 检查是否达到5次点击
                if (clickCount >= 5) {
                    // Each fifth tap flips the mode. The count then restarts at 0, so a sixth
                    // quick tap counts as 1 and five more taps are needed to flip it back.
                    AppConfig.toggleDebugMode(getContext());
                    // 重置点击次数
                    clickCount = 0;
                }
            }
        });
        binding.tvFreeuse.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View v) {
                // The result comes back asynchronously through onReceiveResult.
                presenter.claimFreeUse(getContext());
                BuriedPointTracker.trackButtonClick(MineFragment3.this.getContext(), "my-free_use");
            }
        });
        binding.tvSuccessSample.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View v) {
                Intent intent = new Intent(MineFragment3.this.getContext(), CgalActivity.class);
                startActivity(intent);
                BuriedPointTracker.trackButtonClick(MineFragment3.this.getContext(), "my-cgal");
            }
        });
        binding.tvLogoff.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View v) {
                // Account deletion only proceeds in the fake-login state, which is also the state
                // in which refreshUserInfo shows this row.
                if (!SpUtil.isFakeLogin(getContext())) {
                    Toast.makeText(getContext(), "用户未登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The first button runs the deletion request; no action is attached to the second
                // button here.
                TextActionDialog dialog = new TextActionDialog(getContext());
                dialog.setFooterText("提示");
                dialog.setFirstButtonText("我已确认注销");
                dialog.setSecondButtonText("我在想一下");
                dialog.setContentText("您确定注销账号吗? 注销账号后，您的账号信息，设备信息以及订单信息将被删除，并无法找回!");
                dialog.setFirstAction(new Runnable() {
                    @Override
                    public void run() {
                        // The request runs asynchronously. The UI and the saved fake-login entry
                        // are reset in onLogoutResult, once the backend has deleted the account.
                        presenter.requestLogout(getContext());
                    }
                });
                dialog.show();
            }
        });
        binding.tvLogout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View v) {
                // Sign-out makes no server call: logout clears the saved fake-login entry
                // directly.
                TextActionDialog dialog = new TextActionDialog(getContext());
                dialog.setFooterText("提示");
                dialog.setFirstButtonText("我已确认退出");
                dialog.setSecondButtonText("我在想一下");
                dialog.setContentText("您确定退出账号吗?");
                dialog.setFirstAction(new Runnable() {
                    @Override
                    public void run() {
                        logout();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * The tracking event is sent before the login check, so it is recorded even when the user only
     * sees a toast.
     */
    private void onRefundClick(View v) {
        BuriedPointTracker.trackButtonClick(MineFragment3.this.getActivity(), "my-ssytk");
        if (SpUtil.isLoggedIn(getActivity())) {
            LoginEntity loginEntity = JsonUtils.fromJson(SpUtil.getString(getActivity(), "KEY_LOGIN_INFO"), LoginEntity.class);
            if (loginEntity != null && loginEntity.isVip()) {
                String paySucOrderIds = loginEntity.paySucOrderIds;
                String userId = SpUtil.getUserId(getActivity());
                // This tag is built the same way as for the online-service row, so both entries
                // send the same ticket text.
                String tag = com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(userId) + String.format("%03d", AppConfig.pkgId);

                startCustomerService(tag, "订单号ss：" + (TextUtils.isEmpty(paySucOrderIds) ? "" : paySucOrderIds), userId);
            } else {
                ToastUtil.show(getActivity(), "请开通会员");
            }
        } else {
            ToastUtil.show(getActivity(), "发生异常，请退出app重试");
        }
    }

    /**
     * Called from onResume and from logout; it redraws the header, caches the tag and order ids,
     * sets refund visibility, then redraws the config rows and the version.
     */
    private void refreshUserInfo() {
        // A display id is created once and stored under "key_unlogin_name", so the same id is
        // shown on later launches.
        String displayId = SpUtil.getString(getContext(), "key_unlogin_name");
        if (TextUtils.isEmpty(displayId)) {
            // Drops the first six digits of the millisecond clock; for example, 1234567890123
            // becomes "7890123".
            displayId = ("" + System.currentTimeMillis()).substring(6);
            SpUtil.putString(getContext(), "key_unlogin_name", displayId);
        }
        // In fake login the id gets the "Lg" prefix and the logged-in avatar, and the sign-out and
        // delete rows are shown; otherwise both rows are hidden.
        if (SpUtil.isFakeLogin(getContext())) {
            binding.tvId.setText("Lg" + displayId);
            binding.ivTouxiang.setImageResource(BannerImages.fakeLoginAvatar);
            binding.tvLogout.setVisibility(View.VISIBLE);
            binding.tvLogoff.setVisibility(View.VISIBLE);
        } else {
            binding.tvId.setText(displayId);
            binding.ivTouxiang.setImageResource(BannerImages.defaultAvatar);
            binding.tvLogout.setVisibility(View.GONE);
            binding.tvLogoff.setVisibility(View.GONE);
        }
        LoginEntity loginEntity = null;
        // Two separate flags are read: isFakeLogin drives the header above, while isLoggedIn and
        // the parsed login data drive the refund row and the cached tag.
        if (SpUtil.isLoggedIn(getActivity())) {
            loginEntity = JsonUtils.fromJson(SpUtil.getString(getActivity(), "KEY_LOGIN_INFO"), LoginEntity.class);
        }
        if (loginEntity != null) {
            String userId = SpUtil.getUserId(getContext());
            // userTag and paidOrderIds are set only when saved login data parses. Otherwise they
            // are cleared below.
            this.userTag = com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(userId) + String.format("%03d", AppConfig.pkgId);
            paidOrderIds = loginEntity.getPaySucOrderIds();
            // The refund row is shown only for VIP users, and only when complaintRefund is exactly
            // "1". Without login data it is hidden.
            if (loginEntity.isVip()
                    && HomeActivity.globalConfig!=null && HomeActivity.globalConfig.getData() != null
                    && "1".equals(HomeActivity.globalConfig.getData().complaintRefund)) {
                binding.tvShensu.setVisibility(View.VISIBLE);
            } else {
                binding.tvShensu.setVisibility(View.GONE);
            }
        } else {
            userTag = null;
            paidOrderIds = null;
            binding.tvShensu.setVisibility(View.GONE);
        }
        // The config rows are redrawn on every refresh as well as on the broadcast.
        refreshServiceViews();
        binding.tvVersion.setText(VersionUtil.getVersionName(getContext()));
    }

    /**
     * setUserInfo must finish before the chat opens, so openServiceActivity runs only from
     * onSuccess.
     */
    private void startCustomerService(String tag, String desc, String userId) {
        // If tag is empty, only desc is sent. Otherwise the text is "tag," followed by
        // desc.
        String txt = (TextUtils.isEmpty(tag) ? "" : (tag + ",")) + desc;
        //用户登陆sdk
        YSFUserInfo userInfo = new YSFUserInfo();
        // An empty user id falls back to the device ID, so the user ID is always filled.
        if (TextUtils.isEmpty(userId)) {
            userInfo.userId = SpUtil.getUserId(getContext());
        } else {
            userInfo.userId = userId;
        }

        userInfo.authToken = "auth-token-from-user-server";
        // The data field is a JSON array holding one object with the keys index, key, label and
        // value, where value carries txt.
        JSONObject object = new JSONObject();
        object.put("index", 0);
        object.put("key", "desc");
        object.put("label", "用户描述");
        object.put("value", txt);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        stringBuilder.append(object.toJSONString());
        stringBuilder.append("]");
        Log.e("tag", "desc=" + stringBuilder.toString());
        userInfo.data = stringBuilder.toString();
        Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                ConsultSource source = new ConsultSource("个人中心", "个人中心", "");
                Unicorn.openServiceActivity(getContext(), "客服", source);
            }

            @Override
            public void onFailed(int code) {
                // Failures and exceptions are only logged, so the user sees neither a toast nor
                // the chat screen.
                Log.e("=====11111======", "errorCode=" + code);
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("=====11111======", "throwable=" + exception.getMessage());
            }
        });
    }

    public final void onUserNameClick(View v) {
        navigateLoginIfNeeded();
    }

    public final void onAvatarClick(View v) {
        navigateLoginIfNeeded();
    }

    /**
     * A timer hides the loading bar after 1200 ms, whatever the login screen does.
     */
    private void navigateToLogin(String preEvent) {
        binding.loadingBar.setVisibility(View.VISIBLE);
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.loadingBar.setVisibility(View.GONE);
            }
        }, 1200);
        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.putExtra("preEvent", preEvent);
        startActivity(intent);
    }

    /**
     * AgreementLoader picks the HTML by type, and PageUtil shows it under the chosen title.
     */
    private void showAgreement(String type) {
        String html = new AgreementLoader().load(getContext(), type);
        String title = "user-agree".equals(type) ? "用户协议" : "隐私协议";
        PageUtil.openPage(getActivity(), html, title);
    }

    /**
     * Called both by the broadcast receiver and by refreshUserInfo; each block checks globalConfig
     * again because it may be null.
     */
    public void refreshServiceViews() {
        // The free-use row appears only for a positive hoursOfFreeUse.
        if (HomeActivity.globalConfig !=null && HomeActivity.globalConfig.getData() != null && HomeActivity.globalConfig.getData().hoursOfFreeUse > 0) {
            binding.tvFreeuse.setVisibility(View.VISIBLE);
        } else {
            binding.tvFreeuse.setVisibility(View.GONE);
        }
        // 服务电话
        if (HomeActivity.globalConfig !=null && HomeActivity.globalConfig.getData() != null && !TextUtils.isEmpty(HomeActivity.globalConfig.getData().serviceTel)){
            // The listener reads serviceTel again at tap time, so it dials the number in the
            // current config.
            binding.tvCustomerPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 处理点击事件
                    Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+HomeActivity.globalConfig.getData().serviceTel));
                    // ACTION_DIAL opens the dialer with the number filled in and needs no call
                    // permission.
                    startActivity(intent);
                }
            });
            binding.tvCustomerPhone.setVisibility(View.VISIBLE);
            binding.tvCustomerPhone.setText("联系客服:"+HomeActivity.globalConfig.getData().serviceTel);
        }else{
            binding.tvCustomerPhone.setVisibility(View.GONE);
        }
        // 在线客服
        if (HomeActivity.globalConfig !=null && HomeActivity.globalConfig.getData() != null
                && "0".equals(HomeActivity.globalConfig.getData().onlineServiceStatus)){
            // Online service is visible by default; only an explicit "0" hides it, so a missing
            // config keeps the row shown.
            binding.tvOnlineCustomer.setVisibility(View.GONE);
        }else{
            binding.tvOnlineCustomer.setVisibility(View.VISIBLE);
        }
        // 申诉退款
        if (HomeActivity.globalConfig !=null && HomeActivity.globalConfig.getData() != null && !TextUtils.isEmpty(HomeActivity.globalConfig.getData().refundBtn)){
            // A configured refundBtn label replaces the default text; this row's visibility is set
            // in refreshUserInfo, not here.
            binding.tvShensu.setText(HomeActivity.globalConfig.getData().refundBtn);
        }else{
            binding.tvShensu.setText("申诉退款");
        }
    }

    /**
     * Login opens only when the user is not in fake login and loginEntrySwitch is 1. The tracking
     * event is sent in every case except a rejected fast tap or fake login.
     */
    public void navigateLoginIfNeeded() {
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (SpUtil.isFakeLogin(getContext())) {
            return;
        }
        if (HomeActivity.globalConfig !=null && HomeActivity.globalConfig.getData() != null) {
            int loginEntrySwitch = HomeActivity.globalConfig.getData().loginEntrySwitch;
            if (loginEntrySwitch == 1) {
                navigateToLogin("");
            }
        }
        BuriedPointTracker.trackButtonClick(this.getActivity(), "my-tx");
    }

    /**
     * Clears the fake-login entry, redraws this screen, then broadcasts "logout" to any receiver
     * registered for it.
     */
    private void logout() {
        SpUtil.putString(getActivity(), "KEY_FAKELOGIN_INFO", "");
        refreshUserInfo();
        Intent intent = new Intent();
        intent.setAction("logout");
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onLogoutResult(boolean success) {
        // On failure the local session stays as it is; only success runs the same logout as the
        // sign-out row.
        if (!success) {
            ToastUtil.show(getActivity(), "注销失败");
            return;
        }
        ToastUtil.show(getActivity(), "注销成功");
        this.logout();
    }

    @Override
    public void onReceiveResult(int code, String data) {
        // Code 1 is the presenter's success code; any other code shows the message the presenter
        // passes as data.
        if (code == 1) {
            ToastUtil.show(getActivity(), "领取成功");
        } else {
            ToastUtil.show(getActivity(), data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData on the same activity.
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume, so changes made in the login or other screens show when the
        // user returns.
        refreshUserInfo();
    }

    /**
     * onStart runs before onResume, so refreshUserInfo then overwrites the id text set here; in
     * fake login the stored mobile is shown only until that refresh.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (SpUtil.isFakeLogin(getContext())) {
            if (SpUtil.getString(getContext(), "KEY_FAKELOGIN_INFO") != null) {
                String SPInfo = SpUtil.getString(getContext(), "KEY_FAKELOGIN_INFO");
                try {
                    // Malformed JSON or a missing "mobile" key throws JSONException, which is
                    // ignored and leaves the text as it was.
                    org.json.JSONObject jsonObject = new org.json.JSONObject(SPInfo);
                    String mobile = jsonObject.getString("mobile");
                    binding.tvId.setText(mobile);
                } catch (JSONException e) {

                }
            }
        } else {
            binding.ivTouxiang.setImageResource(BannerImages.defaultAvatar);
            binding.tvId.setText("去登录/注册");

        }
    }
}
