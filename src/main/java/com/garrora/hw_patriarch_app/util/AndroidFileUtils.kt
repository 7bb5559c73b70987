/*
 * Opens an apk in whichever activity views package archives, normally the installer.
 */
package com.garrora.hw_patriarch_app.util

import android.content.Context
import android.content.Intent
import java.io.File

object AndroidFileUtils {
    /** Opens the apk at path in the package installer. */
    fun openFile(context: Context, path: String) {
        // New-task permits a non-activity context; the grant flag lets the receiver read the URI.
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(HwFileUtil.fromFile(File(path)), "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }
}
