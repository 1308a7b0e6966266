/*
 * Extends the base order page. After the base initView, it puts an OrderAdapterKy on the recycler
 * view. After each successful reply, it refills that adapter from orders.list and sets its row
 * callback. The callbacks index orders.list by row position, so the adapter's rows and that list
 * must stay in the same order.
 */
package order

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import app.api.BuriedPointTracker
import com.yq.retrive.ui.activity.order.OrderActivity
import com.yq.retrive.ui.activity.vip.VipActivity
import com.yq.retrive.ui.adapter.OrderAdapterKy
import presenter.OrderView
import ui.ToastUtil

/**
 * The ky channel's order list (its mine page and SubmitMobileActivity open it): OrderActivity's
 * list, consult link and actions, in OrderAdapterKy's rows; an unpaid order's pay opens the
 * purchase page of its order type.
 */
class OrderListActivity : OrderActivity(), OrderView {
    lateinit var kyAdapter: OrderAdapterKy

    override fun initView(view: View) {
        // The base setup runs first; setAdapter then replaces any adapter already on the recycler
        // view.
        super.initView(view)
        kyAdapter = OrderAdapterKy()
        binding.recyclerView.setAdapter(kyAdapter)
    }

    override fun onResponse(code: Int, result: String) {
        // The base handles the reply before orders.list is read, and only code 1 refills the rows.
        super.onResponse(code, result)
        if (code == 1) {
            kyAdapter.setNewData(orders.list)
            // The callback is replaced on every successful reply. Its methods read orders.list at
            // click time, so a later page load changes which order a position points to.
            kyAdapter.callback = object : OrderAdapterKy.Callback {
                override fun onClickToPay(position: Int) {
                    startActivity(Intent(this@OrderListActivity, VipActivity::class.java)
                        .putExtra(VipActivity.keyOrderType, orders.list.get(position).orderType))
                }

                override fun onClickToContact(position: Int) {
                    // Contact is handed to the base page's adapter callback, so it behaves exactly
                    // as on the base order page.
                    orderAdapter.callback.onClick(position)
                }

                override fun onClickToCopyUrl(position: Int) {
                    val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    // Copies the order's course link under the label courseurl, confirms with a
                    // short toast and records the click under its event key.
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("courseurl", orders.list.get(position).courseUrl))
                    ToastUtil.show(this@OrderListActivity, "已复制")
                    BuriedPointTracker.trackButtonClick(this@OrderListActivity, "my-dd-fzjclj")
                }
            }
        }
    }
}
