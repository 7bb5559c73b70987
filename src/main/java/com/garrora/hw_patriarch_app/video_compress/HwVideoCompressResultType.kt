/*
 * Gson writes these by name, so Dart sees "success", "fail" or "cancel".
 */
package com.garrora.hw_patriarch_app.video_compress

/** The outcome of a compress task, sent to Dart under its name. */
enum class HwVideoCompressResultType {
    success,
    fail,
    cancel
}
