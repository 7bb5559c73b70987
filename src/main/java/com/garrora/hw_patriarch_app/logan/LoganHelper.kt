/*
 * Appends every log line to a file under filesDir/logan. When asked, it switches to a new file and
 * posts each earlier file to oneHost + UPLOAD_PATH. write and the switch hold the same lock, so no
 * line goes into a file that is already listed for upload. Uploads run on one background thread,
 * earliest name first, and a file is deleted only after a 2xx answer.
 */
package com.garrora.hw_patriarch_app.logan

import android.app.Activity
import com.garrora.hw_patriarch_app.Tag
import com.garrora.hw_patriarch_app.logger.XesLog
import com.garrora.hw_patriarch_app.userinfo.HwUserInfoUtil
import com.garrora.hw_patriarch_app.util.Utils
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/** Keeps the log file, and uploads the closed ones to the log server. */
object LoganHelper {
    /** Below the oneHost that setCommonInfo gives. */
    const val UPLOAD_PATH = "/log/upload"
    /**
     * The file is created on disk by the first write, not here.
     */
    private var current = newName()

    private fun newName() = "${System.currentTimeMillis()}-${System.nanoTime()}.log"

    private fun dir() = File(Utils.getApp().filesDir, "logan").apply { mkdirs() }

    @Synchronized
    fun write(level: String, tag: String, msg: String) {
        File(dir(), current).appendText("${System.currentTimeMillis()} $level/$tag: $msg\n")
    }

    /** Starts a new file, then uploads every closed one; one that fails stays for the next upload. */
    fun newFileWithUpload(activity: Activity) {
        // Runs under the same lock as write; lines that the uploads themselves log go to the new
        // file.
        val closed = synchronized(this) {
            current = newName()
            dir().listFiles { file -> file.name != current }.orEmpty()
        }
        // Read once; an empty oneHost leaves a bare path that URL rejects, so every file is kept.
        val host = HwUserInfoUtil.getInstance().getUserInfo().oneHost
        // sorted() orders by path, so earlier millisecond prefixes go first.
        thread(name = "log-upload") { closed.sorted().forEach { upload(host, it) } }
    }

    private fun upload(host: String, file: File) {
        try {
            val connection = URL(host + UPLOAD_PATH).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8")
            connection.outputStream.use { out -> file.inputStream().use { it.copyTo(out) } }
            val code = connection.responseCode
            connection.disconnect()
            if (code !in 200..299) throw IOException("HTTP $code")
            file.delete()
            XesLog.i(Tag.LOGAN, "uploaded ${file.name}")
        } catch (e: Exception) {
            XesLog.e(Tag.LOGAN, "upload of ${file.name} failed, kept for the next upload", e)
        }
    }
}
