// Stand-in for the video transcoder on the device's encoder: no codec runs here. It copies the
// source to the target on a worker thread, stopping when the task is cancelled.
package com.otaliastudios.transcoder

import java.io.File
import java.io.InterruptedIOException
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.FutureTask

interface TranscoderListener {
    fun onTranscodeProgress(progress: Double)
    fun onTranscodeCompleted(successCode: Int)
    fun onTranscodeCanceled()
    fun onTranscodeFailed(exception: Throwable)
}

class Transcoder private constructor(private val target: String) {
    private var source = ""
    private lateinit var listener: TranscoderListener

    fun addDataSource(path: String) = apply { source = path }

    fun setListener(listener: TranscoderListener) = apply { this.listener = listener }

    fun transcode(): Future<Void?> {
        val task = object : FutureTask<Void?>({ copy(); null }) {
            override fun done() {
                try {
                    get()
                    // Always SUCCESS_TRANSCODED here; the library can also report
                    // SUCCESS_NOT_NEEDED when the source needs no conversion.
                    listener.onTranscodeCompleted(SUCCESS_TRANSCODED)
                } catch (e: CancellationException) {
                    listener.onTranscodeCanceled()
                } catch (e: ExecutionException) {
                    listener.onTranscodeFailed(e.cause ?: e)
                }
            }
        }
        worker.execute(task)
        return task
    }

    private fun copy() {
        val input = File(source)
        val length = input.length().coerceAtLeast(1)
        input.inputStream().use { from ->
            File(target).outputStream().use { to ->
                val buffer = ByteArray(64 * 1024)
                var done = 0L
                while (true) {
                    if (Thread.interrupted()) throw InterruptedIOException("cancelled")
                    val read = from.read(buffer)
                    if (read < 0) break
                    to.write(buffer, 0, read)
                    done += read
                    // Progress and completion are called on the worker thread here; the library
                    // delivers them through a Handler.
                    listener.onTranscodeProgress(done.toDouble() / length)
                }
            }
        }
    }

    companion object {
        const val SUCCESS_TRANSCODED = 0
        private val worker = Executors.newSingleThreadExecutor()

        @JvmStatic
        fun into(outPath: String) = Transcoder(outPath)
    }
}
