/*
 * A fragment that shows pictures in a four-column grid through PicThumbnailAdapter. initView
 * builds the grid and adapter, and refreshItems replaces the shown list.
 */
package app.picker;

import androidx.recyclerview.widget.GridLayoutManager;

import app.binding.PicAlbumBinding;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.yq.retrive.ui.adapter.PicThumbnailAdapter;
import com.yqtech.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PicThumbnailPage extends BaseFragment {
    public PicThumbnailAdapter adapter;
    /**
     * The same list instance is handed to the adapter on every refresh.
     */
    public List items = new ArrayList<>();
    public PicAlbumBinding binding;

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_pic_thumbnail;
    }

    @Override
    public void initView() {
        // Binds the csl_content view of the layout named by getLayoutId.
        binding = PicAlbumBinding.bind(findView(ViewIds.csl_content));
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        binding.recyclerPicAlbum.setLayoutManager(manager);

        adapter = new PicThumbnailAdapter();
        binding.recyclerPicAlbum.setAdapter(adapter);
    }

    @Override
    public void initData() {
    }

    /**
     * Must run after initView has created the adapter. items is cleared before copying, so
     * passing items itself leaves the grid empty.
     */
    public void refreshItems(List images) {
        items.clear();
        items.addAll(images);
        adapter.setNewData(this.items);
    }
}
