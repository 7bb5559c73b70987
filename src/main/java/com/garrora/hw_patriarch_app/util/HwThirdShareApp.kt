/*
 * Each constant carries one app's package name, read through getPackageName.
 */
package com.garrora.hw_patriarch_app.util

/** Apps that a share can go to alone. */
enum class HwThirdShareApp(private val packageName: String) {
    WHATSAPP("com.whatsapp");

    fun getPackageName() = packageName
}
