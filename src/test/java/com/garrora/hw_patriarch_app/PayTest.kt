/*
 * Sends requestNativePay with an order JSON and checks what onNativePayResult then brings to Dart;
 * BillingClient.paid switches the store to paying.
 */
package com.garrora.hw_patriarch_app

import com.android.billingclient.api.BillingClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PayTest : AppTestBase() {
    private val order = """{"orderId":"o1","productId":"vip"}"""

    @Test
    fun storeLeftAsItIsAnswersUnpaid() {
        // The answer is "" at once, and the result arrives later as a call to Dart.
        assertEquals("", call("requestNativePay", order).value)
        assertEquals("onNativePayResult {\"orderId\":\"o1\",\"code\":3}", nextToDart().toString())
    }

    @Test
    fun paidGivesOkAndAToken() {
        // paid is shared by all tests, so the finally block sets it back.
        BillingClient.paid = true
        try {
            call("requestNativePay", order)
            val result = nextToDart().arguments as String
            assertTrue(result, result.matches(Regex("""\{"orderId":"o1","code":0,"purchaseToken":"vip:[-0-9a-f]{36}"}""")))
        } finally {
            BillingClient.paid = false
        }
    }

    @Test
    fun malformedOrderStartsNoPurchase() {
        // Malformed JSON still answers "", but after 100 ms nothing has reached Dart.
        assertEquals("", call("requestNativePay", "{orderId").value)
        Thread.sleep(100)
        idle()
        assertTrue(messenger.toDart.isEmpty())
    }
}
