/*
 * Replays a file of channel calls against the started app. For each line it prints the answer and
 * everything native did in reply: calls to Dart, started activities and a new toast. It ends with
 * the log server's upload count and the first three lines it received.
 */
package com.garrora.hw_patriarch_app

import android.widget.Toast
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberStrategy
import logserver.LogServer
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The Dart side's part: sends each line of the file -Dcalls names ("method" or "method <JSON>";
 * "${logServer}" stands for the stand-in log server), and prints what comes back.
 * Run: mvn -q test -Dtest=Example -Dcalls=example/calls.txt
 */
class Example : AppTestBase() {
    private val gson = GsonBuilder()
        .setObjectToNumberStrategy(ToNumberStrategy { reader -> reader.nextString().let { it.toIntOrNull() ?: it.toDouble() } })
        .create()

    @Test
    fun run() = LogServer().use { server ->
        var toasts = 0
        for (line in File(System.getProperty("calls")).readLines().filter { it.isNotBlank() && !it.startsWith("#") }) {
            val method = line.substringBefore(' ')
            // The text after the first space is the JSON, with the literal ${logServer} replaced
            // by the server's url.
            val json = line.substringAfter(' ', "").replace("\${logServer}", server.url)
            val arguments = if (json.isEmpty()) null else gson.fromJson(json, Any::class.java)
            val channel = if (method == "logD" || method == "logE") "HW_PARENT_LOG_CHANNEL" else "HW_PARENT_CHANNEL"
            val answer = call(method, arguments, channel)
            // Thirty rounds of a 10 ms sleep plus idling let worker threads post their results
            // before printing.
            repeat(30) { Thread.sleep(10); idle() }
            println("> $line\n  answer: $answer")
            while (messenger.toDart.isNotEmpty()) println("  native -> Dart: ${messenger.toDart.removeAt(0)}")
            // The elvis break ends the loop once no started activity is left.
            while (true) println("  started: ${started() ?: break}")
            val shown = ShadowToast.shownToastCount()
            // Printed only when the toast count has grown since the previous line.
            if (shown > toasts) println("  toast: ${ShadowToast.getTextOfLatestToast()}")
            toasts = shown
        }
        println("log server received ${server.received.size} upload(s): ${server.received.joinToString().lines().take(3)}")
    }
}
