/*
 * Hosts the Flutter side and relays the result of each activity it started for a result to the
 * plugin registered on FlutterBoost's engine.
 */
package com.garrora.hw_patriarch_app

import android.app.Activity
import android.content.Intent
import com.garrora.hw_patriarch_app.flutter_plugin.CommonPlugin
import com.idlefish.flutterboost.FlutterBoost

/** Hosts the Flutter pages; activity results go on to the plugin (sign-in). */
class MainActivity : Activity() {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // With no engine, or no CommonPlugin registered on it, the result is dropped.
        FlutterBoost.instance().engine?.plugins?.get(CommonPlugin::class.java)?.onActivityResult(requestCode, resultCode, data)
    }
}
