/*
 * Plays one video file whose path arrives as the "path" extra. initView reads the path, and
 * initData then calls playVideo, which shows a loading dialog and registers a surface callback and
 * a touch listener. The callback creates a MediaPlayer when the surface appears and releases it
 * when the surface goes away. It keeps the position reached, so a recreated surface resumes there.
 * When the player is prepared, the view height is scaled to the screen width and the loading
 * dialog closes. Touches toggle between pause and play.
 */
package com.yq.retrive.ui.activity.video_scan

import android.media.MediaPlayer
import android.util.Log
import android.view.SurfaceHolder
import android.view.View
import app.binding.ActivityVideoDetailBinding
import com.yqtech.common.base.BaseActivity
import app.resources.LayoutIds
import loading.LoadingDialogUtil
import utils.DisplayUtils
import java.io.IOException

class VideoDetailActivity : BaseActivity() {
    override fun getLayoutId() = LayoutIds.VIDEO_DETAIL
    lateinit var binding: ActivityVideoDetailBinding
    /**
     * Set in initView and read by initData and surfaceCreated, so initView must run before either.
     */
    lateinit var path: String

    private var videoWidth = 0
    private var videoHeight = 0
    lateinit var mediaPlayer: MediaPlayer
    override fun initData() {
        playVideo(path)
    }

    override fun initView(view: View) {
        binding = ActivityVideoDetailBinding.bind(view)
        // Throws if the activity was started without a "path" extra.
        path = intent.getStringExtra("path")!!
        binding.pathText.text = path
    }

    fun playVideo(filePath: String) {
        try {
            // Dismissed in onPrepared, after the player is ready and the view is resized.
            LoadingDialogUtil.getInstance().show(this)

            setupSurfaceCallback()
            setupTouchListener()

        } catch (e: IOException) {
            e.printStackTrace()

        }
    }

    /**
     * 设置SurfaceHolder的生命周期回调以管理视频播放和释放。
     */
    fun setupSurfaceCallback() {
        // surfaceCreated assigns a fresh MediaPlayer to the field each time a surface appears. The
        // seek position lives in this callback object, not in the player, so it survives a
        // release.
        binding.surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            // 用于存储当前视频播放位置。
            private var seekPosition = 0

            /**
             * 当SurfaceHolder被创建时调用。
             *
             * @param holder SurfaceHolder对象。
             */
            override fun surfaceCreated(holder: SurfaceHolder) {
                // 初始化MediaPlayer对象。
                mediaPlayer = MediaPlayer()
                // 播放时保持屏幕常亮。
                mediaPlayer.setScreenOnWhilePlaying(true)
                // 设置视频数据源。
                mediaPlayer.setDataSource(path)
                // 设置SurfaceHolder类型。
                binding.surfaceView.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
                // 将MediaPlayer与SurfaceHolder绑定。
                mediaPlayer.setDisplay(holder)
                // 异步准备播放器。
                mediaPlayer.prepareAsync()
                // 设置播放完成监听器。
                mediaPlayer.setOnCompletionListener { onCompletion(it) }
                // 设置准备完成监听器。
                mediaPlayer.setOnPreparedListener { onPrepared(it) }
            }

            /**
             * 当SurfaceHolder的大小发生变化时调用。
             *
             * @param holder SurfaceHolder对象。
             * @param format 格式。
             * @param width 宽度。
             * @param height 高度。
             */
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                // 打印回调日志。
                Log.e("tag", "surfaceChanged")
            }

            /**
             * 当SurfaceHolder被销毁时调用。
             *
             * @param holder SurfaceHolder对象。
             */
            override fun surfaceDestroyed(holder: SurfaceHolder) {
                // 保存当前播放位置。
                seekPosition = mediaPlayer.currentPosition
                // 释放播放器资源。
                releasePlayer()
            }

            /**
             * 当视频播放完成时调用。
             *
             * @param mediaPlayer 播放器对象。
             */
            private fun onCompletion(mediaPlayer: MediaPlayer) {
                // 此处可以添加播放完成后的处理逻辑。
            }

            /**
             * 当视频准备完成时调用。
             *
             * @param player 播放器对象。
             */
            private fun onPrepared(player: MediaPlayer) {
                // 设置视频高度和宽度。
                videoHeight = player.videoHeight
                videoWidth = player.videoWidth
                // 计算显示比例。
                val displayRatio = DisplayUtils.getScreenWidth(binding.surfaceView.context) * 1f / videoWidth
                // 计算缩放后的视频高度。
                val zoomHeight = (videoHeight * displayRatio).toInt()
                // 更新视频播放器的大小。
                val layoutParams = binding.surfaceView.layoutParams
                // Only the height changes; the width stays as laid out. Example: a screen width of
                // 1080 and a 1920x1080 video give a ratio of 0.5625 and a height of 607, which
                // keeps the video's aspect ratio.
                layoutParams.height = zoomHeight
                // Assigning the params back asks the view to lay itself out again with the new
                // height.
                binding.surfaceView.layoutParams = layoutParams
                // 开始播放视频。
                mediaPlayer.start()
                // 如果有记录的播放位置，则跳转到该位置。
                if (seekPosition != 0) {
                    // Restores the position saved in surfaceDestroyed, so a video stopped at 42 s
                    // resumes there instead of at 0.
                    mediaPlayer.seekTo(seekPosition)
                }
                // 重置播放位置记录。
                seekPosition = 0
                // 关闭加载对话框。
                LoadingDialogUtil.getInstance().dismiss()
            }
        })
        // 显示播放器视图。
        binding.surfaceView.visibility = View.VISIBLE
    }

    /**
     * 释放MediaPlayer资源。
     */
    fun releasePlayer() {
        if (mediaPlayer != null) {
            // stop is called only while playing, then reset and release follow. The field keeps
            // pointing at the released player until surfaceCreated assigns a new one.
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
            mediaPlayer.reset()
            mediaPlayer.release()
        }
    }

    /**
     * 设置视频播放器的触摸监听器，用于控制视频的播放和暂停。
     */
    fun setupTouchListener() {
        // The toggle runs for each touch event this listener receives. Returning false leaves the
        // event unconsumed.
        binding.surfaceView.setOnTouchListener { view, motionEvent ->
            // 根据当前播放状态切换播放或暂停。
            if (mediaPlayer.isPlaying) {
                mediaPlayer.pause()
            } else {
                mediaPlayer.start()
            }
            false
        }
    }
}
