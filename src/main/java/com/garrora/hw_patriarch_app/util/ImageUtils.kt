/*
 * Writes a bitmap to a file at full quality and creates parent folders. It returns false for a
 * null bitmap, a failed compress or an IOException.
 */
package com.garrora.hw_patriarch_app.util

import android.graphics.Bitmap
import java.io.File
import java.io.IOException

object ImageUtils {
    /** False for a null bitmap or a failed write. */
    fun save(bitmap: Bitmap?, file: File, format: Bitmap.CompressFormat): Boolean {
        if (bitmap == null) return false
        return try {
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(format, 100, it) }
        } catch (e: IOException) {
            false
        }
    }
}
