/*
 * Checks requestVideoCompress. compress() requires an immediate "" answer for task t1, and
 * outcome() takes the next call to Dart, which must be onVideoCompressResult with JSON arguments
 * that name t1. A readable file must yield an output path holding the same bytes, a missing file a
 * fail message, and a cancel a cancel result.
 */
package com.garrora.hw_patriarch_app

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

class VideoCompressTest : AppTestBase() {
    private fun compress(path: String) = assertEquals("", call("requestVideoCompress", mapOf("videoPath" to path, "taskId" to "t1")).value)

    private fun outcome(): Map<*, *> {
        val call = nextToDart()
        assertEquals("onVideoCompressResult", call.method)
        return Gson().fromJson(call.arguments as String, Map::class.java).also { assertEquals("t1", it["taskId"]) }
    }

    @Test
    fun realFileGivesTheOutput() {
        val video = File(app.filesDir, "v.mp4").apply { writeBytes(ByteArray(100_000) { it.toByte() }) }
        compress(video.path)
        val result = outcome()
        assertEquals("success", result["type"])
        assertTrue(File(result["msg"] as String).readBytes().contentEquals(video.readBytes()))
    }

    @Test
    fun missingFileFails() {
        compress("/no/such.mp4")
        assertEquals(mapOf("taskId" to "t1", "type" to "fail", "msg" to "视频压缩失败,文件不存在"), outcome())
    }

    @Test
    fun cancelStopsTheTask() {
        // 64 MiB is 1024 reads of 64 KiB, so the cancel lands while the task is still copying.
        val video = File(app.filesDir, "big.mp4").apply { writeBytes(ByteArray(64 shl 20)) }
        compress(video.path)
        call("requestCancelVideoCompress", mapOf("taskId" to "t1"))
        assertEquals("cancel", outcome()["type"])
        // After the cancel, nothing more may reach Dart; the wait gives a late result from the
        // copy thread time to arrive before toDart is checked as empty.
        Thread.sleep(300)
        idle()
        assertTrue(messenger.toDart.isEmpty())
    }
}
