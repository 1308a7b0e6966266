/*
 * A fragment that shows pictures in a four-column grid through PicThumbnailAdapter. It sets a
 * static loaded flag when initData runs.
 */
package app.picker;

import android.os.Handler;

import androidx.recyclerview.widget.GridLayoutManager;

import app.binding.PicAlbumBinding;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.yq.retrive.ui.adapter.PicThumbnailAdapter;
import com.yqtech.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PicThumbnailDelayPage extends BaseFragment {
    /**
     * Static, so it is shared by all instances; no code here sets it back to false.
     */
    public static boolean loaded;
    public PicThumbnailAdapter adapter;
    public List items = new ArrayList<>();
    public PicAlbumBinding binding;

    /**
     * Created with the fragment, so it is bound to the Looper of the thread that constructs it.
     */
    public Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_pic_thumbnail_delay;
    }

    @Override
    public void initData() {
        PicThumbnailDelayPage.loaded = true;
    }

    @Override
    public void initView() {
        // Binds the layout's csl_content view; getLayoutId supplies the layout.
        binding = PicAlbumBinding.bind(findView(ViewIds.csl_content));
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        binding.recyclerPicAlbum.setLayoutManager(manager);

        adapter = new PicThumbnailAdapter();
        binding.recyclerPicAlbum.setAdapter(adapter);
    }

    /**
     * Must run after initView. items is cleared before copying, so passing items itself empties
     * it.
     */
    public void refreshItems(List images) {
        items.clear();
        items.addAll(images);
        adapter.setNewData(this.items);
    }
}
