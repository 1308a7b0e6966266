/*
 * Sells one order type. initData fetches the price groups and keeps the first price whose order
 * type matches, then fills the title, price and description from it. buy requires the fetched
 * config, builds a Bundle for the pay module from the price and the pay switches, and starts it
 * with request code 1000. onActivityResult closes the page with the order id only on a paid
 * answer. Subclasses can override orderType to fix the type instead of reading it from the intent.
 */
package com.yq.retrive.ui.activity.vip

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.api.BuriedPointTracker
import app.resources.LayoutIds
import app.resources.ViewIds
import com.yq.pay.paymode.SelectWay2PayActivity
import com.yq.pay.price.bean.PriceWrap
import com.yq.pay.seller.SellerOrderBean
import com.yqtech.common.base.BaseActivity
import com.yqtech.common.http.ResponseData
import common.JsonUtils
import http.HttpClient
import text.OrderTypeText
import ui.ToastUtil

/**
 * The purchase page of a home tile: the price of the tile's order type (keyOrderType) from the
 * backend's price config, and a buy button that hands the order to the pay module. When the pay
 * module answers paid ("result" 0) the page closes with RESULT_OK and the order's KEY_ORDER_ID.
 */
open class VipActivity : BaseActivity() {

    /**
     * Only keyOrderType is read by this class. The result's order id is written with the literal
     * "KEY_ORDER_ID", which equals keyOrderId.
     */
    companion object {
        val keyVipFrom = "KEY_VIP_FROM"
        val keyOrderType = "KEY_ORDER_TYPE"
        val keySelectPriceId = "KEY_SELECT_PRICE_ID"
        val keyOrderId = "KEY_ORDER_ID"
        val keyOrderStatus = "KEY_ORDER_STATUS"
        val keyRequestCode = "KEY_REQUEST_CODE"
    }

    var priceWrap: PriceWrap? = null
    var price: PriceWrap.PriceBean? = null
    lateinit var titleText: TextView
    lateinit var priceText: TextView
    lateinit var descText: TextView

    /** The order type this page sells. */
    open fun orderType(): Int = intent.getIntExtra(keyOrderType, 0)

    override fun getLayoutId(): Int = LayoutIds.activity_vip

    override fun initView(view: View) {
        titleText = view.findViewById<TextView>(ViewIds.tv_title)!!
        priceText = view.findViewById<TextView>(ViewIds.tv_price)!!
        descText = view.findViewById<TextView>(ViewIds.tv_desc)!!
        // The type's name is the title until a price with a non-empty title replaces it. buy names
        // the goods after whatever the title shows at that moment.
        titleText.text = OrderTypeText.getTypeName(orderType())
        view.findViewById<View>(ViewIds.iv_back)!!.setOnClickListener { finish() }
        view.findViewById<View>(ViewIds.tv_buy)!!.setOnClickListener { buy() }
    }

    override fun initData() {
        BuriedPointTracker(this).fetchPriceGroups(null, object : HttpClient.ResultCallback {
            override fun onSuccess(response: ResponseData) {
                // If the config has no price for this type, price stays null and the texts keep
                // the type name and their layout defaults.
                priceWrap = JsonUtils.fromJson(response.data, PriceWrap::class.java)
                // firstOrNull takes the first matching entry, so when the config lists a type
                // twice only the earlier one is shown and sold.
                price = priceWrap?.data?.priceList?.firstOrNull { it.orderType == orderType() }
                price?.let {
                    if (!TextUtils.isEmpty(it.title)) titleText.text = it.title
                    priceText.text = "¥" + it.price
                    descText.text = it.descr
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtil.show(this@VipActivity, msg)
            }
        })
    }

    private fun buy() {
        val config = priceWrap?.data
        // priceWrap stays null until a fetch succeeds, so a tap before that shows the retry
        // message and opens nothing.
        if (config == null) {
            ToastUtil.show(this, "价格异常，请退出重试")
            return
        }
        // Without a price for the type the order goes at 0.01, as the home pages do.
        val money = price?.price?.takeIf { it > 0 } ?: 0.01f
        val bundle = Bundle()
        bundle.putInt("order_type", orderType())
        bundle.putInt("KEY_PRICE_ID", price?.id ?: 0)
        bundle.putString("KEY_PS", price?.descr ?: "")
        // The Alipay app and scan options are on only when their switch is the string "1", and a
        // missing switch counts as off. Both WeChat flags are always 0.
        bundle.putInt("KEY_ALIPAY", if ("1" == config.payWaySwitch?.alipayapp) 1 else 0)
        bundle.putInt("KEY_ALISCANPAY", if ("1" == config.payWaySwitch?.alipayscan) 1 else 0)
        bundle.putInt("KEY_WXPAY", 0)
        bundle.putInt("KEY_WXSCANPAY", 0)
        val goods = SellerOrderBean()
        goods.name = titleText.text.toString()
        // The goods carry the price as text. aliaction and wxaction append the goods name to fixed
        // prefixes.
        goods.price = money.toString()
        goods.aliaction = "aliaction_" + goods.name
        goods.wxaction = "wxaction_" + goods.name
        bundle.putSerializable("KEY_GOODS", goods)
        // Request code 1000 is the one onActivityResult checks.
        startActivityForResult(Intent(this, SelectWay2PayActivity::class.java).putExtra("bundle", bundle), 1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // getIntExtra defaults to 1, so a result without "result" is not treated as paid. Null
        // data also makes the comparison false.
        if (requestCode == 1000 && resultCode == RESULT_OK && data?.getIntExtra("result", 1) == 0) {
            // A missing order id is passed on as 0.
            setResult(RESULT_OK, Intent().putExtra("KEY_ORDER_ID", data.getLongExtra("KEY_ORDER_ID", 0)))
            finish()
        }
    }
}
