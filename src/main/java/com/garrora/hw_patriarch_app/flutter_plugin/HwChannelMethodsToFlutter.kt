/*
 * Each constant's name is sent as the Dart method name, so renaming one breaks the call.
 */
package com.garrora.hw_patriarch_app.flutter_plugin

/** The Dart methods that native calls, each under its own name. */
enum class HwChannelMethodsToFlutter {
    onVideoCompressResult,
    onNativePayResult
}
