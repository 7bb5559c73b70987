/*
 * Drives each CommonPlugin method from the Dart side and checks both its answer and the effect it
 * leaves on the app: the log file, preferences, user info, locale, started activities and toasts.
 */
package com.garrora.hw_patriarch_app

import android.app.NotificationManager
import android.content.Intent
import android.provider.Settings
import com.garrora.hw_patriarch_app.flutter_plugin.HwChannelMethodsToFlutter
import com.garrora.hw_patriarch_app.userinfo.HwUserInfoUtil
import com.idlefish.flutterboost.FlutterBoost
import io.flutter.plugin.common.BinaryMessenger.Companion.NOT_IMPLEMENTED
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Locale

class CommonPluginTest : AppTestBase() {
    private val log = "HW_PARENT_LOG_CHANNEL"

    @Test
    fun helloWorldAndUnknownMethods() {
        assertEquals("", call("hello_world").value)
        // A method the plugin does not know answers NOT_IMPLEMENTED rather than an error.
        assertEquals(NOT_IMPLEMENTED, call("noSuchMethod").value)
    }

    @Test
    fun logChannelWritesLogcatAndTheLogFile() {
        assertEquals("", call("logD", mapOf("tag" to "home", "msg" to "opened"), log).value)
        assertEquals("", call("logE", mapOf("tag" to "home", "msg" to "failed"), log).value)
        // A non-map argument still answers "" and logs both tag and msg as "null", which gives the
        // line "I/Flutter-null: null".
        assertEquals("", call("logD", "not a map", log).value)
        assertEquals(NOT_IMPLEMENTED, call("logW", null, log).value)
        assertTrue(ShadowLog.getLogsForTag("Flutter-home").any { it.msg == "opened" })
        // single() holds because nothing rotates the log file during this test.
        val file = File(app.filesDir, "logan").listFiles()!!.single().readText()
        assertTrue(file, "I/Flutter-home: opened" in file && "E/Flutter-home: failed" in file && "I/Flutter-null: null" in file)
    }

    @Test
    fun channelEnvAndCommonInfo() {
        // The value comes from the manifest's CHANNEL meta-data, read through ChannelUtil.
        assertEquals("google", call("getChannelInfo").value)
        call("changeNetEnv", mapOf("env" to "test"))
        assertEquals("test", app.getSharedPreferences("hw_network_env", 0).getString("env", null))
        // Only token and oneHost are sent; uid, like every other field left out, stays at its
        // default "".
        call("setCommonInfo", mapOf("token" to "t", "oneHost" to "http://h"))
        val info = HwUserInfoUtil.getInstance().getUserInfo()
        assertEquals(listOf("t", "http://h", ""), listOf(info.token, info.oneHost, info.uid))
    }

    @Test
    fun changeNativeLanguage() {
        // "zh_CN" becomes zh-CN, so the resource locale is Locale.SIMPLIFIED_CHINESE.
        call("changeNativeLanguage", mapOf("language" to "zh_CN"))
        assertEquals(Locale.SIMPLIFIED_CHINESE, app.resources.configuration.locales[0])
        // An empty tag returns early and leaves the locale as it was.
        call("changeNativeLanguage", mapOf("language" to ""))
        assertEquals(Locale.SIMPLIFIED_CHINESE, app.resources.configuration.locales[0])
        call("changeNativeLanguage", mapOf("language" to "zh-TW"))
        // The hyphenated form is read as given and also becomes the JVM default.
        assertEquals(Locale.TRADITIONAL_CHINESE, Locale.getDefault())
    }

    @Test
    fun notifications() {
        // The answer is the boolean as a string, "true" or "false".
        assertEquals("true", call("isNotifyEnable").value)
        // Robolectric's shadow lets the test switch notifications off for this app.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        assertEquals("false", call("isNotifyEnable").value)
        call("requestNotifyPermission")
        // started() takes the intent off the queue, so each check sees the next start.
        val settings = started()!!
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(app.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    @Test
    fun installApkAndClearNativeStack() {
        call("installApk", mapOf("filePath" to "/sdcard/a.apk"))
        val install = started()!!
        assertEquals("file:///sdcard/a.apk application/vnd.android.package-archive", "${install.data} ${install.type}")
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION, install.flags)
        // clearNativeStack starts MainActivity again with NEW_TASK and CLEAR_TOP.
        call("clearNativeStack")
        val home = started()!!
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, home.flags)
    }

    @Test
    fun openAppStoreAndItsToastWhenNothingOpensIt() {
        call("openAppStore", mapOf("url" to "market://details?id=x"))
        assertEquals("market://details?id=x", started()!!.dataString)
        // From here on, starting an intent that nothing resolves throws, and the plugin shows the
        // jump_play_error toast instead.
        shadowOf(app).checkActivities(true)
        call("openAppStore", mapOf("url" to "market://details?id=x"))
        assertEquals(app.getString(R.string.jump_play_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun channelMethodCallReachesDartAndDetachingStopsTheChannels() {
        plugin.channelMethodCall(HwChannelMethodsToFlutter.onNativePayResult, "x")
        // A call to Dart prints as its method name followed by its arguments.
        assertEquals("onNativePayResult x", nextToDart().toString())
        // Destroying the engine detaches the plugin, so both channels then answer NOT_IMPLEMENTED.
        FlutterBoost.instance().engine!!.destroy()
        assertEquals(NOT_IMPLEMENTED, call("hello_world").value)
        assertEquals(NOT_IMPLEMENTED, call("logD", null, log).value)
    }
}
