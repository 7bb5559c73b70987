/*
 * Starts the store purchase for an order's product. When the store answers, it logs the code and
 * calls Dart's onNativePayResult with the JSON result.
 */
package com.garrora.hw_patriarch_app.pay

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.garrora.hw_patriarch_app.Tag
import com.garrora.hw_patriarch_app.flutter_plugin.CommonPlugin
import com.garrora.hw_patriarch_app.flutter_plugin.HwChannelMethodsToFlutter
import com.garrora.hw_patriarch_app.logger.XesLog
import com.garrora.hw_patriarch_app.util.GsonUtil

/** Buys an order's product in the store and reports {orderId, code, purchaseToken} to Dart. */
class PayHelp(private val activity: Activity, private val plugin: CommonPlugin) {
    fun startSendPay(order: OrderPlayResponseBean) {
        BillingClient.launchBillingFlow(activity, order.productId) { code, purchaseToken ->
            XesLog.i(Tag.PAY, "order ${order.orderId} answered code=$code")
            // mapOf keeps this key order in the JSON, and Gson leaves out a null purchaseToken,
            // e.g. {"orderId":"o1","code":3}.
            val result = mapOf("orderId" to order.orderId, "code" to code, "purchaseToken" to purchaseToken)
            plugin.channelMethodCall(HwChannelMethodsToFlutter.onNativePayResult, GsonUtil.getInstance().objToJson(result))
        }
    }
}
