/*
 * initView reads the order id and wires the back and submit buttons. initData, which BaseActivity
 * runs after initView, fetches the order on the background pool and hands it to showOrder on the
 * main thread. The fetch and the submit intent both use the id read in initView.
 */
package detail;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yq.retrive.entity.OrderList;
import com.yq.retrive.ui.activity.submitmobile.SubmitMobileActivity;
import com.yqtech.common.base.BaseActivity;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import core.BackgroundExecutor;
import order.OrderInfoUploader;

/**
 * One order, given as the "id" extra, as the backend has it; submit leads to
 * SubmitMobileActivity to bind a phone number to it.
 */
public class OrderDetailActivity extends BaseActivity {
    public long id;
    public View root;

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_order_detail;
    }

    @Override
    public void initView(View view) {
        root = view;
        // 0 when the extra is missing, and that 0 is then fetched and passed on as is.
        id = getIntent().getLongExtra("id", 0);
        view.findViewById(ViewIds.iv_back).setOnClickListener(v -> finish());
        view.findViewById(ViewIds.tv_submit).setOnClickListener(v -> {
            Intent intent = new Intent(this, SubmitMobileActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        });
    }

    @Override
    public void initData() {
        BackgroundExecutor.getInstance().execute(() -> {
            JSONObject reply = JSON.parseObject(new OrderInfoUploader(this).fetchOrderInfo(id));
            // A reply that does not parse to an object, or that has no data order, leaves the
            // layout's texts in place.
            OrderList.Order order = reply == null ? null : reply.getObject("data", OrderList.Order.class);
            if (order != null) {
                // Views may only be touched on the main thread, hence the hop back.
                runOnUiThread(() -> showOrder(order));
            }
        });
    }

    public final void showOrder(OrderList.Order order) {
        ((TextView) root.findViewById(ViewIds.tv_order_no_content)).setText("订单号:" + order.id);
        ((TextView) root.findViewById(ViewIds.tv_order_time_content)).setText("购买时间:" + order.createTime);
        ((TextView) root.findViewById(ViewIds.tv_price)).setText("" + order.money);
    }
}
