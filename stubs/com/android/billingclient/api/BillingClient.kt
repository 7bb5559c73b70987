// Stand-in for the store's billing service: no store runs here. A purchase answers
// BILLING_UNAVAILABLE, unless a test's own call has set paid.
package com.android.billingclient.api

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.util.UUID

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(responseCode: Int, purchaseToken: String?)
}

object BillingClient {
    const val OK = 0
    const val BILLING_UNAVAILABLE = 3

    /** Only a test sets this. */
    @Volatile
    var paid = false

    /** Answers later, on the main thread, as the store would. */
    fun launchBillingFlow(activity: Activity, productId: String, listener: PurchasesUpdatedListener) {
        Handler(Looper.getMainLooper()).post {
            // Here the token is productId plus a random UUID; in Play Billing, the store issues
            // it.
            if (paid) listener.onPurchasesUpdated(OK, "$productId:${UUID.randomUUID()}")
            else listener.onPurchasesUpdated(BILLING_UNAVAILABLE, null)
        }
    }
}
