/*
 * Displays one drawable whose resource id arrives in the "KEY_IMG" intent extra.
 */
package com.yq.retrive.ui.activity.showimg;

import android.view.View;

import binding.ShowImgBinding;
import com.yqtech.common.base.BaseActivity;
import app.resources.LayoutIds;

public class ShowImgActivity extends BaseActivity {
    public ShowImgBinding binding;
    @Override
    public int getLayoutId() {
        return LayoutIds.activity_show_img;
    }

    @Override
    public void initView(View view) {
        binding=ShowImgBinding.bind(view);
        // 0 is the fallback when the extra is missing, and an ImageView given resource id 0 shows
        // no image.
        int res=getIntent().getIntExtra("KEY_IMG",0);
        binding.ivImage.setImageResource(res);
    }

    @Override
    public void initData() {

    }
}
