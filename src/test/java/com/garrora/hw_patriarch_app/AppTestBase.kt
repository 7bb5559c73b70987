/*
 * Base for Robolectric tests that start the whole app and talk to it as the Dart side would.
 * Before each test, MainActivity is built through create, start and resume, after the
 * application's onCreate has set up FlutterBoost and the plugin. call sends a method over the
 * messenger and then idles the main looper, so work posted there has run before the answer is
 * read.
 */
package com.garrora.hw_patriarch_app

import android.content.Intent
import android.os.Looper
import com.garrora.hw_patriarch_app.flutter_plugin.CommonPlugin
import com.idlefish.flutterboost.FlutterBoost
import io.flutter.plugin.common.MethodCall
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app as it starts, with MainActivity resumed, seen from the Dart side of the messenger. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    lateinit var activity: MainActivity
    val app get() = RuntimeEnvironment.getApplication()
    val messenger get() = FlutterBoost.instance().engine!!.dartExecutor
    val plugin get() = FlutterBoost.instance().engine!!.plugins.get(CommonPlugin::class.java)!!

    @Before
    fun startApp() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    fun call(method: String, arguments: Any? = null, channel: String = CommonPlugin.HW_PARENT_CHANNEL) =
        messenger.call(channel, method, arguments).also { idle() }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The next activity that the app started, or null. */
    fun started(): Intent? = shadowOf(app).nextStartedActivity

    /** Runs the main looper until the condition holds, for what worker threads hand back. */
    fun <T : Any> await(what: String, condition: () -> T?): T {
        // Up to 500 rounds of idling plus a 10 ms sleep, about five seconds in all, so results
        // from worker threads can arrive.
        repeat(500) {
            idle()
            condition()?.let { return it }
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
        // JUnit's fail returns Unit, so this throw is what gives the function its T return type.
        throw AssertionError()
    }

    /** The next call that native made to Dart. */
    fun nextToDart(): MethodCall = await("a call to Dart") { messenger.toDart.firstOrNull() }.also { messenger.toDart.removeAt(0) }
}
