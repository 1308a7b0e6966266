/*
 * Shows a vertical list of samples loaded through SamplePresenter and opens a detail screen when
 * an entry is chosen. presenter is assigned only in createPresenter and binding only in initView,
 * so both must run before initData. initData builds the adapter and starts the load. The presenter
 * reports back through onSampleLoaded, which fills the adapter and keeps the parsed entity for
 * lookups by position.
 */
package sample;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.SampleBinding;

import com.yq.retrive.entity.SampleEntity;
import com.yq.retrive.ui.activity.sample.SampleActivity;
import com.yq.retrive.ui.adapter.SampleAdapter;
import com.yqtech.common.base.BaseFragment;

import common.JsonUtils;

import mvp.WeakProxyHolder;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public class SampleFragment extends BaseFragment implements SampleView {
    public SampleBinding binding;
    public SamplePresenter presenter;
    public SampleAdapter adapter;
    public SampleEntity sampleEntity;

    @Override
    public void onSampleLoaded(int resultCode, String datas) {
        // Only result code 1 is parsed; if parsing yields no entity or an empty list, the adapter
        // keeps its current data.
        if (resultCode == 1) {
            sampleEntity = JsonUtils.fromJson(datas, SampleEntity.class);
            if (sampleEntity != null && sampleEntity.list != null && sampleEntity.list.size() > 0) {
                adapter.setNewData(sampleEntity.list);
                adapter.setCallback(this::openSampleDetail);
            }
        }
    }


    @Override
    public WeakProxyHolder createPresenter() {
        if (presenter == null) {
            presenter = new SamplePresenter();
        }
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_sample;
    }

    @Override
    public void initData() {
        adapter = new SampleAdapter();
        binding.recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        presenter.loadSamples(this.getContext());
    }

    @Override
    public void initView() {
        // initData reads binding, so initView has to run first.
        binding = SampleBinding.bind(findView(ViewIds.csl_content));
    }

    /**
     * Looks up the chosen position in the last loaded list and passes that entry's title and
     * content to SampleActivity.
     */
    public final void openSampleDetail(int position){
        Intent intent = new Intent(getContext(), SampleActivity.class);
        intent.putExtra("KEY_TITLE", sampleEntity.list.get(position).title);
        intent.putExtra("KEY_CONTENT", sampleEntity.list.get(position).content);
        startActivity(intent);
    }
}
