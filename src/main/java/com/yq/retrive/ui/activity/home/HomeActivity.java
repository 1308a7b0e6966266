/*
 * Hosts the main tabbed screen: a ViewPager2 whose page is changed only by a RadioGroup of bottom
 * tabs, with the visible tabs and the tab-to-page order chosen by AppConfig.packageName. initData
 * asks HomePresenter to load data one second later, and the presenter answers through the HomeView
 * callbacks onConfigResult and onLoginResult. onConfigResult parses and stores the global config,
 * builds the HomeAdapter and checks a first tab. onTabChecked ignores every tap until that adapter
 * exists. Static fields share the live instance and the parsed config with other code, and an idle
 * handler uploads the files of a tombstones directory once.
 */
package com.yq.retrive.ui.activity.home;

import presenter.HomePresenter;
import presenter.HomeView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.RadioGroup;

import androidx.core.widget.TextViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.qiyukf.unicorn.api.Unicorn;
import com.yq.pay.price.bean.PriceWrap;
import com.yq.retrive.entity.LoginEntity;
import com.yq.retrive.ui.adapter.HomeAdapter;
import com.yqtech.common.base.BaseActivity;

import java.io.File;

import mvp.WeakProxyHolder;

import utils.DisplayUtils;
import ui.ToastUtil;

import proj.base.ProjApplication;

import prefs.SpUtil;

import common.AppConfig;
import common.JsonUtils;

import crypto.CryptoUtils;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.binding.ActivityHomeBinding;

public class HomeActivity extends BaseActivity
        implements HomeView {
    
    /**
     * Set in onCreate and cleared in onDestroy, so it is null outside that span; isAlive follows
     * the same two points.
     */
    public static HomeActivity instance;
    public static boolean isAlive;
    /**
     * Null until onConfigResult parses a successful response; being static, it outlives this
     * activity.
     */
    public static PriceWrap globalConfig;
    
    public ActivityHomeBinding binding;
    public HomePresenter presenter;
    public HomeAdapter adapter;
    public boolean isLoaded = false;
    /**
     * Epoch millis of the last back press that only showed the exit toast; it starts at zero, so
     * the first press is always more than 1000 ms after it.
     */
    public long lastBackPressTime;

    /**
     * Passed as a method reference in initData; the presenter loads with this activity as the view
     * that receives onConfigResult and onLoginResult.
     */
    public final void requestData() {
        presenter.loadData(this);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activityHome;
    }

    @Override
    public void initData() {
        // A Handler built with no looper uses the calling thread's looper, so the load starts a
        // second after presenter.init, which runs at once.
        new Handler().postDelayed(this::requestData,1000);
        presenter.init(this);
        // If the application has already been initialised, the Unicorn SDK starts here; otherwise
        // onConfigResult runs initApp and initSdk once a config arrives.
        if(ProjApplication.getInstance().sdkInited){
            Unicorn.initSdk();
        }
    }

    @Override
    public void initView(View view) {
        binding = ActivityHomeBinding.bind(view);
        // 设置ViewPager2的方向为水平方向
        binding.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // 启用预加载，并指定预加载页数
        binding.viewPager.setOffscreenPageLimit(3);
        // With swiping off, the page changes only through setCurrentItem in onTabChecked.
        binding.viewPager.setUserInputEnabled(false);
        // Checking a tab in code, as onConfigResult does, also fires this listener.
        binding.radioGroup.setOnCheckedChangeListener(this::onTabChecked);
        // One layout serves every channel: each shows the tabs onTabChecked maps to its pages.
        boolean hd = AppConfig.packageName.equals("com.hhd.data.rec.hd");
        boolean managerOrZh = AppConfig.packageName.equals("com.yq.recovery.finger_manager")
                || AppConfig.packageName.equals("com.hhd.data.rec.zh");
        binding.ordersTab.setVisibility(hd || managerOrZh ? View.VISIBLE : View.GONE);
        binding.datamanagerTab.setVisibility(hd ? View.GONE : View.VISIBLE);
        binding.secretNoteTab.setVisibility(managerOrZh ? View.GONE : View.VISIBLE);
        // Runs reportTombstones the first time the main queue goes idle; returning false removes
        // the handler after that single call.
        Looper.myQueue().addIdleHandler(this::onQueueIdle);

    }

    public final boolean onQueueIdle() {
        // 返回 true 表示保持监听，返回 false 表示取消监听
        reportTombstones();
        return false;
    }


    /**
     * The broadcast carries only the action, with no extras or target component.
     */
    public final void sendAction(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        this.sendBroadcast(intent);
    }

    /**
     * Retry target used by onLoginResult ten seconds after a failed login; it loads exactly as
     * requestData does.
     */
    public final void requestDataDelayed() {
        presenter.loadData(this);
    }

    @Override
    public WeakProxyHolder createPresenter() {
        // Lazily created, so repeated calls return the one presenter that every other method in
        // this class calls.
        if (presenter == null) {
            presenter = new HomePresenter();
        }
        return presenter;
    }

    /**
     * Static entry points that forward to the instance handlers; the auth receiver calls them with
     * this activity.
     */
    public static void dispatchLoginSuccess(HomeActivity context){
        context.onLoginSuccess();
    }

    public static void dispatchLogout(HomeActivity context){
        context.onLogout();
    }

    public BroadcastReceiver authReceiver;

    /**
     * Each call creates a new receiver and overwrites authReceiver, and onDestroy unregisters only
     * the one held in that field.
     */
    private void registerAuthReceiver(){
        authReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The two checks are independent, but an intent holds one action, so at most one
                // handler runs per broadcast.
                if(intent.getAction().equals("login_success")){
                    dispatchLoginSuccess(HomeActivity.this);
                }
                if(intent.getAction().equals("logout")){
                    dispatchLogout(HomeActivity.this);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("login_success");
        intentFilter.addAction("logout");
        // From API 33 the overload with RECEIVER_NOT_EXPORTED is used, so only broadcasts from
        // this app reach the receiver; older releases use the two-argument form with no export
        // flag.
        if(Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.TIRAMISU){
            this.registerReceiver(authReceiver,intentFilter,RECEIVER_NOT_EXPORTED);
        }else{
            this.registerReceiver(authReceiver,intentFilter);
        }
    }

    public final void onLoginSuccess(){
    }

    public final void onLogout(){
    }


    /**
     * Maps the checked tab id to a page index, per package name. Worked case for
     * com.yq.recovery.finger_point: with hideHomeWnhfw set, rb_secret_note goes to page 1; without
     * it, page 2, because the home page occupies 0. An id with no match leaves the page unchanged.
     */
    public final void onTabChecked(RadioGroup group, int checkedId) {
        if(AppConfig.packageName.equals("com.yq.recovery.finger_manager")){
            // Before onConfigResult builds the adapter, every branch returns here, which also
            // skips the label styling at the end of this method.
            if(adapter==null) {
                return;
            }
            if (checkedId == ViewIds.rb_home) {
                binding.viewPager.setCurrentItem(0);
            }
            if (checkedId == ViewIds.rb_secret_note) {
                binding.viewPager.setCurrentItem(1);
            }
            if (checkedId == ViewIds.rb_orders) {
                binding.viewPager.setCurrentItem(2);
            }

            if (checkedId == ViewIds.rb_me) {
                binding.viewPager.setCurrentItem(3);
            }
        }else if(AppConfig.packageName.equals("com.hhd.data.rec.zh")){
            if(adapter==null) {
                return;
            }
            if (checkedId == ViewIds.rb_home) {
                binding.viewPager.setCurrentItem(0);
            }
            if (checkedId == ViewIds.rb_secret_note) {
                binding.viewPager.setCurrentItem(1);
            }
            if (checkedId == ViewIds.rb_orders) {
                binding.viewPager.setCurrentItem(2);
            }

            if (checkedId == ViewIds.rb_me) {
                binding.viewPager.setCurrentItem(3);
            }
        }else if(AppConfig.packageName.equals("com.yq.recovery.finger_point")){
            if(adapter==null) {
                return;
            }
            // hideHomeWnhfw is set only when the config's homeSwitch is 0; the home page is then
            // missing and every later page shifts down by one.
            if(adapter.hideHomeWnhfw) {
                if (checkedId == ViewIds.rb_datamanager) {
                    binding.viewPager.setCurrentItem(0);
                }
                if (checkedId == ViewIds.rb_secret_note) {
                    binding.viewPager.setCurrentItem(1);
                }
                if (checkedId == ViewIds.rb_me) {
                    binding.viewPager.setCurrentItem(2);
                }
            } else {
                if (checkedId == ViewIds.rb_home) {
                    binding.viewPager.setCurrentItem(0);
                }
                if (checkedId == ViewIds.rb_datamanager) {
                    binding.viewPager.setCurrentItem(1);
                }
                if (checkedId == ViewIds.rb_secret_note) {
                    binding.viewPager.setCurrentItem(2);
                }
                if (checkedId == ViewIds.rb_me) {
                    binding.viewPager.setCurrentItem(3);
                }
            }
        } else if(AppConfig.packageName.equals("com.hhd.data.rec.ky")){
            if(adapter==null) {
                return;
            }
            if(adapter.hideHomeWnhfw) {
                if (checkedId == ViewIds.rb_datamanager) {
                    binding.viewPager.setCurrentItem(0);
                }
                if (checkedId == ViewIds.rb_secret_note) {
                    binding.viewPager.setCurrentItem(1);
                }
                if (checkedId == ViewIds.rb_me) {
                    binding.viewPager.setCurrentItem(2);
                }
            } else {
                if (checkedId == ViewIds.rb_home) {
                    binding.viewPager.setCurrentItem(0);
                }
                if (checkedId == ViewIds.rb_datamanager) {
                    binding.viewPager.setCurrentItem(1);
                }
                if (checkedId == ViewIds.rb_secret_note) {
                    binding.viewPager.setCurrentItem(2);
                }
                if (checkedId == ViewIds.rb_me) {
                    binding.viewPager.setCurrentItem(3);
                }
            }
        } else if(AppConfig.packageName.equals("com.hhd.data.rec.hd")){
            if(adapter==null) {
                return;
            }
            // The secret note tab's icon tint is reset on every check and changed only when
            // rb_datamanager is checked, so it marks that tab, not the secret note one.
            TextViewCompat.setCompoundDrawableTintList(binding.secretNoteTab, ColorStateList.valueOf(0xFFBBBBBB));
            if(adapter.hideHomeWnhfw) {
                if (checkedId == ViewIds.rb_orders) {
                    // With the home page hidden, this build puts orders at 1 and datamanager at 0,
                    // unlike the default order, which has no orders page.
                    binding.viewPager.setCurrentItem(1);
                }
                if (checkedId == ViewIds.rb_datamanager) {
                    binding.viewPager.setCurrentItem(0);
                    TextViewCompat.setCompoundDrawableTintList(binding.secretNoteTab, ColorStateList.valueOf(0xFF008AFF));
                }
                if (checkedId == ViewIds.rb_me) {
                    binding.viewPager.setCurrentItem(2);
                }
            } else {
                if (checkedId == ViewIds.rb_home) {
                    binding.viewPager.setCurrentItem(0);
                }
                if (checkedId == ViewIds.rb_datamanager) {
                    binding.viewPager.setCurrentItem(1);
                    TextViewCompat.setCompoundDrawableTintList(binding.secretNoteTab, ColorStateList.valueOf(0xFF008AFF));
                }
                if (checkedId == ViewIds.rb_orders) {
                    binding.viewPager.setCurrentItem(2);
                }
                if (checkedId == ViewIds.rb_me) {
                    binding.viewPager.setCurrentItem(3);
                }
            }
        } else {
            if(adapter==null) {
                return;
            }
            if(adapter.hideHomeWnhfw) {
                if (checkedId == ViewIds.rb_datamanager) {
                    binding.viewPager.setCurrentItem(0);
                }
                if (checkedId == ViewIds.rb_secret_note) {
                    binding.viewPager.setCurrentItem(1);
                }
                if (checkedId == ViewIds.rb_me) {
                    binding.viewPager.setCurrentItem(2);
                }
            } else {
                if (checkedId == ViewIds.rb_home) {
                    binding.viewPager.setCurrentItem(0);
                }
                if (checkedId == ViewIds.rb_datamanager) {
                    binding.viewPager.setCurrentItem(1);
                }
                if (checkedId == ViewIds.rb_secret_note) {
                    binding.viewPager.setCurrentItem(2);
                }
                if (checkedId == ViewIds.rb_me) {
                    binding.viewPager.setCurrentItem(3);
                }
            }
        }

        // Each tab is reset on every call, so only the checked tab is blank and pushed down by one
        // dp converted through DisplayUtils.dpToPx. Unchecked tabs get their label back and a zero
        // top margin.
        if(AppConfig.packageName.equals("com.hhd.data.rec.zh")
            || AppConfig.packageName.equals("com.yq.recovery.finger_manager")){
            int size = DisplayUtils.dpToPx(this,1.0f);
            if(binding.homeTab.isChecked()){
                binding.homeTab.setText("");
                // The cast holds only while the tab sits directly inside the RadioGroup; other
                // parent params would throw ClassCastException.
                RadioGroup.LayoutParams lp = (RadioGroup.LayoutParams) binding.homeTab.getLayoutParams();
                lp.topMargin = size;
                binding.homeTab.setLayoutParams(lp);
            }else {
                binding.homeTab.setText("主页");
                RadioGroup.LayoutParams lp = (RadioGroup.LayoutParams) binding.homeTab.getLayoutParams();
                lp.topMargin = 0;
                binding.homeTab.setLayoutParams(lp);
            }
            if(binding.datamanagerTab.isChecked()){
                binding.datamanagerTab.setText("");
                RadioGroup.LayoutParams lp = (RadioGroup.LayoutParams) binding.datamanagerTab.getLayoutParams();
                lp.topMargin = size;
                binding.datamanagerTab.setLayoutParams(lp);
            }else{
                binding.datamanagerTab.setText("数据管家");
                RadioGroup.LayoutParams lp = (RadioGroup.LayoutParams) binding.datamanagerTab.getLayoutParams();
                lp.topMargin = 0;
                binding.datamanagerTab.setLayoutParams(lp);
            }
            if(binding.ordersTab.isChecked()){
                binding.ordersTab.setText("");
                RadioGroup.LayoutParams lp = (RadioGroup.LayoutParams) binding.ordersTab.getLayoutParams();
                lp.topMargin = size;
                binding.ordersTab.setLayoutParams(lp);
            }else{
                binding.ordersTab.setText("订单");
                RadioGroup.LayoutParams lp = (RadioGroup.LayoutParams) binding.ordersTab.getLayoutParams();
                lp.topMargin = 0;
                binding.ordersTab.setLayoutParams(lp);
            }
            if(binding.meTab.isChecked()){
                binding.meTab.setText("");
                RadioGroup.LayoutParams lp = (RadioGroup.LayoutParams) binding.meTab.getLayoutParams();
                lp.topMargin = size;
                binding.meTab.setLayoutParams(lp);
            }else{
                binding.meTab.setText("我的");
                RadioGroup.LayoutParams lp = (RadioGroup.LayoutParams) binding.meTab.getLayoutParams();
                lp.topMargin = 0;
                binding.meTab.setLayoutParams(lp);
            }
        }

    }

    // 上传 tombstones 目录中的文件，每个文件附带由文件名生成的签名
    public final void reportTombstones(){
        // The directory sits under the app's private files dir; if it does not exist, nothing is
        // uploaded.
        File file = new File(this.getFilesDir().getAbsolutePath()+"/tombstones");
        if(file.exists()){
            File[] listFiles = file.listFiles();
            for (int i = 0; i < listFiles.length; i++) {
                // Each signature is the file name plus a fixed suffix, passed through
                // CryptoUtils.encode twice; the application context is passed instead of the
                // activity.
                presenter.uploadTombstone(this.getApplicationContext(),
                        CryptoUtils.encode(CryptoUtils.encode(listFiles[i].getName()+"YOUR_SIGNATURE_SALT")),
                        listFiles[i]);
            }
        }
    }

    @Override
    public void onConfigResult(boolean success, String result) {
        if(success){
            // Broadcast three seconds later; only com.hhd.data.rec.ky replaces it with its own
            // action.
            String configAction = "global_config";
            try{
                globalConfig = JsonUtils.fromJson(result, PriceWrap.class);
                // The raw JSON, not the parsed object, is stored under KEY_GLOBAL_CONFIG.
                SpUtil.putString(this,"KEY_GLOBAL_CONFIG",result);
                // Initialises the app and Unicorn only when initData found the SDK not yet
                // initialised, so a second config does not start them again.
                if(!ProjApplication.getInstance().sdkInited){
                    ProjApplication.getInstance().initApp();
                    Unicorn.initSdk();
                }
                if(AppConfig.packageName.equals("com.yq.recovery.wnhfw")){
                    // A missing config or data object counts as the home page being shown; only an
                    // explicit homeSwitch of 0 hides it.
                    if(globalConfig!=null && globalConfig.getData()!=null
                        && globalConfig.getData().homeSwitch == 0) {
                        binding.homeTab.setVisibility(View.GONE);
                        // The adapter is set before a tab is checked, because that check runs
                        // onTabChecked, which returns early while adapter is null.
                        adapter = new HomeAdapter(this);
                        adapter.hideHomeWnhfw = true;
                        binding.viewPager.setAdapter(adapter);
                        // With the home tab gone, the secret note tab is checked as the first
                        // visible tab.
                        binding.secretNoteTab.setChecked(true);
                    }else {
                        adapter = new HomeAdapter(this);
                        binding.viewPager.setAdapter(adapter);
                        binding.homeTab.setVisibility(View.VISIBLE);
                        binding.homeTab.setChecked(true);
                    }
                }
                if(AppConfig.packageName.equals("com.yq.recovery.finger_point")){
                    if(globalConfig!=null && globalConfig.getData()!=null
                            && globalConfig.getData().homeSwitch == 0) {
                        binding.homeTab.setVisibility(View.GONE);
                        adapter = new HomeAdapter(this);
                        adapter.hideHomeWnhfw = true;
                        binding.viewPager.setAdapter(adapter);
                        binding.secretNoteTab.setChecked(true);
                    }else {
                        adapter = new HomeAdapter(this);
                        binding.viewPager.setAdapter(adapter);
                        binding.homeTab.setVisibility(View.VISIBLE);
                        binding.homeTab.setChecked(true);
                    }
                }
                if(AppConfig.packageName.equals("com.hhd.data.rec.ky")){
                    if(globalConfig!=null && globalConfig.getData()!=null
                            && globalConfig.getData().homeSwitch == 0) {
                        binding.homeTab.setVisibility(View.GONE);
                        adapter = new HomeAdapter(this);
                        adapter.hideHomeWnhfw = true;
                        binding.viewPager.setAdapter(adapter);
                        binding.secretNoteTab.setChecked(true);
                    }else {
                        adapter = new HomeAdapter(this);
                        binding.viewPager.setAdapter(adapter);
                        binding.homeTab.setVisibility(View.VISIBLE);
                        binding.homeTab.setChecked(true);
                    }
                    // Set only after this package's adapter setup succeeds; if parsing throws
                    // first, the default action is sent.
                    configAction = "global_config_ky";
                }
                if(AppConfig.packageName.equals("com.yq.recovery.finger_manager")){
                    // These two packages always show the home page; homeSwitch is not read for
                    // them.
                    adapter = new HomeAdapter(this);
                    binding.viewPager.setAdapter(adapter);
                    binding.homeTab.setVisibility(View.VISIBLE);
                    binding.homeTab.setChecked(true);
                }
                if(AppConfig.packageName.equals("com.hhd.data.rec.zh")){
                    adapter = new HomeAdapter(this);
                    binding.viewPager.setAdapter(adapter);
                    binding.homeTab.setVisibility(View.VISIBLE);
                    binding.homeTab.setChecked(true);
                }
                if(AppConfig.packageName.equals("com.hhd.data.rec.hd")){
                    if(globalConfig!=null && globalConfig.getData()!=null
                            && globalConfig.getData().homeSwitch == 0) {
                        binding.homeTab.setVisibility(View.GONE);
                        adapter = new HomeAdapter(this);
                        adapter.hideHomeWnhfw = true;
                        binding.viewPager.setAdapter(adapter);
                        binding.secretNoteTab.setChecked(true);
                    }else {
                        adapter = new HomeAdapter(this);
                        binding.viewPager.setAdapter(adapter);
                        binding.homeTab.setVisibility(View.VISIBLE);
                        binding.homeTab.setChecked(true);
                    }
                }
            }catch (Exception e){
                // Any failure, including a parse error or a missing view, is only logged; the
                // config broadcast below is still scheduled.
                e.printStackTrace();
            }
            // Copied to a final local so the lambda can capture it, since configAction is
            // reassigned above.
            final String action = configAction;
            // Posted on the main looper whether or not the try block completed.
            new Handler(Looper.getMainLooper()).postDelayed(()->{
                sendAction(action);
            },3000);
        }else {
            ToastUtil.show(this,result);
        }
    }

    @Override
    public void onLoginResult(int code, String result) {
        // Only code 1 counts as success; any other code shows the result text and retries the
        // load.
        if(code == 1){
            LoginEntity entity = JsonUtils.fromJson(result,LoginEntity.class);
            if(entity!=null){
                // Stored only when the response parses to a non-null LoginEntity; a null parse
                // does nothing and schedules no retry.
                SpUtil.putString(this,"KEY_LOGIN_INFO",result);
                Intent intent = new Intent();
                intent.setAction("login_success");
                sendBroadcast(intent);
                // The receiver is registered after the login_success broadcast is sent.
                registerAuthReceiver();
            }
        }else {
            ToastUtil.show(this,result);
            // Retries the whole load after 10 * 1000 = 10000 ms; each further failure schedules
            // another retry.
            new Handler().postDelayed(this::requestDataDelayed,10 * 1000);
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 5000 ms after a stored 3000 ms differs by 2000 > 1000, so it only
        // toasts and stores 5000; a press at 5600 differs by 600 and exits.
        long currentTimeMillis = System.currentTimeMillis();
        if(currentTimeMillis - lastBackPressTime > 1000){
            lastBackPressTime = currentTimeMillis;
            ToastUtil.show(this, "在按一次退出");
        } else {
            super.onBackPressed();
            // After the normal back handling, the whole process is killed, not just this activity.
            Process.killProcess(Process.myPid());
        }
        
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static fields are set after the base class onCreate has run.
        instance = this;
        isAlive = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a receiver registered by a successful login is unregistered; without one,
        // authReceiver stays null.
        if(authReceiver!=null) this.unregisterReceiver(authReceiver);
        instance = null;
        isAlive = false;
    }
}
