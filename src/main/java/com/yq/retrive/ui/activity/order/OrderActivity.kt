/*
 * Shows the signed-in user's orders in a list and opens a customer-service chat from the list or
 * from the consult label. initData asks OrderPresenter for the first page, and the presenter
 * reports back through onResponse, which fills OrderAdapter and sets the row-click callback.
 * onNewIntent sends the same request again. Both the consult label and order rows build a
 * description and call openConsultService. That method sets the Unicorn user info, and
 * ConsultCallback opens the chat screen only once the info is accepted. initData reads the
 * lateinit binding and orderPresenter, so initView and createPresenter must have run before it.
 */
package com.yq.retrive.ui.activity.order

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.BuriedPointTracker
import app.binding.ActivityOrderBinding
import app.resources.LayoutIds
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.EncryptUtils
import com.qiyukf.nimlib.sdk.RequestCallback
import com.qiyukf.unicorn.api.ConsultSource
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.YSFUserInfo
import com.yq.pay.price.bean.PriceWrap
import com.yq.retrive.entity.LoginEntity
import com.yq.retrive.entity.OrderList
import com.yq.retrive.ui.activity.home.HomeActivity
import com.yq.retrive.ui.adapter.OrderAdapter
import com.yqtech.common.base.BaseActivity
import detail.OrderDetailActivity
import mvp.WeakProxyHolder
import prefs.SpUtil
import presenter.OrderPresenter
import presenter.OrderView
import ui.ToastUtil
import common.AppConfig
import common.JsonUtils

/**
 * Implements OrderView so the presenter can hand results back through onResponse.
 */
open class OrderActivity : BaseActivity(), OrderView {
    lateinit var binding: ActivityOrderBinding
    lateinit var orderAdapter: OrderAdapter
    /**
     * Replaced on each successful response. The row callback reads this property at tap time, so a
     * tap index refers to the list most recently given to the adapter.
     */
    lateinit var orders: OrderList
    /**
     * Builds the presenter only on the first call. Later calls return the same instance, which
     * initData and onNewIntent use for loading.
     */
    override fun createPresenter(): WeakProxyHolder {
        if (!::orderPresenter.isInitialized) {
            orderPresenter = OrderPresenter()
        }
        return orderPresenter;
    }

    override fun getLayoutId(): Int {
        return LayoutIds.activity_order
    }

    override fun initData() {
        // Asks for page 1 with a limit of 100, the same query that onNewIntent repeats.
        var map: MutableMap<String, Any> = HashMap()
        map.put("page", 1)
        map.put("limit", 100)
        orderPresenter.loadOrders(this, map)
        binding.tvConsult.setOnClickListener(View.OnClickListener {
            // Paid order ids come from the stored login JSON only when logged in. Otherwise
            // paySucOrderIds is null and desc ends with an empty id part.
            val loginEntity = if (SpUtil.isLoggedIn(this@OrderActivity))
                JsonUtils.fromJson(SpUtil.getString(this, "KEY_LOGIN_INFO"), LoginEntity::class.java) else null
            val paySucOrderIds = loginEntity?.paySucOrderIds
            val id = SpUtil.getUserId(this)
            // The device tag is the MD5 text of the user id followed by the padded pkgId, for
            // example the hash then "007".
            val encodedId = EncryptUtils.encryptMD5ToString(id)
            // Pads pkgId to at least three digits, e.g. 7 gives "007"; 1234 stays "1234" and is
            // not cut.
            val seq = String.format("%03d", AppConfig.pkgId)
            val device = "" + encodedId + seq
            val desc = "订单号zx：${if (TextUtils.isEmpty(paySucOrderIds)) "" else paySucOrderIds}"

            // id!! throws NullPointerException when no user id is stored, so the chat is not
            // opened in that case.
            openConsultService(device, desc, id!!)
            BuriedPointTracker.trackButtonClick(this, "my-dd-zx")

        })
    }

    /**
     * Underlines the whole consult label, from index 0 to its length. Sets up a vertical list with
     * an empty OrderAdapter that onResponse fills later.
     */
    override fun initView(view: View) {
        binding = ActivityOrderBinding.bind(view)
        binding.ivBack.setOnClickListener(View.OnClickListener {
            finish()
        })
        var sb = SpannableString("咨询");
        val underlineSpan = UnderlineSpan();
        sb.setSpan(underlineSpan, 0, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.tvConsult.setText(sb)
        var layoutManager = LinearLayoutManager(this)
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        binding.recyclerView.setLayoutManager(layoutManager)
        orderAdapter = OrderAdapter()
        binding.recyclerView.setAdapter(orderAdapter)


    }

    lateinit var orderPresenter: OrderPresenter

    /**
     * Only code 1 is handled. Any other code leaves the list and the consult label as they were.
     */
    override fun onResponse(code: Int, result: String) {
        if (code == 1) {
            // When code is 1, result carries the order-list JSON.
            orders = JsonUtils.fromJson(result, OrderList::class.java)
            if (orders != null) {
                orderAdapter.setNewData(orders.list)
                // The callback is set again on every response, and each tap looks up orders.list
                // by the tapped index.
                orderAdapter.callback = object : OrderAdapter.Callback {
                    override fun onClick(index: Int) {
                        val order = orders.list.get(index)
                        // Status 1 either opens the detail screen or opens the chat, depending on
                        // whether mobile is empty. Any other status only copies courseUrl, and
                        // only when it is not empty.
                        if (order.demandStatus == 1) {
                            if (TextUtils.isEmpty(order.mobile)) {
                                val globalConfig: PriceWrap? = HomeActivity.globalConfig
                                // With no global config loaded, the tap returns before tracking.
                                // The detail screen opens only when hfDetail equals "1".
                                if (globalConfig == null || globalConfig.getData() == null) {
                                    return
                                }
                                if (globalConfig.getData().hfDetail == "1") {
                                    var intent: Intent = Intent(
                                        this@OrderActivity,
                                        OrderDetailActivity::class.java
                                    )
                                    intent.putExtra("id", order.id)
                                    startActivity(intent)
                                }
                            } else {//联系客服
                                val id = SpUtil.getUserId(this@OrderActivity)
                                if (!TextUtils.isEmpty(order.mobile)) {
                                    // The mobile becomes the device and the order id the
                                    // description. For example, mobile "m" and id 5 give the chat
                                    // description "m,5".
                                    openConsultService(order.mobile, "" + order.id, id!!)
                                } else {
                                    val encodedId = EncryptUtils.encryptMD5ToString(id)
                                    val seq = String.format("%03d", AppConfig.pkgId)
                                    val device = "$encodedId$seq"
                                    openConsultService(device, "订单号zx：${order.id}", id!!)
                                }

                            }


                            // Tracked after either status-1 branch, except when the config check
                            // has already returned.
                            BuriedPointTracker.trackButtonClick(this@OrderActivity, "my-dd-cd")


                        } else {
                            if (!TextUtils.isEmpty(order.courseUrl)) {//复制教程连接
                                val clipboardManager =
                                    getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                                var clipData: ClipData =
                                    ClipData.newPlainText("courseurl", order.courseUrl)
                                clipboardManager.setPrimaryClip(clipData)
                                ToastUtil.show(this@OrderActivity, "已复制")
                                BuriedPointTracker.trackButtonClick(this@OrderActivity, "my-dd-fzjclj")
                            }


                        }


                    }

                }

                // The consult label is visible only when at least one order came back.
                if (orders.list.size > 0){
                    binding.tvConsult.setVisibility(View.VISIBLE)
                }else{
                    binding.tvConsult.setVisibility(View.GONE)
                }
            }
        }
    }


    /**
     * Puts the device and a comma in front of desc when the device is not empty, so "ab007" and
     * "x" give "ab007,x". An empty id falls back to the stored user id.
     */
    fun openConsultService(device: String, desc: String, id: String) {
        var desc = desc
        if (!TextUtils.isEmpty(device)) {
            desc = "$device,$desc"
        }
        val userInfo = YSFUserInfo()
        if (TextUtils.isEmpty(id)){
            userInfo.userId = SpUtil.getUserId(this)
        }else{
            userInfo.userId = id

        }
        userInfo.authToken = "auth-token-from-user-server"
        /**
         * 以下是可选的参数内容
         */
        var jo = JSONObject()
        jo.put("index", 0)
        jo.put("key", "desc")
        jo.put("label", "用户描述")
        jo.put("value", desc)
        // The data is JSON array text holding one object whose value is the combined description.
        userInfo.data = "[" + jo.toJSONString() + "]"
        Log.e("tag", "desc=[" + jo.toJSONString() + "]")
        // ConsultCallback receives the same desc, so the chat source shows what was sent with the
        // user info.
        Unicorn.setUserInfo(userInfo, ConsultCallback(desc, this))
    }


    /**
     * Reloads page 1 when the activity receives a new intent, refreshing the list without
     * recreating the screen.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        //刷新订单
        var map: MutableMap<String, Any> = HashMap()
        map.put("page", 1)
        map.put("limit", 100)
        orderPresenter.loadOrders(this, map)


    }

    /**
     * On success it opens the Unicorn service screen with desc as the source description. Failures
     * and exceptions are only logged.
     */
    class ConsultCallback(private val desc: String, private val activity: OrderActivity) : RequestCallback<Void> {
        override fun onSuccess(param: Void?) {
            openServiceChat(param)
        }

        override fun onFailed(errorCode: Int) {
            Log.e("tag", "errorCode=$errorCode")
        }

        override fun onException(throwable: Throwable) {
            Log.e("tag", "throwable=" + throwable.message)
        }

        private fun openServiceChat(param: Void?) {
            var consultSource = ConsultSource(
                "订单列表",
                "订单列表",
                desc
            );
            Unicorn.openServiceActivity(activity, "客服", consultSource);
        }
    }
}
