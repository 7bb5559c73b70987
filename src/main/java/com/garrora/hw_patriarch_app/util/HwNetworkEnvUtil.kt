/*
 * Stores the chosen network environment in private preferences; apply writes it to disk in the
 * background.
 */
package com.garrora.hw_patriarch_app.util

import android.content.Context

object HwNetworkEnvUtil {
    const val PREFS = "hw_network_env"
    const val KEY_ENV = "env"

    fun changeNetworkEnv(env: String) {
        Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_ENV, env).apply()
    }
}
