/*
 * Shows the user-profile ("mine") tab: its ID, VIP status, version and the rows driven by the
 * shared HomeActivity.globalConfig, and routes taps to agreements, feedback, complaints, orders,
 * settings, login and the Unicorn customer-service chat. initView binds the views and wires every
 * click handler, and initData registers a receiver for the "global_config_ky" broadcast. onResume
 * calls refreshUserInfo, which reads the stored login JSON and then calls refreshPriceViews. That
 * receiver calls refreshPriceViews again whenever the config changes. onDestroy unregisters the
 * receiver, so initData must have run before the fragment is destroyed.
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
import com.blankj.utilcode.util.EncryptUtils;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.yq.retrive.entity.LoginEntity;
import com.yq.retrive.ui.activity.aboutus.AboutUsActivity;
import com.yq.retrive.ui.activity.complain.RegulatoryComplaintsActivity;
import com.yq.retrive.ui.activity.home.HomeActivity;
import com.yq.retrive.ui.activity.login.LoginActivity;
import com.yq.retrive.ui.activity.setting.SettingActivity;
import com.yq.retrive.ui.feedback.FeedBackActivity;
import com.yqtech.common.base.BaseFragment;

import agreement.AgreementLoader;
import app.binding.UserProfileBinding;
import mvp.WeakProxyHolder;
import order.OrderListActivity;
import prefs.SpUtil;
import app.resources.DebouncedClickListener;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.api.BuriedPointTracker;
import ui.ClickGuard;
import ui.ToastUtil;
import common.AppConfig;
import common.JsonUtils;
import common.VersionUtil;
import page.PageUtil;

public class MineFragment2 extends BaseFragment implements MineView {

    /**
     * Set in initView from the csl_content view; every refresh and click handler reads views
     * through it, so none of them may run before initView.
     */
    public UserProfileBinding binding;

    /**
     * Created and registered on the host activity in initData and unregistered in onDestroy; both
     * calls must use this same instance.
     */
    public BroadcastReceiver globalConfigReceiver;
    public MinePresenter presenter;
    /**
     * Both values are set by refreshUserInfo from the stored login info when it parses, and reset
     * to null when it does not.
     */
    public String orderIds;
    public String userCode;

    @Override
    public WeakProxyHolder createPresenter() {
        if (presenter == null) {
            presenter=  new MinePresenter();

        }
        return presenter;
    }




    /**
     * Rebuilds the ID label, VIP label and appeal row from stored preferences on each resume, so
     * changes made on other screens such as login show up on return.
     */
    private void refreshUserInfo() {
        String numId = SpUtil.getString(getContext(), "key_unlogin_name");
        // A local ID is made once and kept in preferences. substring(6) drops the first six digits
        // of the millisecond time, so a 13-digit value keeps its last 7 digits. Fake-login mode
        // adds the "Lg" prefix to the same number.
        if (TextUtils.isEmpty(numId)) {
            numId = (System.currentTimeMillis() + "").substring(6);
            SpUtil.putString(getContext(), "key_unlogin_name", numId);
        }
        if (SpUtil.isFakeLogin(getContext())) {
            binding.tvId.setText("ID:Lg" + numId);
        } else {
            binding.tvId.setText("ID:" + numId);
        }


        LoginEntity entity = null;
        // Login info is parsed only when the user is logged in. A missing or unparsable entry
        // leaves entity null and takes the logged-out branch below.
        if (SpUtil.isLoggedIn(getActivity())) { // 已登录
            entity = JsonUtils.fromJson(SpUtil.getString(getActivity(), "KEY_LOGIN_INFO"), LoginEntity.class);
        }
        if (entity != null) {
            // MD5 hex of the user ID followed by pkgId zero-padded to at least three digits: pkgId
            // 7 gives "...007", while 1234 stays "1234" because %03d never truncates.
            userCode = EncryptUtils.encryptMD5ToString(SpUtil.getUserId(getContext())) + String.format("%03d", AppConfig.pkgId);
            orderIds = entity.getPaySucOrderIds();
            // The appeal/refund row shows only for a VIP when a config is loaded and its
            // complaintRefund is "1". Any other value or a missing config hides it.
            if (entity.isVip() && HomeActivity.globalConfig != null && HomeActivity.globalConfig.getData() != null) {
                if ("1".equals(HomeActivity.globalConfig.getData().complaintRefund)) {
                    binding.tvShensu.setVisibility(View.VISIBLE);
                } else {
                    binding.tvShensu.setVisibility(View.GONE);
                }
            } else {
                binding.tvShensu.setVisibility(View.GONE);
            }

            if (entity.isVip()) {
                binding.tvVip.setText("会员用户");
            } else {
                binding.tvVip.setText("普通用户");
            }
        } else {
            userCode = null;
            orderIds = null;
            binding.tvVip.setText("普通用户");
            binding.tvShensu.setVisibility(View.GONE);
        }
        // Called last because it sets the appeal row's label and the config-driven rows.
        // Visibility of the appeal row is decided here, not there.
        refreshPriceViews();
        binding.tvVersion.setText("版本:" + VersionUtil.getVersionName(getContext()));
    }

    /**
     * Sends a user profile to Unicorn, and only after setUserInfo reports success opens the chat
     * screen with a "personal centre" source. Failures and exceptions are only logged, so nothing
     * opens and the user sees no message.
     */
    private void consultWithOrder(String userCode, String orderIds, String androidId) {

        StringBuilder descContentBuilder = new StringBuilder();
        // The description is "userCode,orderIds", or just orderIds when userCode is empty. The
        // callers pass an "order no." prefix and the VIP's paid order IDs.
        if (!TextUtils.isEmpty(userCode)) {
            descContentBuilder.append(userCode + ",");
        }
        descContentBuilder.append(orderIds);
        YSFUserInfo userInfo = new YSFUserInfo();
        // An empty androidId falls back to the stored user ID. The shown callers pass that same
        // stored ID, so both branches read one source.
        if (TextUtils.isEmpty(androidId)) {
            userInfo.userId = SpUtil.getUserId(getContext());
        } else {
            userInfo.userId = androidId;
        }
        userInfo.authToken = "auth-token-from-user-server";
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("index", 0);
        jsonObject.put("key", "desc");
        jsonObject.put("label", "用户描述");
        jsonObject.put("value", descContentBuilder.toString());

        // The data field takes a JSON array of field objects. This one holds a single entry: index
        // 0, key "desc", the description text as its value.
        StringBuilder dataSb = new StringBuilder();
        dataSb.append("[").append(jsonObject.toJSONString()).append("]");
        Log.e("tag", "desc=" + dataSb.toString());
        userInfo.data = dataSb.toString(); // 设置自定义字段
        Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                ConsultSource source = new ConsultSource("个人中心", "个人中心", "");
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

    @Override
    public void onDestroy() {
        // The receiver is removed from getActivity(), the same context it was registered on in
        // initData.
        super.onDestroy();
        getActivity().unregisterReceiver(globalConfigReceiver);
    }

    /**
     * Applies the global config to the free-use row, phone row, online-chat row and appeal-row
     * label. Runs from refreshUserInfo and from the config broadcast, so every branch must set a
     * state and not only reveal views.
     */
    public void refreshPriceViews() {
        if (HomeActivity.globalConfig != null && HomeActivity.globalConfig.getData() != null) {

            // Free-use row shows only when the config grants a positive number of free hours.
            // Zero, a negative value or no config hides it.
            if (HomeActivity.globalConfig.getData().hoursOfFreeUse > 0) {
                binding.tvFreeuse.setVisibility(View.VISIBLE);
            } else {
                binding.tvFreeuse.setVisibility(View.GONE);
            }

        } else {
            binding.tvFreeuse.setVisibility(View.GONE);
        }

        // Without a loaded config, the phone row keeps whatever visibility and listener it had
        // before.
        if (HomeActivity.globalConfig != null && HomeActivity.globalConfig.getData() != null) {

            if (!TextUtils.isEmpty(HomeActivity.globalConfig.getData().serviceTel)) {
                // The number is read from the current global config when the row is tapped, not
                // from the text shown. If serviceTel is empty, the row is hidden.
                binding.llCustomerPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + HomeActivity.globalConfig.getData().serviceTel));
                        startActivity(intent);
                    }
                });

                binding.llCustomerPhone.setVisibility(View.VISIBLE);

                binding.tvCustomerPhone.setText(HomeActivity.globalConfig.getData().serviceTel);
            } else {
                binding.llCustomerPhone.setVisibility(View.GONE);
            }

        }


        // Online chat is hidden only when a config is loaded and says "0". With no config it stays
        // visible.
        if (HomeActivity.globalConfig != null && HomeActivity.globalConfig.getData() != null && "0".equals(HomeActivity.globalConfig.getData().onlineServiceStatus)) { // 不显示在线客服
            binding.tvOnlineCustomer.setVisibility(View.GONE);
        } else {
            binding.tvOnlineCustomer.setVisibility(View.VISIBLE);
        }

        // A blank or missing refundBtn falls back to the built-in appeal/refund label.
        if (HomeActivity.globalConfig != null && HomeActivity.globalConfig.getData() != null && !TextUtils.isEmpty(HomeActivity.globalConfig.getData().refundBtn)) {
            binding.tvShensu.setText(HomeActivity.globalConfig.getData().refundBtn);
        } else {
            binding.tvShensu.setText("申诉退款");
        }


    }

    @Override
    public void onResume() {
        super.onResume();

        refreshUserInfo();
    }

    @Override
    public void onReceiveResult(int result, String msg) {
        if (result == 1) {
            //领取成功
            ToastUtil.show(getActivity(), "领取成功");
        } else {

            ToastUtil.show(getActivity(), msg);

        }

    }

    @Override
    public int getLayoutId() {
        // The layout of UserProfileBinding's views (fragment_mine holds SettingsBinding's).
        return LayoutIds.mine_fragment;
    }

    @Override
    public void onLogoutResult(boolean result) {

    }

    @Override
    public void initData() {
        // Only the "global_config_ky" action triggers a refresh. The filter below admits just that
        // action, and the check guards the receiver if it is reused.
        globalConfigReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("global_config_ky")) {
                    refreshPriceViews();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("global_config_ky");
        // On O and newer the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts from
        // other apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().registerReceiver(globalConfigReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(globalConfigReceiver, filter);
        }
    }

    @Override
    public void initView() {

        // Binds to the csl_content subtree of the fragment layout. All listeners below are
        // attached once here, while their visible state is refreshed on each resume.
        binding = UserProfileBinding.bind(findView(ViewIds.csl_content));
        binding.tvService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ClickGuard drops rapid repeat taps so a double tap does not open the page twice.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                openAgreementPage("user-agree");
                BuriedPointTracker.trackButtonClick(getActivity(), "my-fwxy");
            }
        });
        binding.tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                openAgreementPage("private");
                BuriedPointTracker.trackButtonClick(getActivity(), "my-yszc");
            }
        });

        binding.tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ClickGuard.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getContext(), FeedBackActivity.class);
                startActivity(intent);
            }
        });


        binding.tvJianguan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ClickGuard.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getContext(), RegulatoryComplaintsActivity.class);
                startActivity(intent);

                BuriedPointTracker.trackButtonClick(getActivity(), "my-jdts");

            }
        });

        // Logs the tap before any check, so blocked attempts are counted too. Logged-in VIPs go to
        // the chat with their code and paid orders. Others get a "please become a member" or an
        // "error, restart the app" toast.
        binding.tvShensu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BuriedPointTracker.trackButtonClick(getActivity(), "my-ssytk");
                if (SpUtil.isLoggedIn(getActivity())) { // 已登录
                    LoginEntity entity = JsonUtils.fromJson(SpUtil.getString(getActivity(), "KEY_LOGIN_INFO"), LoginEntity.class);
                    if (entity != null && entity.isVip()) {

                        String orderList = entity.paySucOrderIds;
                        String androidId = SpUtil.getUserId(getActivity());
                        // androidId is the stored user ID. The first argument is built the same
                        // way as userCode in refreshUserInfo.
                        consultWithOrder(EncryptUtils.encryptMD5ToString(androidId) + String.format("%03d", AppConfig.pkgId), "订单号ss：" + (TextUtils.isEmpty(orderList) ? "" : orderList), androidId);

                    } else {
                        ToastUtil.show(getActivity(), "请开通会员");
                    }
                } else {
                    ToastUtil.show(getActivity(), "发生异常，请退出app重试");
                }
            }
        });
        // Same VIP gate and chat hand-off as the appeal row, but with DebouncedClickListener in
        // place of ClickGuard.
        binding.tvOnlineCustomer.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View view) {
                if (SpUtil.isLoggedIn(getActivity())) { // 已登录
                    LoginEntity entity = JsonUtils.fromJson(SpUtil.getString(getActivity(), "KEY_LOGIN_INFO"), LoginEntity.class);
                    if (entity != null && entity.isVip()) {

                        String orderList = entity.paySucOrderIds;

                        String androidId = SpUtil.getUserId(getActivity());

                        consultWithOrder(EncryptUtils.encryptMD5ToString(androidId) + String.format("%03d", AppConfig.pkgId), "订单号ss：" + (TextUtils.isEmpty(orderList) ? "" : orderList), androidId);

                    } else {
                        ToastUtil.show(getActivity(), "请开通会员");
                    }
                } else {
                    ToastUtil.show(getActivity(), "发生异常，请退出app重试");
                }
            }
        });

        // Avatar tap does nothing in fake-login mode or with no config loaded. With
        // loginEntrySwitch equal to 1 it also does nothing, and any other value opens login.
        binding.ivTouxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                if (SpUtil.isFakeLogin(getContext())) {
                    return;
                }
                if (HomeActivity.globalConfig != null && HomeActivity.globalConfig.getData() != null) {
                    if (HomeActivity.globalConfig.getData().loginEntrySwitch == 1) {

                    } else {
                        openLoginPage("");
                    }
                }
            }
        });

        binding.tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), OrderListActivity.class);
                startActivity(intent);
                BuriedPointTracker.trackButtonClick(getContext(), "my-dd");
            }
        });


        binding.tvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SettingActivity.class);
                startActivity(intent);
            }
        });

        binding.tvAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), AboutUsActivity.class);
                startActivity(intent);
                BuriedPointTracker.trackButtonClick(getContext(), "my-gywm");
            }
        });

        // five taps, each within a second of the last, trigger the hidden action
        binding.tvVersion.setOnClickListener(new View.OnClickListener() {
            public long lastClickTime;
            public int clickCount;

            @Override
            public void onClick(View view) {

                long currentTime = System.currentTimeMillis();

                if (currentTime - lastClickTime < 1000) {
                    clickCount++;
                } else {
                    clickCount = 1;
                }


                lastClickTime = currentTime;


                if (clickCount >= 5) {
                    AppConfig.toggleDebugMode(getContext());
                    // Reset to 0 so the next quick tap starts a fresh sequence instead of toggling
                    // again on the sixth tap.
                    clickCount = 0;


                }

            }
        });
        binding.tvFreeuse.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onDoClick(View v) {
                // Asks the shared presenter from createPresenter to claim free use for this
                // context. DebouncedClickListener limits repeat taps.
                presenter.claimFreeUse(getContext());
            }
        });
    }

    /**
     * Shows the loading bar and hides it again after 1200 ms via the root view's queue. The login
     * screen starts at once, with event passed as "preEvent".
     */
    private void openLoginPage(String event) {
        binding.loadingBar.setVisibility(View.VISIBLE);
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.loadingBar.setVisibility(View.GONE);
            }
        }, 1200);

        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.putExtra("preEvent", event);
        startActivity(intent);

    }

    private void openAgreementPage(String agreementType) {
        // The agreement URL comes from AgreementLoader for the given type. "user-agree" gets the
        // service-agreement title, and every other type gets the privacy-policy title.
        AgreementLoader agreementLoader = new AgreementLoader();
        String url = agreementLoader.load(getContext(), agreementType);
        PageUtil.openPage(getActivity(), url, "user-agree".equals(agreementType) ? "服务协议" : "隐私协议");
    }

}
