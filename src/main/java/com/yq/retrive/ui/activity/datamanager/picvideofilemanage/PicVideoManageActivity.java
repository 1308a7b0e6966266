/*
 * Shows the device's image or video albums and hosts a fragment for managing the chosen one. start
 * passes 2 for images or 3 for video as KEY_TYPE. initView reads it into mediaType and sets the
 * title, and initData calls loadAlbums. That sets the media picker's filter from mediaType and
 * asks albumLoader for albums, whose callback sends the cursor through onAlbumLoad to showAlbum,
 * which places a PicVideoManageFragment in the container. Back presses go to that fragment first
 * through dismissBottomBar.
 */
package com.yq.retrive.ui.activity.datamanager.picvideofilemanage;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;

import app.album.AlbumLoader;
import app.binding.ContainerBinding;
import app.media.manage.PicVideoManageFragment;
import app.picker.MediaPicker;
import app.resources.DebouncedClickListener;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.selection.MediaConfig;

import com.yqtech.common.base.BaseActivity;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Album;

public   class PicVideoManageActivity extends BaseActivity {

    public ContainerBinding binding;
    public final AlbumLoader albumLoader=new AlbumLoader();
    /**
     * Any value other than 2 selects the video filter in loadAlbums.
     */
    public int mediaType=2;//2、图片，3、视频
    public PicVideoManageFragment albumFragment;
    private void loadAlbums() {
        MediaPicker.with(this)
                .filter(mediaType==2?MimeType.ofImage():MimeType.ofVideo(),false)
                .countable(true);
        albumLoader.load(this, new AlbumLoader.Callback() {
            @Override
            public void onAlbumLoad(Cursor cursor) {
                PicVideoManageActivity.this.onAlbumLoad(cursor);
            }

            @Override
            public void onAlbumReset() {
                PicVideoManageActivity.this.onAlbumReset();
            }
        });
        albumLoader.setSelectedAlbum(null);
        albumLoader.release();
    }
    private void showAlbum(Album album) {
        // Only an empty "all" album hides the container; any other album, even an empty one, gets
        // a new fragment that replaces the current one.
        if (album.isAll() && album.isEmpty()) {
            binding.container.setVisibility(View.GONE);
        } else {
            binding.container.setVisibility(View.VISIBLE);
            albumFragment = PicVideoManageFragment.newInstance(album, mediaType);
            getSupportFragmentManager().beginTransaction()
                    .replace(ViewIds.container, albumFragment, PicVideoManageFragment.class.getSimpleName())
                    .commit();
        }
    }

	public static void start(Context context,int type){
        Intent it = new Intent(context, PicVideoManageActivity.class);
        it.putExtra("KEY_TYPE",type);
        context.startActivity(it);
	}
	

    @Override
    public int getLayoutId() {
        return LayoutIds.ACTIVITY_PIC_VIDEO_MANAGE;
    }

    @Override
    public void initData() {
	
        loadAlbums();

    }

	
    @Override
    public void initView(View view) {

        binding=ContainerBinding.bind(view);

        // A missing extra falls back to 2, and only 2 and 3 set a title.
        mediaType= getIntent().getIntExtra("KEY_TYPE",2);
        if(mediaType==2) binding.tvTitle.setText("图片管理");
        if(mediaType==3) binding.tvTitle.setText("视频管理");

        binding.ivBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View v) {
                // 优先让 Fragment 处理返回事件
                if (albumFragment != null && albumFragment.dismissBottomBar()) { // 如果 Fragment 处理了返回事件，直接退出
                    return;
                }
                finish(); // 如果 Fragment 没有处理返回事件，关闭 Activity
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // When the fragment does not handle back, the key falls through to the default
            // handling.
            if (albumFragment != null && albumFragment.dismissBottomBar()) return true;

      }
      return super.onKeyDown(keyCode, event);
    }

    public final void onAlbumLoad(final Cursor cursor) {
        // Only the first row of the cursor is read, so the album shown is whichever one the loader
        // returns first.
        cursor.moveToFirst();
        Album album = Album.valueOf(cursor);
        // The capture count is added only to the "all" album, and only when capture is enabled in
        // MediaConfig.
        if (album.isAll() && MediaConfig.getInstance().captureEnabled) {
            album.addCaptureCount();
        }
        showAlbum(album);

    }

    private void onAlbumReset() {

    }
}
