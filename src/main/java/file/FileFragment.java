package file;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yq.retrive.entity.OrderList;
import com.yqtech.common.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import common.JsonUtils;
import mvp.WeakProxyHolder;
import presenter.OrderPresenter;
import presenter.OrderView;

/**
 * The orders tab of the hd, finger_manager and zh channels: the device's orders from the backend.
 */
public class FileFragment extends BaseFragment implements OrderView {
    /**
     * Set when the user leaves SubmitMobileActivity (hd and finger_manager), so the list is
     * loaded again, with the number just bound, when this page shows.
     */
    public static boolean submitted = false;

    public OrderPresenter presenter;
    public RecyclerView recyclerView;
    public OrderList orders;

    @Override
    public WeakProxyHolder createPresenter() {
        if (presenter == null) {
            presenter = new OrderPresenter();
        }
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_file;
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findView(ViewIds.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void initData() {
        loadOrders();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (submitted) {
            submitted = false;
            loadOrders();
        }
    }

    public final void loadOrders() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        map.put("limit", 100);
        presenter.loadOrders(getContext(), map);
    }

    @Override
    public void onResponse(int what, String err) {
        if (what == 1) {
            orders = (OrderList) JsonUtils.fromJson(err, OrderList.class);
        }
    }
}
