/*
 * True only for an existing regular file, not for a directory.
 */
package com.garrora.hw_patriarch_app.util

import java.io.File

object FileUtils {
    fun isFileExists(path: String) = File(path).isFile
}
