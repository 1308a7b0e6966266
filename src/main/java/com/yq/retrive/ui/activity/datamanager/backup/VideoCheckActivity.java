/*
 * Plays one video from the path in KEY_PATH in a VideoView, with a MediaController for pausing and
 * seeking. Playback starts as soon as the screen opens.
 */
package com.yq.retrive.ui.activity.datamanager.backup;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.yqtech.common.base.BaseActivity;

import app.resources.LayoutIds;

/**
 * Plays one video file, with the system's play/pause controls.
 */
public class VideoCheckActivity extends BaseActivity {

    public VideoView videoView;

    public static void showVideo(Context context, String path) {
        Intent it = new Intent(context, VideoCheckActivity.class);
        it.putExtra("KEY_PATH", path);
        context.startActivity(it);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_video_check;
    }

    @Override
    public void initView(View view) {
        videoView = view.findViewById(com.yq.recovery.wnhfw.R.id.video_view);
        videoView.setMediaController(new MediaController(this));
    }

    @Override
    public void initData() {
        // setVideoPath prepares asynchronously. Calling start right after it is fine, because
        // VideoView begins playing once preparation completes.
        videoView.setVideoPath(getIntent().getStringExtra("KEY_PATH"));
        videoView.start();
    }
}
