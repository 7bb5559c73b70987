/*
 * Runs one Transcoder job per taskId into cacheDir/compress_<taskId>.mp4. The companion map is
 * shared by every instance and keeps each running job's Future under its taskId, so
 * cancelTransCode can reach a job that another instance started.
 */
package com.garrora.hw_patriarch_app.video_compress

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.garrora.hw_patriarch_app.Tag
import com.garrora.hw_patriarch_app.flutter_plugin.CommonPlugin
import com.garrora.hw_patriarch_app.flutter_plugin.HwChannelMethodsToFlutter
import com.garrora.hw_patriarch_app.logger.XesLog
import com.garrora.hw_patriarch_app.util.GsonUtil
import com.otaliastudios.transcoder.Transcoder
import com.otaliastudios.transcoder.TranscoderListener
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future

/** Compresses one video into the app's cache and reports the outcome to Dart under taskId. */
class VideoCompressHelp(activity: Activity, private val plugin: CommonPlugin, private val taskId: String,
                        private val videoPath: String) {
    /**
     * The same taskId means the same file, so a repeated id writes over the earlier output.
     */
    private val output = File(activity.cacheDir, "compress_$taskId.mp4")

    fun startCompress() {
        // Any job already under this taskId is removed and cancelled before the new one is stored.
        tasks.remove(taskId)?.cancel(true)
        tasks[taskId] = Transcoder.into(output.path).addDataSource(videoPath).setListener(object : TranscoderListener {
            override fun onTranscodeProgress(progress: Double) {}

            override fun onTranscodeCompleted(successCode: Int) = finished(HwVideoCompressResultType.success, output.path)

            override fun onTranscodeCanceled() = finished(HwVideoCompressResultType.cancel, "")

            override fun onTranscodeFailed(exception: Throwable) {
                XesLog.e(Tag.VIDEO_COMPRESS, "compress $taskId failed", exception)
                finished(HwVideoCompressResultType.fail, "视频压缩失败,error=$exception")
            }
        }).transcode()
    }

    private fun finished(type: HwVideoCompressResultType, msg: String) {
        // Drops the finished job, so a later cancel under this id does nothing.
        tasks.remove(taskId)
        sendToFlutter(type, msg)
    }

    /** Calls Dart back on the main thread with {taskId, type, msg}. */
    fun sendToFlutter(type: HwVideoCompressResultType, msg: String) {
        // For example {"taskId":"t1","type":"success","msg":"<cacheDir>/compress_t1.mp4"}; on
        // cancel the message is "".
        val json = GsonUtil.getInstance().objToJson(mapOf("taskId" to taskId, "type" to type, "msg" to msg))
        // Posted to the main looper because channel calls to Dart must run on the platform thread,
        // whatever thread the listener runs on.
        Handler(Looper.getMainLooper()).post {
            plugin.channelMethodCall(HwChannelMethodsToFlutter.onVideoCompressResult, json)
        }
    }

    companion object {
        private val tasks = ConcurrentHashMap<String, Future<*>>()

        fun cancelTransCode(taskId: String) {
            tasks[taskId]?.cancel(true)
        }
    }
}
