/*
 * Shows a long toast from a string resource, using the application context.
 */
package com.garrora.hw_patriarch_app.util

import android.widget.Toast

object ToastUtils {
    fun showLong(resId: Int) {
        Toast.makeText(Utils.getApp(), resId, Toast.LENGTH_LONG).show()
    }
}
