/*
 * Turns base64 text into a Bitmap. Text that is not base64 throws and yields null, and bytes that
 * are not an image also give null from decodeByteArray.
 */
package com.garrora.hw_patriarch_app.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

object Base64Util {
    /** The image that the text encodes, or null when it is not one. */
    fun base64ToBitmap(base64: String): Bitmap? = try {
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    } catch (e: IllegalArgumentException) {
        null
    }
}
