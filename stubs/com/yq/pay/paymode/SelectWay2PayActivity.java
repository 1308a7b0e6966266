package com.yq.pay.paymode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yq.pay.seller.SellerOrderBean;

import java.util.HashMap;
import java.util.Map;

import http.HttpClient;
import order.OrderInfoUploader;
import task.BaseTask;

/**
 * Stand-in for the maker's pay module's pay page (com.yq.pay.paymode), which can't be had: a plain
 * page that takes no payment. It shows the goods of its "bundle" extra (KEY_GOODS, a
 * SellerOrderBean); its pay button places the order at the app's backend (order.OrderInfoUploader:
 * order_type, the goods' price as money, KEY_PRICE_ID) and answers unpaid: RESULT_OK with "result"
 * 1 and the new order's id as "KEY_ORDER_ID" (0 when the backend refused it). "result" 0 would be
 * paid; this page never gives it, so an order it places stays unpaid.
 * <p>
 * The state task is given the pay way chosen as its state when pay is pressed (KEY_DEFAULT_PAYWAY,
 * else 1 for the Alipay app when KEY_ALIPAY is 1, else 5 for an Alipay scan); the event task runs
 * when the page answers unpaid.
 */
public class SelectWay2PayActivity extends Activity {

    /** The task told the pay way chosen; none on this page (see UnlockWxIdRecovery2PayActivity). */
    protected BaseTask payStateTask() {
        return null;
    }

    /** The task run when the page answers; none on this page. */
    protected BaseTask payEventTask() {
        return null;
    }

    private Bundle args;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle given = getIntent().getBundleExtra("bundle");
        args = given == null ? new Bundle() : given;
        SellerOrderBean goods = (SellerOrderBean) args.getSerializable("KEY_GOODS");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView text = new TextView(this);
        text.setText(goods == null ? "" : goods.name + " ¥" + goods.price);
        text.setTextColor(0xFF222222);
        layout.addView(text);
        Button pay = new Button(this);
        pay.setText("支付");
        pay.setOnClickListener(v -> pay(goods));
        layout.addView(pay);
        setContentView(layout);
    }

    private void pay(SellerOrderBean goods) {
        BaseTask payStateTask = payStateTask();
        if (payStateTask != null) {
            payStateTask.state = args.getInt("KEY_DEFAULT_PAYWAY", args.getInt("KEY_ALIPAY") == 1 ? 1 : 5);
            payStateTask.run();
        }
        Map<String, Object> order = new HashMap<>();
        order.put("orderType", args.getInt("order_type"));
        order.put("money", goods == null ? "" : goods.price);
        order.put("priceId", args.getInt("KEY_PRICE_ID"));
        new OrderInfoUploader(this).submit(order, new HttpClient.ObjectCallback() {
            @Override
            public void onSuccess(Object response) {
                JSONObject data = JSON.parseObject(String.valueOf(response)).getJSONObject("data");
                answerUnpaid(data == null ? 0 : data.getLongValue("id"));
            }

            @Override
            public void onFailure(int code, String message) {
                answerUnpaid(0);
            }
        }, false);
    }

    private void answerUnpaid(long orderId) {
        setResult(RESULT_OK, new Intent().putExtra("result", 1).putExtra("KEY_ORDER_ID", orderId));
        BaseTask payEventTask = payEventTask();
        if (payEventTask != null) {
            payEventTask.run();
        }
        finish();
    }
}
