/*
 * Binds order rows with the type name, the price, a multi-line text of the optional mobile number,
 * order id and purchase time, and a label chosen from vipTime. A refundStatus of 1 or 0 ends
 * binding early with the refund view shown. Otherwise serviceStatus sets the status text, and
 * demandStatus or courseUrl decides whether tv_contact becomes a tappable action. Both actions
 * call the same Callback.onClick with the row position, so the receiver must work out the action
 * from the order. callback is lateinit and must be set before such a tap.
 */
package com.yq.retrive.ui.adapter

import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yq.retrive.entity.OrderList
import text.OrderTypeText
import app.resources.LayoutIds
import app.resources.ViewIds

open class OrderAdapter @JvmOverloads constructor(layout: Int = LayoutIds.item_order) :
    BaseQuickAdapter<OrderList.Order, BaseViewHolder>(layout) {

    lateinit var callback: Callback

    override fun convert(helper: BaseViewHolder?, item: OrderList.Order) {
        helper?.run {
            setText(ViewIds.tv_title, OrderTypeText.getTypeName(item.orderType))
            setText(ViewIds.tv_price, "" + item.money)
            val sb = StringBuilder()
            if (!TextUtils.isEmpty(item.mobile)) {
                sb.append("手机号:").append(item.mobile).append("\n")
            }
            sb.append("订单号:").append(item.id)
                .append("\n")
                .append("购买时间:").append(item.createTime)
            setText(ViewIds.tv_content, sb.toString())
            // vipTime is compared as a string: only exactly "0" picks the first label, while null
            // or "00" pick the second.
            if ("0" == item.vipTime)
                setText(ViewIds.tv_type, "单次")
            else
                setText(ViewIds.tv_type, "终身会员")

            // Both refund states return here, so none of the service or demand handling below runs
            // for those rows.
            if (item.refundStatus == 1) {
                setText(ViewIds.tv_contact, "已退款")
                setVisible(ViewIds.tv_refund, true)
                setVisible(ViewIds.tv_contact, false)
                setVisible(ViewIds.tv_status, false)
                return
            }

            if (item.refundStatus == 0) {
                setText(ViewIds.tv_contact, "退款中")
                setVisible(ViewIds.tv_refund, true)
                setVisible(ViewIds.tv_contact, false)
                setVisible(ViewIds.tv_status, false)
                return
            }

            // Values other than 0, 1 and 2 leave tv_status text and visibility as the view's
            // previous bind left them.
            if (item.serviceStatus == 0) {//是否接单 0：未接单，1:接单
                setVisible(ViewIds.tv_status, true)
                setText(ViewIds.tv_status, "等待接单")
            } else if (item.serviceStatus == 1) {
                setVisible(ViewIds.tv_status, true)
                setText(ViewIds.tv_status, "服务中")
            } else if (item.serviceStatus == 2) {
                setVisible(ViewIds.tv_status, true)
                setText(ViewIds.tv_status, "服务完结")
            }
            // demandStatus 1 takes priority over courseUrl. layoutPosition is read inside the
            // lambda, so it gives the row's position when tapped, not when bound.
            if (item.demandStatus == 1) {
                setVisible(ViewIds.tv_refund, false)
                setVisible(ViewIds.tv_status, true)
                setText(ViewIds.tv_contact, "催单")
                setVisible(ViewIds.tv_contact, true)
                getView<TextView>(ViewIds.tv_contact).setOnClickListener {
                    callback.onClick(layoutPosition)
                }
            } else {
                if (!TextUtils.isEmpty(item.courseUrl)) {
                    setVisible(ViewIds.tv_refund, false)
                    setText(ViewIds.tv_contact, "复制教程链接")
                    setVisible(ViewIds.tv_contact, true)
                    getView<TextView>(ViewIds.tv_contact).setOnClickListener {
                        callback.onClick(layoutPosition)
                    }
                } else {
                    // With no action to offer, both views are hidden and the listener is cleared
                    // so a recycled view cannot fire an old action.
                    setVisible(ViewIds.tv_refund, false)
                    setVisible(ViewIds.tv_contact, false)
                    getView<TextView>(ViewIds.tv_contact).setOnClickListener(null)
                }
            }
        }
    }

    interface Callback {
        fun onClick(position: Int)
    }
}
