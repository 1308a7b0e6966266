/*
 * Shows one album's pictures or videos in a four-column grid and lets the user select items to
 * delete or export. initData reads the album and media type from the arguments built by
 * newInstance and starts the loader, whose callback hands the cursor to showCursor, so initView
 * must already have created the binding and adapter when a load finishes. The visibility of the
 * operation bar doubles as the selection-mode flag: a long press shows it, taps then toggle items,
 * and hiding it clears the selection. Delete and export both read the adapter's selection cache
 * and resolve each item's content URI to a file path.
 */
package app.media.manage;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.binding.OperationBarBinding;
import app.resources.DebouncedClickListener;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.yq.retrive.ui.activity.datamanager.backup.PicCheckDetailActivity;
import com.yq.retrive.ui.activity.datamanager.backup.VideoCheckActivity;
import com.yq.retrive.ui.adapter.PicVideoManageAdapter;
import com.yqtech.common.base.BaseFragment;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import loader.AlbumMediaLoader;

public class PicVideoManageFragment extends BaseFragment {

    /**
     * Delivers the album's media cursor to showCursor through the callback registered in initData.
     */
    public final AlbumMediaLoader albumLoader = new AlbumMediaLoader();
    public PicVideoManageAdapter adapter;
    public OperationBarBinding binding;
    /**
     * Chooses what a tap opens: 2 goes to the picture viewer, 3 to the video viewer, and any other
     * value opens nothing; initData overwrites it with the KEY_TYPE argument.
     */
    public int mediaType = 2;


    /**
     * Packs the album and media type into the arguments that initData reads back under the same
     * keys.
     */
    public static PicVideoManageFragment newInstance(Album album, int type) {
        PicVideoManageFragment fragment = new PicVideoManageFragment();

        Bundle args = new Bundle();
        args.putParcelable("extra_album", album);
        args.putInt("KEY_TYPE", type);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void initData() {
        Album album = getArguments().getParcelable("extra_album");
        mediaType = getArguments().getInt("KEY_TYPE");
        albumLoader.init(getActivity(), new AlbumMediaLoader.Callbacks() {
            @Override
            public void onAlbumMediaLoad(Cursor cursor) {
                showCursor(cursor);
            }

            @Override
            public void onAlbumMediaReset() {

            }
        });
        albumLoader.load(album, false);
    }

    @Override
    public void initView() {
        binding = OperationBarBinding.bind(findView(ViewIds.csl_content));

        // Four cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        binding.recyclerView.setLayoutManager(layoutManager);
        this.adapter = new PicVideoManageAdapter(getContext());
        binding.recyclerView.setAdapter(adapter);
        adapter.setCallback(new PicVideoManageAdapter.Callback() {
            @Override
            public void onItemClick(int pos) {
                // While the bar is visible, a tap changes the selection instead of opening the
                // item.
                if (binding.llOp.getVisibility() == View.VISIBLE) {
                    adapter.toggleSelection(pos);
                    adapter.notifyItemChanged(pos);
                } else {
                    if (mediaType == 2) {
                        PicCheckDetailActivity.showPicture(getContext(), uripath.UriPathResolver.getPath(getContext(), adapter.getItem(pos).getContentUri()));
                    }
                    if (mediaType == 3) {
                        VideoCheckActivity.showVideo(getContext(), uripath.UriPathResolver.getPath(getContext(), adapter.getItem(pos).getContentUri()));
                    }


                }
            }

            @Override
            public void onItemLongClick(int pos) {
                // A long press only starts selection mode; once the mode is active it is ignored,
                // so it never resets an existing selection.
                if (binding.llOp.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Shows the bar first, then marks the pressed item as the first selected one.
                setBottomBarVisible(true);
                adapter.putSelection(pos);
                adapter.notifyItemChanged(pos);
            }
        });


    }

    /**
     * A non-empty cursor is moved to its first row and handed to the adapter, and the grid is
     * shown; an empty cursor only swaps in the empty-state text and leaves the adapter's current
     * cursor in place.
     */
    public final void showCursor(Cursor cursor) {
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            adapter.setCursor(cursor);
            adapter.notifyDataSetChanged();
            binding.tvNone.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        } else {
            binding.tvNone.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when it closed the bar and left selection mode, and false when there was
     * nothing to close, so a caller can tell whether it consumed the event.
     */
    public boolean dismissBottomBar() {
        if (binding.llOp.getVisibility() == View.VISIBLE) {
            setBottomBarVisible(false);
            return true;
        }
        return false;
    }

    /**
     * Hiding also clears the selection and redraws every cell so no marks remain; showing attaches
     * fresh debounced listeners to the delete and export buttons each time.
     */
    private void setBottomBarVisible(boolean visible) {
        if (!visible) {
            binding.llOp.setVisibility(View.GONE);
            adapter.clearSelection();
            adapter.notifyDataSetChanged();

        } else {
            binding.llOp.setVisibility(View.VISIBLE);
            binding.tvDel.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDoClick(View v) {
                    deleteSelected();
                }
            });
            binding.tvExport.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDoClick(View v) {
                    exportSelected();
                }
            });


        }
    }

    /**
     * Deletes the file behind each selected item, clears the selection, shows a toast and then
     * finishes the host activity rather than reloading the grid.
     */
    private void deleteSelected() {
        HashMap<Integer, Item> cache = adapter.getCache();
        for (Integer pos : cache.keySet()) {
            Item item = cache.get(pos);
            File realFile = new File(uripath.UriPathResolver.getPath(getContext(), item.getContentUri()));
            realFile.delete();
        }
        adapter.clearSelection();
        ui.ToastUtil.show(getContext(), "已删除");
        getActivity().finish();
    }

    private void exportSelected() {
        // Paths are gathered before the bar is hidden, because hiding it calls clearSelection on
        // the adapter.
        final List<String> paths = new ArrayList<>();
        HashMap<Integer, Item> cache = adapter.getCache();
        for (Integer pos : cache.keySet()) {
            Item item = cache.get(pos);
            paths.add(uripath.UriPathResolver.getPath(getContext(), item.getContentUri()));
        }
        setBottomBarVisible(false);
        // With nothing selected the bar is still closed, but no copy starts.
        if (paths.isEmpty()) {
            return;
        }
        ui.ToastUtil.show(getContext(), "正在导出");

        // Copies the selected files off the main thread
        core.BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A failed copy is logged and the loop goes on with the next file; the completion
                // toast follows after every path has been tried.
                for (int i = 0; i < paths.size(); i++) {
                    File file = new File(paths.get(i));
                    try {
                        // Prefixes the file name with the current time in milliseconds and no
                        // separator, e.g. /storage/DCIM/a.jpg copied at time 12345 becomes
                        // <external storage>/retrive/copy/12345a.jpg.
                        String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/retrive/copy/"
                                + System.currentTimeMillis()
                                + paths.get(i).substring(paths.get(i).lastIndexOf("/")+1);
                        fileio.FileCopier.copy(file, targetPath);
                        // Both media types ask the gallery to index the new copy.
                        if (mediaType == 2) {
                            storage.FileUtils.notifyGallery(getContext(), targetPath);
                        }
                        if (mediaType == 3) {
                            storage.FileUtils.notifyGallery(getContext(), targetPath);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                ui.ToastUtil.show(getContext(), "导出完成");

            }
        });


    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_pic_video_manage;
    }

}
