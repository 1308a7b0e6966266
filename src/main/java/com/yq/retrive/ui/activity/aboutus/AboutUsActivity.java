/*
 * Shows the app's label as the package manager reports it and its version name after a "版本:"
 * prefix. The back arrow closes the screen.
 */
package com.yq.retrive.ui.activity.aboutus;

import android.view.View;

import com.yqtech.common.base.BaseActivity;

import app.binding.AboutBinding;
import app.resources.LayoutIds;
import common.VersionUtil;

/**
 * Shows the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    public AboutBinding binding;

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_about_us;
    }

    @Override
    public void initView(View view) {
        binding = AboutBinding.bind(view);
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Reading the label through the package manager makes the title follow the manifest's
        // label, not a fixed string.
        binding.tvAppName.setText(getApplicationInfo().loadLabel(getPackageManager()));
        binding.tvVersion.setText("版本:" + VersionUtil.getVersionName(this));
    }
}
