/*
 * Shows the settings screen: a version row, a cancel-account row that asks the presenter after
 * confirmation, and login and logout rows whose visibility follows SpUtil.isFakeLogin. onResume
 * refreshes those rows, so coming back from LoginActivity shows the current state. A local logout
 * and the presenter's logout result both overwrite the stored login info, refresh the rows and
 * send a broadcast with action "logout".
 */
package com.yq.retrive.ui.activity.setting

import android.content.Intent
import android.view.View
import app.binding.ActivitySettingBinding
import com.yq.retrive.ui.activity.login.LoginActivity
import com.yqtech.common.base.BaseActivity
import dialog.CancelDialog
import dialog.ConfirmDialog
import mvp.WeakProxyHolder
import prefs.SpUtil
import presenter.SettingPresenter
import presenter.SettingView
import app.resources.LayoutIds
import common.VersionUtil
import ui.ClickGuard
import ui.ToastUtil

class SettingActivity: BaseActivity(), SettingView {
    override fun getLayoutId() = LayoutIds.SETTING
    lateinit var binding: ActivitySettingBinding

    lateinit var settingPresenter: SettingPresenter

    /**
     * Builds the presenter at most once, so repeated calls return the instance that the
     * cancel-account action later uses; settingPresenter is lateinit, so that action needs this to
     * have run first.
     */
    override fun createPresenter(): WeakProxyHolder {
        if (!::settingPresenter.isInitialized) settingPresenter = SettingPresenter()
        return settingPresenter
    }

    override fun initData() {

    }

    override fun initView(view: View) {
        binding = ActivitySettingBinding.bind(view)

        binding.versionItem.setOnClickListener {
            ToastUtil.show(this,"当前已是最新版本${VersionUtil.getVersionName(this)}")
        }

        binding.cancelAccountItem.setOnClickListener {
            val dialog = ConfirmDialog(this)
            dialog.showDialog()
            // The presenter is called only when the confirm dialog fires its action, not when the
            // dialog opens.
            dialog.setAction {
                settingPresenter.cancelAccount(this)
            }
        }

        binding.logoutItem.setOnClickListener {
            showLogoutDialog()
        }

        binding.loginItem.setOnClickListener {
            // Rapid repeat taps are dropped, so one tap burst opens only one LoginActivity.
            if (ClickGuard.isFastClick()) return@setOnClickListener
            val intent = Intent(this, LoginActivity::class.java)
            intent.putExtra("preEvent", "preEvent")
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        updateLoginState()
    }

    /**
     * Exactly one of the logout and login rows is left visible.
     */
    fun updateLoginState() {
        if (SpUtil.isFakeLogin(this)) {
            binding.logoutItem.visibility = View.VISIBLE
            binding.loginItem.visibility = View.GONE
        } else {
            binding.logoutItem.visibility = View.GONE
            binding.loginItem.visibility = View.VISIBLE
        }
    }

    fun showLogoutDialog() {
        val dialog = CancelDialog(this)
        dialog.showDialog()
        dialog.setAction {
            performLogout()
        }
    }

    /**
     * Overwrites the stored login info and then rereads the flag, so the rows follow whatever
     * SpUtil now reports.
     */
    private fun performLogout() {
        SpUtil.putString(this, "KEY_FAKELOGIN_INFO", "")
        updateLoginState()
        val intent = Intent()
        intent.action = "logout"
        sendBroadcast(intent)
    }

    /**
     * Runs the same steps as performLogout, adding a toast first.
     */
    override fun onLogoutResult(success: Boolean) {
        ToastUtil.show(this, "注销成功")
        SpUtil.putString(this, "KEY_FAKELOGIN_INFO", "")
        updateLoginState()
        val intent = Intent()
        intent.action = "logout"
        sendBroadcast(intent)
    }
}
