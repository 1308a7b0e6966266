/*
 * Binds each SampleEntity.Sample to item_sample by setting its title, and gives every row a click
 * listener that forwards the row's layout position to the Callback, if one is set. The callback
 * can be set through the public field or setCallback at any time, because rows read it when
 * tapped, not when bound.
 */
package com.yq.retrive.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yq.retrive.entity.SampleEntity;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * Success cases, one title a row; a tap on a row hands its position to the callback.
 */
public class SampleAdapter extends BaseQuickAdapter<SampleEntity.Sample, BaseViewHolder> {

    public Callback callback;

    public SampleAdapter() {
        super(LayoutIds.item_sample);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, SampleEntity.Sample item) {
        helper.setText(ViewIds.tv_title, item.title);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The position is read at tap time, so it is where the row sits then, not
                    // where it was bound.
                    callback.onClick(helper.getLayoutPosition());
                }
            }
        });
    }

    public interface Callback {
        void onClick(int position);
    }
}
