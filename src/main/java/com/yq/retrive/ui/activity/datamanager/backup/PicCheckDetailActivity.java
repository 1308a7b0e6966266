/*
 * Shows one picture, passed as a path in KEY_PATH and loaded by Glide into a full-screen image. A
 * tap on the image closes the screen.
 */
package com.yq.retrive.ui.activity.datamanager.backup;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.yqtech.common.base.BaseActivity;

import app.binding.IconBinding;
import app.resources.DebouncedClickListener;
import app.resources.LayoutIds;

/**
 * Shows one picture file over the whole screen; a tap closes it.
 */
public class PicCheckDetailActivity extends BaseActivity {

    public IconBinding binding;

    /**
     * The path is handed to Glide exactly as given, so it must be something Glide can load. The
     * backup screen passes the local file path a backup record holds.
     */
    public static void showPicture(Context context, String path) {
        Intent it = new Intent(context, PicCheckDetailActivity.class);
        it.putExtra("KEY_PATH", path);
        context.startActivity(it);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_pic_check_detail;
    }

    /**
     * The close listener sits on the image view itself, so any tap on the picture ends the screen.
     */
    @Override
    public void initView(View view) {
        binding = IconBinding.bind(view);
        binding.ivIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        Glide.with(this).load(getIntent().getStringExtra("KEY_PATH")).into(binding.ivIcon);
    }
}
