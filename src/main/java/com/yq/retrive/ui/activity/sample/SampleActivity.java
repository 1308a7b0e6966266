/*
 * Shows HTML passed in the "KEY_CONTENT" intent extra inside a web view under a fixed title, and
 * closes when the back icon is tapped.
 */
package com.yq.retrive.ui.activity.sample;

import android.view.View;

import app.binding.WebViewBinding;
import com.yqtech.common.base.BaseActivity;
import app.resources.LayoutIds;

public class SampleActivity extends BaseActivity {
    public WebViewBinding binding;

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_sample;
    }

    @Override
    public void initView(View view) {
        binding = WebViewBinding.bind(view);
        binding.tvTitle.setText("成功案例");
        String content=getIntent().getStringExtra("KEY_CONTENT");
        // A null base URL gives relative links and images in the HTML nothing to resolve against,
        // so the content should use absolute URLs.
        binding.tvContent.loadDataWithBaseURL(null,content,"text/html", "utf-8",null);
    }

    @Override
    public void initData() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
