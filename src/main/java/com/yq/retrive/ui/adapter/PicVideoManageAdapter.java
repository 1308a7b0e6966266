/*
 * Shows a Cursor of Matisse items as a grid of Glide-loaded thumbnails, each cell sized from a
 * quarter of the screen width and carrying a check mark. Rows are read on demand by moving the
 * cursor and building an Item. A selection map keyed by cursor position holds the Items picked
 * through toggleSelection or putSelection, and binding shows the mark when the bound position is a
 * key. Neither setCursor nor the selection methods notify the RecyclerView, so rows and marks
 * change on screen only when cells are rebound.
 */
package com.yq.retrive.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zhihu.matisse.internal.entity.Item;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import utils.DisplayUtils;

import app.resources.DebouncedClickListener;
import app.resources.ViewIds;
import app.resources.LayoutIds;

public class PicVideoManageAdapter extends RecyclerView.Adapter<PicVideoManageAdapter.PicVideoHolder> {

    /**
     * Keys are cursor positions and values are the Items read at selection time. getCache hands
     * out this same map, so changes made through it affect which marks are shown.
     */
    private HashMap<Integer, Item> cache = new HashMap<>();
    private Cursor cursor;
    private WeakReference<Context> weakReference;
    private int type;
    private Callback callback;
    private int height;

    public PicVideoManageAdapter(Context context) {
        this.weakReference = new WeakReference<>(context);
    }

    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    /**
     * Returns null when there is no open cursor. Otherwise it moves the shared cursor, so later
     * reads start from this position.
     */
    public Item getItem(int position) {
        if (isDataValid(cursor)) {
            cursor.moveToPosition(position);
            return Item.valueOf(cursor);
        } else {
            return null;
        }
    }

    private boolean isDataValid(Cursor cursor) {
        return cursor != null && !cursor.isClosed();
    }

    @Override
    public int getItemCount() {
        if (isDataValid(cursor)) {
            return cursor.getCount();
        } else {
            return 0;
        }
    }

    @Override
    public PicVideoHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.picVideoItem, viewGroup, false);
        return new PicVideoHolder(view);
    }

    @Override
    public void onBindViewHolder(PicVideoManageAdapter.PicVideoHolder picVideoHolder, int position) {
        if (height == 0) {
            // Same sizing as the backup grid: screen width minus 64dp, split in four, plus 8dp,
            // computed on the first bind and then kept.
            height = (DisplayUtils.getScreenWidth(weakReference.get()) - DisplayUtils.dpToPx(weakReference.get(), 64)) / 4 + DisplayUtils.dpToPx(weakReference.get(), 8);
        }
        ((GridLayoutManager.LayoutParams) picVideoHolder.itemView.getLayoutParams()).height = height;
        // Reading the cursor here without the open check relies on getItemCount returning 0 for a
        // null or closed cursor, so no bind happens in that state.
        cursor.moveToPosition(position);
        Item item = Item.valueOf(cursor);
        Glide.with(weakReference.get()).load(item.uri).into(picVideoHolder.ivIcon);
        picVideoHolder.ivCheck.setVisibility(cache.containsKey(position) ? View.VISIBLE : View.GONE);

        picVideoHolder.itemView.setTag(position);
        picVideoHolder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View v) {
                int position = (int) v.getTag();
                if (callback != null) callback.onItemClick(position);
            }
        });
        picVideoHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = (int) v.getTag();
                if (callback != null) callback.onItemLongClick(position);
                return true;
            }
        });

    }

    public static class PicVideoHolder extends RecyclerView.ViewHolder {

        private ImageView ivIcon;
        private ImageView ivCheck;
        private ConstraintLayout itemView;

        public PicVideoHolder(View itemView) {
            super(itemView);
            // The layout root must be a ConstraintLayout. This field hides the inherited itemView,
            // but both refer to the same view.
            this.itemView = (ConstraintLayout) itemView;
            ivIcon = itemView.findViewById(ViewIds.iv_icon);
            ivCheck = itemView.findViewById(ViewIds.iv_check);
        }
    }

    /**
     * Adds the Item at this position if absent, or removes it if present; e.g. toggling 5 twice
     * leaves the map as it was.
     */
    public void toggleSelection(int position) {
        if (cache.containsKey(position)) {
            cache.remove(position);
        } else {
            cursor.moveToPosition(position);
            Item item = Item.valueOf(cursor);
            cache.put(position, item);
        }
    }

    /**
     * Replaces any Item already stored at this position, so calling it twice still leaves one
     * entry.
     */
    public void putSelection(int position) {
        cursor.moveToPosition(position);
        Item item = Item.valueOf(cursor);
        cache.put(position, item);
    }

    public void removeSelection(int position) {
        cache.remove(position);
    }

    public void clearSelection() {
        cache.clear();
    }

    public HashMap<Integer, Item> getCache() {
        return cache;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

}
