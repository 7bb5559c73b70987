/*
 * Reads the CHANNEL meta-data from the manifest; GET_META_DATA is needed, or metaData stays null.
 */
package com.garrora.hw_patriarch_app.util

import android.content.pm.PackageManager

object ChannelUtil {
    /** The manifest's CHANNEL meta-data, or "" without it. */
    fun getChannelString(): String {
        val app = Utils.getApp()
        val info = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString("CHANNEL") ?: ""
    }
}
