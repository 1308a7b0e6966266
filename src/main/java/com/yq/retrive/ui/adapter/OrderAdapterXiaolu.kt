/*
 * Binds orders to a second item layout, extending OrderAdapter and using its callback, which here
 * has a single onClick. Each row gets an order-number header, the type name, creation time and a
 * yen-prefixed price. It then shows the refund view for refund states, or the service status plus
 * at most one contact button that acts as either a reminder or a copy-tutorial-link action.
 */
package com.yq.retrive.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.yq.retrive.entity.OrderList
import app.resources.LayoutIds.ORDER_ITEM_XIAOLU
import app.resources.ViewIds.tv_contact
import app.resources.ViewIds.tv_datetime
import app.resources.ViewIds.tv_order_name
import app.resources.ViewIds.tv_price
import app.resources.ViewIds.tv_refund
import app.resources.ViewIds.tv_status
import app.resources.ViewIds.tv_title
import text.OrderTypeText

class OrderAdapterXiaolu @JvmOverloads constructor(layoutResId: Int = ORDER_ITEM_XIAOLU) : OrderAdapter(layoutResId) {
    public override fun convert(helper: BaseViewHolder?, item: OrderList.Order) {
        val sb = StringBuilder()
        sb.append("订单号：").append(item.id)
        helper?.setText(tv_title, sb.toString())
        helper?.setText(tv_order_name, OrderTypeText.getTypeName(item.orderType))
        helper?.setText(tv_datetime, item.createTime)
        helper?.setText(tv_price, "¥" + item.money)

        // In both refund states tv_contact receives the refund label but is then hidden, so
        // tv_refund is the only visible refund marker.
        if (item.refundStatus == 1) {
            helper?.setText(tv_contact, "已退款")
            helper?.setVisible(tv_refund, true)
            helper?.setVisible(tv_contact, false)
            helper?.setVisible(tv_status, false)
        } else if (item.refundStatus == 0) {
            helper?.setText(tv_contact, "退款中")
            helper?.setVisible(tv_refund, true)
            helper?.setVisible(tv_contact, false)
            helper?.setVisible(tv_status, false)
        } else {
            // A serviceStatus outside 0 to 2 leaves tv_status as the recycled holder last set it.
            if (item.serviceStatus == 0) {
                helper?.setVisible(tv_status, true)
                helper?.setText(tv_status, "等待接单")
            } else if (item.serviceStatus == 1) {
                helper?.setVisible(tv_status, true)
                helper?.setText(tv_status, "服务中")
            } else if (item.serviceStatus == 2) {
                helper?.setVisible(tv_status, true)
                helper?.setText(tv_status, "服务完结")
            }

            // The reminder and the copy-link action both call the same callback.onClick, so the
            // receiver must use the order at that position, its demandStatus or courseUrl, to tell
            // them apart.
            if (item.demandStatus == 1) {
                helper?.setVisible(tv_refund, false)
                helper?.setVisible(tv_status, true)
                helper?.setText(tv_contact, "催单")
                helper?.setVisible(tv_contact, true)
                (helper?.getView<View>(tv_contact) as TextView).setOnClickListener { callback.onClick(helper.getLayoutPosition()) }
            } else {
                if (!TextUtils.isEmpty(item.courseUrl)) {
                    helper?.setVisible(tv_refund, false)
                    helper?.setText(tv_contact, "复制教程链接")
                    helper?.setVisible(tv_contact, true)
                    (helper?.getView<View>(tv_contact) as TextView).setOnClickListener { callback.onClick(helper.getLayoutPosition()) }
                } else {
                    // With no action to offer, the listener is cleared so a recycled row cannot
                    // fire the previous order's click.
                    helper?.setVisible(tv_refund, false)
                    helper?.setVisible(tv_contact, false)
                    (helper?.getView<View>(tv_contact) as TextView).setOnClickListener(null)
                }
            }
        }


    }
}
