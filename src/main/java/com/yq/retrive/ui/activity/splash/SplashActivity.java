/*
 * Decides at launch whether to go straight to the home screen or run the first-launch consent
 * flow. If a stored "KEY_PRIVACY" value exists, config is initialised and HomeActivity opens at
 * once. Otherwise a horizontal, snapping page list appears after 500 ms and the privacy dialog
 * after 1500 ms. Agreeing saves the consent flag, initialises the SDKs and config, then opens home
 * a second later; disagreeing ends the process. The shared position field carries the visible page
 * from the scroll listener to updateTouchIntercept.
 */
package com.yq.retrive.ui.activity.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import agreement.AgreementLoader;

import app.api.BuriedPointTracker;

import binding.SplashBinding;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.bun.miitmdid.core.JLibrary;
import com.yq.retrive.ui.activity.home.HomeActivity;
import com.yqtech.common.base.BaseActivity;

import common.AppConfig;
import common.VersionUtil;

import dialog.PrivacyDialog;

import mvp.WeakProxyHolder;

import page.PageUtil;

import prefs.SpUtil;

import app.resources.LayoutIds;

import startup.SplashPresenter;

import utils.DisplayUtils;

public class SplashActivity extends BaseActivity {
    public SplashBinding binding;
    public SplashPresenter mPresenter;
    /**
     * -1 means no page has been seen yet, so the first scroll state change always counts as a page
     * change and calls updateTouchIntercept.
     */
    public int position = -1;

    @Override
    public WeakProxyHolder createPresenter() {
        // Created lazily and kept in mPresenter, so repeated calls return the same presenter.
        if (mPresenter == null)
            mPresenter = new SplashPresenter();
        return mPresenter;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_splash;
    }

    @Override
    public void initData() {
        BuriedPointTracker.trackButtonClick(this, "start");
    }

    @Override
    public void initView(View view) {
        binding = SplashBinding.bind(view);
        String privacy = SpUtil.getString(this, "KEY_PRIVACY");

        // Any non-empty stored value counts as consent (onAgree stores "1"). Returning early means
        // neither the pager nor the dialog timer is ever posted.
        if (!TextUtils.isEmpty(privacy)) {
            AppConfig.initConfig(this);
            openHome();
            return;
        }

        // A Handler built with no arguments uses the current thread's looper, the main thread
        // here, so both delayed UI steps run on it.
        Handler handler = new Handler();
        handler.postDelayed(() -> initPager(), 500);
        handler.postDelayed(() -> showPrivacyDialog(), 1500);
    }

    public final void initPager() {
        binding.flSplash.setVisibility(View.VISIBLE);

        binding.rvPages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // PagerSnapHelper makes each fling settle on one whole item, so the horizontal list
        // behaves like swipeable pages.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(binding.rvPages);


        binding.rvPages.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public boolean firstPageSeen = false;
            public boolean secondPageSeen = false;
            public boolean lastPageSeen = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int firstVisible = 0;
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    firstVisible = linearManager.findFirstVisibleItemPosition();
                    // Position and touch handling are updated only when the leftmost visible item
                    // changes, not on every state change at the same page.
                    if (position != firstVisible) {
                        position = firstVisible;
                        updateTouchIntercept();
                    }

                    // Each flag flips once, the first time its page (index 0, 1 or 2) is the
                    // leftmost visible item, and is never reset for this listener.
                    if (firstVisible == 0 && !firstPageSeen) {
                        //第1页
                        firstPageSeen = true;
                    }
                    if (firstVisible == 1 && !secondPageSeen) {
                        //第2页
                        secondPageSeen = true;
                    }
                    if (firstVisible == 2 && !lastPageSeen) {
                        //第3页
                        lastPageSeen = true;
                    }
                }

            }


        });
    }

    public final void showPrivacyDialog() {
        // The dialog is 460 dp tall for that one package and 350 dp otherwise, converted to pixels
        // for the screen's density.
        int height = AppConfig.packageName.equals("com.hhd.data.rec.hd") ? 460 : 350;
        PrivacyDialog privacyDialog = new PrivacyDialog(this, DisplayUtils.dpToPx(this, height));
        privacyDialog.setListener(new PrivacyDialog.PrivacyListener() {
            @Override
            public void onDisagree() {
                // Waits one second before finishApp ends the activity and the process.
                new Handler().postDelayed(() -> finishApp(), 1000);
            }

            @Override
            public void onAgree() {
                // Consent is saved before SDK setup, so the next launch takes the early path in
                // initView.
                SpUtil.putString(SplashActivity.this, "KEY_PRIVACY", "1");

                try {
                    // A failure here is printed and swallowed, so the rest of the setup still
                    // runs.
                    JLibrary.InitEntry(SplashActivity.this.getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();

                }
                VersionUtil.init(SplashActivity.this.getApplicationContext());
                VersionUtil.checkVersion(SplashActivity.this);
                SpUtil.saveAndroidId(SplashActivity.this, Settings.System.getString(SplashActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID));
                JVerificationInterface.setDebugMode(true); 			// 打开调试模式
                JVerificationInterface.init(SplashActivity.this);

                AppConfig.initConfig(SplashActivity.this);

                BuriedPointTracker.trackButtonClick(SplashActivity.this, "ys-show-ok");

                // Home opens one second after the agree tap, after all setup calls above have
                // returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openHome();
                    }
                }, 1000);


            }


            public final void finishApp() {
                SplashActivity.this.finish();

                // System.exit(0) ends the whole process, not just this activity.
                System.exit(0);
            }
        });
        privacyDialog.setPrivacyPolicyAction(() -> showPrivacyPolicy());
        privacyDialog.setUserAgreementAction(() -> showUserAgreement());
        privacyDialog.show();
    }

    /**
     * 显示隐私协议
     */
    public final void showPrivacyPolicy() {
        showAgreement("private");
    }
    /**
     * Loads the agreement HTML for the given type and opens it as a page. The title is "用户协议" only
     * for "user-agree"; any other type gets "隐私协议".
     */
    private void showAgreement(String type){
        AgreementLoader loader=new AgreementLoader();
        String html = loader.load(this, type);
        PageUtil.openPage(this, html, "user-agree".equals(type)? "用户协议":"隐私协议");
    }

    public final void showUserAgreement() {
        showAgreement("user-agree");
    }

    public final void updateTouchIntercept() {
        // On pages 0 and 1 the parent is asked not to intercept touches, so horizontal swipes stay
        // with the list. On page 2 the parent may intercept again. Other values, such as the
        // initial -1, change nothing.
        if (position == 2) binding.rvPages.requestDisallowInterceptTouchEvent(false);
        if (position == 1) binding.rvPages.requestDisallowInterceptTouchEvent(true);
        if (position == 0) binding.rvPages.requestDisallowInterceptTouchEvent(true);
    }

    public final void openHome() {

        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // Finishing removes the splash screen from the back stack, so Back from home does not
        // return here.
        finish();

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
