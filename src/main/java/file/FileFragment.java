/*
 * BaseFragment calls createPresenter in onCreate, so the presenter exists before initData asks it
 * for the first page of orders. Replies arrive through OrderView.onResponse, which fills the
 * adapter and only then sets its row callback, so taps index into the same list the adapter shows.
 * onResume reloads once after submitted is set elsewhere. onOrderAction picks the action from the
 * order's demandStatus, its mobile and the global price config.
 */
package file;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.yq.pay.price.bean.PriceWrap;
import com.yq.retrive.entity.OrderList;
import com.yq.retrive.ui.activity.home.HomeActivity;
import com.yq.retrive.ui.adapter.OrderAdapter;
import com.yqtech.common.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import common.JsonUtils;
import detail.OrderDetailActivity;
import mvp.WeakProxyHolder;
import presenter.OrderPresenter;
import prefs.SpUtil;
import presenter.OrderView;
import ui.ToastUtil;

/**
 * The orders tab of the hd, finger_manager and zh channels: the device's orders from the backend,
 * with OrderActivity's row actions: for an order waiting for service a chat, or its detail page
 * (where a phone number is given) when it has no number and the config allows it; else its course
 * link copied.
 */
public class FileFragment extends BaseFragment implements OrderView {
    /**
     * Set when the user leaves SubmitMobileActivity (hd and finger_manager), so the list is
     * loaded again, with the number just bound, when this page shows.
     */
    public static boolean submitted = false;

    public OrderPresenter presenter;
    public RecyclerView recyclerView;
    public OrderAdapter adapter;
    public OrderList orders;

    @Override
    public WeakProxyHolder createPresenter() {
        // Reuses an existing presenter rather than making a second one if this is called again.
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
        adapter = new OrderAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        loadOrders();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (submitted) {
            // Cleared before reloading, so one submission causes one reload.
            submitted = false;
            loadOrders();
        }
    }

    public final void loadOrders() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        // One request for page 1 with up to 100 orders; orders beyond that are not requested.
        map.put("limit", 100);
        presenter.loadOrders(getContext(), map);
    }

    @Override
    public void onResponse(int code, String result) {
        // Any other code leaves the list as it was.
        if (code == 1) {
            orders = JsonUtils.fromJson(result, OrderList.class);
            adapter.setNewData(orders.list);
            adapter.setCallback(this::onOrderAction);
        }
    }

    public final void onOrderAction(int position) {
        OrderList.Order order = orders.list.get(position);
        if (order.demandStatus == 1) {
            PriceWrap config = HomeActivity.globalConfig;
            if (!TextUtils.isEmpty(order.mobile)) {
                YSFUserInfo userInfo = new YSFUserInfo();
                userInfo.userId = SpUtil.getUserId(getContext());
                Unicorn.setUserInfo(userInfo, null);
                // The chat source carries the number and the order id joined by a comma, so number
                // 123 and id 42 give "123,42".
                Unicorn.openServiceActivity(getContext(), "客服", new ConsultSource("订单列表", "订单列表", order.mobile + "," + order.id));
            } else if (config != null && config.getData() != null && "1".equals(config.getData().hfDetail)) {
                // Without a number, the detail page opens only when the global config has data
                // whose hfDetail is "1". Otherwise the tap does nothing.
                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                intent.putExtra("id", order.id);
                startActivity(intent);
            }
        } else {
            // Any demandStatus other than 1 copies the order's courseUrl as plain text and
            // confirms with a toast.
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("courseurl", order.courseUrl));
            ToastUtil.show(getContext(), "已复制");
        }
    }
}
