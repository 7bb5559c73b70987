// Stand-in for FlutterBoost: no Flutter pages run here. It creates the one engine, hands it to the
// app's callback, and keeps the activity that was resumed last.
package com.idlefish.flutterboost

import android.app.Activity
import android.app.Application
import android.os.Bundle
import io.flutter.embedding.engine.FlutterEngine

class FlutterBoost private constructor() {
    fun interface Callback {
        fun onStart(engine: FlutterEngine)
    }

    var engine: FlutterEngine? = null
        private set
    private var current: Activity? = null

    fun setup(app: Application, callback: Callback) {
        engine?.destroy()
        current = null
        engine = FlutterEngine().also(callback::onStart)
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                current = activity
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (current === activity) current = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    /**
     * With nothing resumed, this throws IllegalStateException, whereas FlutterBoost's own
     * currentActivity returns null.
     */
    fun currentActivity(): Activity = current ?: throw IllegalStateException("no activity is resumed")

    companion object {
        private val instance = FlutterBoost()

        @JvmStatic
        fun instance() = instance
    }
}
