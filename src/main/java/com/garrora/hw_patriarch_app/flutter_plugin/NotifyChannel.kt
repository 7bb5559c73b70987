/*
 * Checks whether this app may post notifications, and opens the app's notification settings page
 * so the user can change that.
 */
package com.garrora.hw_patriarch_app.flutter_plugin

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.provider.Settings

object NotifyChannel {
    fun isNotificationEnabled(context: Context) =
        context.getSystemService(NotificationManager::class.java)!!.areNotificationsEnabled()

    /** Opens the app's notification settings. */
    fun startAppSettings(context: Context) {
        // The package extra makes settings show this app's own page.
        context.startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName))
    }
}
