/*
 * Sends each line to Logcat and to LoganHelper's file as "<millis> <level>/<tag>: <msg>"; errors
 * that carry a throwable add its stack trace.
 */
package com.garrora.hw_patriarch_app.logger

import android.util.Log
import com.garrora.hw_patriarch_app.logan.LoganHelper

/** Logs to Logcat and adds the line to the log file. */
object XesLog {
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
        LoganHelper.write("I", tag, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
        LoganHelper.write("E", tag, msg)
    }

    fun e(tag: String, msg: String, throwable: Throwable) {
        Log.e(tag, msg, throwable)
        LoganHelper.write("E", tag, "$msg\n${Log.getStackTraceString(throwable)}")
    }

    /** A line logged by the Flutter side. */
    fun iFlutter(tag: String, msg: String) = i("Flutter-$tag", msg)

    /**
     * Flutter lines get a "Flutter-" prefix, so the tag "home" is logged as "Flutter-home".
     */
    fun eFlutter(tag: String, msg: String) = e("Flutter-$tag", msg)
}
