/*
 * Starts the app: stores it for the utilities, logs the start, and registers CommonPlugin on
 * FlutterBoost's engine.
 */
package com.garrora.hw_patriarch_app

import android.app.Application
import com.garrora.hw_patriarch_app.flutter_plugin.CommonPlugin
import com.garrora.hw_patriarch_app.logger.XesLog
import com.garrora.hw_patriarch_app.util.Utils
import com.idlefish.flutterboost.FlutterBoost

class HwApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Must come first, because XesLog writes its log file under Utils.getApp().
        Utils.init(this)
        XesLog.i(Tag.APP, "app start")
        FlutterBoost.instance().setup(this) { engine -> engine.plugins.add(CommonPlugin()) }
    }
}
