/*
 * Paths and Uris for the app's files; the camera folder is only named here, not created.
 */
package com.garrora.hw_patriarch_app.util

import android.net.Uri
import android.os.Environment
import java.io.File

object HwFileUtil {
    /** The app's own camera pictures folder. */
    fun getSaveCameraDir(): File = File(Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_DCIM), "Camera")

    fun fromFile(file: File): Uri = Uri.fromFile(file)
}
