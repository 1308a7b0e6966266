/*
 * Binds each order in a list to one item row, filling title, price, order number, time and
 * purchase type, then choosing a status label, its colour and which action buttons show. The
 * convert method checks cases in a fixed priority: unpaid first, then the two refund states, then
 * service status with optional contact and course buttons. Button taps go to the callback with the
 * holder's layout position. Because holders are recycled, each branch hides the buttons it doesn't
 * use and clears their click listeners, so stale views or listeners from an earlier order never
 * leak into the row.
 */
package com.yq.retrive.ui.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yq.retrive.entity.OrderList
import app.resources.BannerImages.CALL
import app.resources.ColorRes.STATUS_TEXT
import app.resources.LayoutIds.ORDER_ITEM_KY
import app.resources.ViewIds.tv_contact
import app.resources.ViewIds.tv_copy_course
import app.resources.ViewIds.tv_order_no_content
import app.resources.ViewIds.tv_order_status_content
import app.resources.ViewIds.tv_order_time_content
import app.resources.ViewIds.tv_pay
import app.resources.ViewIds.tv_price
import app.resources.ViewIds.tv_title
import app.resources.ViewIds.tv_type
import app.resources.ViewIds.view1
import text.OrderTypeText
import utils.DisplayUtils

open class OrderAdapterKy @JvmOverloads constructor(layoutResId: Int = ORDER_ITEM_KY) : BaseQuickAdapter<OrderList.Order, BaseViewHolder>(layoutResId) {
    /**
     * Each method receives the layout position of the row whose button was tapped, so the receiver
     * looks the order up in the adapter's data.
     */
    interface Callback {
        fun onClickToPay(position: Int)
        fun onClickToContact(position: Int)
        fun onClickToCopyUrl(position: Int)
    }

    /**
     * Only read inside click listeners, so it must be assigned before the first tap; reading it
     * unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var callback: Callback

    public override fun convert(helper: BaseViewHolder?, item: OrderList.Order) {
        if (helper == null) return
        helper?.setText(tv_title, OrderTypeText.getTypeName(item.orderType))
        // The amount is shown as raw string concatenation, with no currency sign or number
        // formatting.
        helper?.setText(tv_price, "" + item.money)
        // Builds "id" or "id,mobile"; for example id 7 with mobile "abc" gives "7,abc", while an
        // empty or null mobile gives just "7".
        val sb = StringBuilder()
        sb.append(item.id)
        if (!TextUtils.isEmpty(item.mobile)) {
            sb.append(",").append(item.mobile)
        }
        helper?.setText(tv_order_no_content, sb.toString())
        helper?.setText(tv_order_time_content, item.createTime)
        // Only the exact string "0" shows the single-purchase label; any other value, null
        // included, shows the lifetime-member label.
        if ("0" == item.vipTime) {
            helper?.setText(tv_type, "单次")
        } else {
            helper?.setText(tv_type, "终身会员")
        }
        // Status 0 is the unpaid case: only the pay button and divider view1 show, and the return
        // skips all refund and service logic.
        if (item.status == 0) {
            helper?.setTextColor(tv_order_status_content, Color.parseColor("#FFFF3535"))
            helper?.setText(tv_order_status_content, "待支付")
            (helper.getView<View>(tv_contact) as TextView).visibility = View.GONE
            (helper.getView<View>(tv_contact) as TextView).setOnClickListener(null)
            (helper.getView<View>(tv_copy_course) as TextView).visibility = View.GONE
            (helper.getView<View>(tv_copy_course) as TextView).setOnClickListener(null)
            helper.getView<View>(view1).visibility = View.VISIBLE
            (helper.getView<View>(tv_pay) as TextView).visibility = View.VISIBLE
            (helper.getView<View>(tv_pay) as TextView).setOnClickListener { callback.onClickToPay(helper.getLayoutPosition()) }
            return
        }
        (helper.getView<View>(tv_pay) as TextView).visibility = View.GONE
        (helper.getView<View>(tv_pay) as TextView).setOnClickListener(null)
        // Refund status 1 (refunded) and 0 (refund in progress) both hide every button and the
        // divider; any other value falls through to the service-status display.
        if (item.refundStatus == 1) {
            helper?.setTextColor(tv_order_status_content, Color.parseColor("#FF333333"))
            helper?.setText(tv_order_status_content, "已退款")
            (helper.getView<View>(tv_contact) as TextView).visibility = View.GONE
            (helper.getView<View>(tv_contact) as TextView).setOnClickListener(null)
            (helper.getView<View>(tv_copy_course) as TextView).visibility = View.GONE
            (helper.getView<View>(tv_copy_course) as TextView).setOnClickListener(null)
            helper.getView<View>(view1).visibility = View.GONE
            return
        }
        if (item.refundStatus == 0) {
            helper?.setTextColor(tv_order_status_content, Color.parseColor("#FF333333"))
            helper?.setText(tv_order_status_content, "退款中")
            (helper.getView<View>(tv_contact) as TextView).visibility = View.GONE
            (helper.getView<View>(tv_contact) as TextView).setOnClickListener(null)
            (helper.getView<View>(tv_copy_course) as TextView).visibility = View.GONE
            (helper.getView<View>(tv_copy_course) as TextView).setOnClickListener(null)
            helper.getView<View>(view1).visibility = View.GONE
            return
        }
        (helper.getView<View>(tv_order_status_content) as TextView).setTextColor(mContext.getColor(STATUS_TEXT))
        // A serviceStatus outside 0 to 2 sets no text, so the label keeps whatever the recycled
        // holder showed before.
        if (item.serviceStatus == 0) {
            helper?.setText(tv_order_status_content, "等待接单")
        } else if (item.serviceStatus == 1) {
            helper?.setText(tv_order_status_content, "服务中")
        } else if (item.serviceStatus == 2) {
            helper?.setText(tv_order_status_content, "服务完结")
        }

        // number of hidden action buttons
        var count = 0
        // Demand status 1 turns tv_contact into a reminder button with the CALL background, no
        // compound drawables and dark text; other values hide it and add one to count.
        if (item.demandStatus == 1) {
            (helper.getView<View>(tv_contact) as TextView).setCompoundDrawables(null, null, null, null)
            helper?.setText(tv_contact, "催单")
            (helper.getView<View>(tv_contact) as TextView).setTextColor(Color.parseColor("#FF333333"))
            helper.setBackgroundRes(tv_contact, CALL)
            helper.setVisible(tv_contact, true)
            (helper.getView<View>(tv_contact) as TextView).setOnClickListener { callback.onClickToContact(helper.getLayoutPosition()) }
            // Gives the copy-course button a 12 dp right margin so it sits apart from the visible
            // contact button; the other branch sets it back to 0.
            val params = (helper.getView<View>(tv_copy_course) as TextView).layoutParams as ConstraintLayout.LayoutParams
            params.rightMargin = DisplayUtils.dpToPx(mContext, 12f)
        } else {
            (helper.getView<View>(tv_contact) as TextView).visibility = View.GONE
            (helper.getView<View>(tv_contact) as TextView).setOnClickListener(null)
            count += 1
            val params = (helper.getView<View>(tv_copy_course) as TextView).layoutParams as ConstraintLayout.LayoutParams
            params.rightMargin = 0
        }
        // A non-empty course URL shows the copy-course button; an empty or null one hides it and
        // adds one to count.
        if (!TextUtils.isEmpty(item.courseUrl)) {
            helper?.setVisible(tv_copy_course, true)
            (helper.getView<View>(tv_copy_course) as TextView).setOnClickListener { callback.onClickToCopyUrl(helper.getLayoutPosition()) }
        } else {
            (helper.getView<View>(tv_copy_course) as TextView).visibility = View.GONE
            (helper.getView<View>(tv_copy_course) as TextView).setOnClickListener(null)
            count += 1
        }
        // Count reaches 2 only when both buttons are hidden, e.g. demandStatus 0 with an empty
        // courseUrl, and then the divider goes too; if either button shows, the divider stays.
        if (count == 2) {
            helper.getView<View>(view1).visibility = View.GONE
        } else {
            helper.getView<View>(view1).visibility = View.VISIBLE
        }
    }
}
