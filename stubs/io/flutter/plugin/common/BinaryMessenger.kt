// Stand-in for the Flutter engine's messenger: no Dart VM runs here. Calls pass as objects, with no
// codec. The Dart side (the example and the tests) sends with call() and finds native's calls in toDart.
package io.flutter.plugin.common

import java.util.Collections

class BinaryMessenger {
    internal val handlers = HashMap<String, MethodChannel.MethodCallHandler>()
    val toDart: MutableList<MethodCall> = Collections.synchronizedList(ArrayList())

    fun call(channel: String, method: String, arguments: Any? = null) = Answer().also { answer ->
        val handler = handlers[channel] ?: return@also answer.notImplemented()
        try {
            handler.onMethodCall(MethodCall(method, arguments), answer)
        } catch (e: RuntimeException) {
            // Flutter also answers a thrown RuntimeException with code "error", but uses the
            // exception's message rather than its toString().
            answer.error("error", e.toString(), null)
        }
    }

    /** What the Dart side gets back: nothing yet, a value, notImplemented or an error. */
    class Answer : MethodChannel.Result {
        @Volatile var answered = false
            private set
        @Volatile var value: Any? = null
            private set

        override fun success(result: Any?) {
            value = result
            answered = true
        }

        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = success("error $errorCode: $errorMessage")

        override fun notImplemented() = success(NOT_IMPLEMENTED)

        override fun toString() = if (answered) "$value" else "(no answer yet)"
    }

    companion object {
        const val NOT_IMPLEMENTED = "notImplemented"
    }
}
