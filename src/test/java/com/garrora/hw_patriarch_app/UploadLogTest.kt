/*
 * Checks that lines logged through HW_PARENT_LOG_CHANNEL reach the log server on uploadLog.
 * upload() sets the server's url as oneHost, then requires uploadLog to answer. What the server
 * receives is waited for with await, and the log files are read from filesDir/logan.
 */
package com.garrora.hw_patriarch_app

import logserver.LogServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog
import java.io.File

class UploadLogTest : AppTestBase() {
    private fun upload(server: LogServer) {
        call("setCommonInfo", mapOf("oneHost" to server.url))
        assertTrue(call("uploadLog").answered)
    }

    @Test
    fun uploadSendsTheLoggedLinesAndDeletesTheFile() {
        val server = LogServer()
        call("logD", mapOf("tag" to "home", "msg" to "opened"), "HW_PARENT_LOG_CHANNEL")
        upload(server)
        val body = await("the upload") { server.received.firstOrNull() }
        assertTrue(body, "I/Flutter-home: opened" in body)
        await("the file's deletion") { File(app.filesDir, "logan").listFiles()!!.none { "opened" in it.readText() }.takeIf { it } }
        server.close()
    }

    @Test
    fun failedUploadKeepsTheFileForTheNext() {
        // Closing the server at once leaves a url that nothing listens on, so this upload fails;
        // the line logged here must then arrive with the next upload.
        val down = LogServer().apply { close() }
        call("logE", mapOf("tag" to "home", "msg" to "kept"), "HW_PARENT_LOG_CHANNEL")
        upload(down)
        await("the failure") { ShadowLog.getLogsForTag(Tag.LOGAN).firstOrNull { "failed" in it.msg } }
        LogServer().use { server ->
            upload(server)
            await("the next upload") { server.received.firstOrNull { "E/Flutter-home: kept" in it } }
        }
    }
}
