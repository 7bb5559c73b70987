// Stand-in for Flutter's method channel, over the stand-in BinaryMessenger.
package io.flutter.plugin.common

class MethodCall(val method: String, val arguments: Any?) {
    override fun toString() = "$method $arguments"
}

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    fun setMethodCallHandler(handler: MethodCallHandler?) {
        if (handler == null) messenger.handlers.remove(name) else messenger.handlers[name] = handler
    }

    /** Native calls Dart: the Dart side records the call and answers it. */
    fun invokeMethod(method: String, arguments: Any?, callback: Result?) {
        messenger.toDart += MethodCall(method, arguments)
        // Answered at once with null here; in Flutter, the reply comes later, with what Dart
        // returns.
        callback?.success(null)
    }
}
