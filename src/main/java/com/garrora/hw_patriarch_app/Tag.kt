/*
 * Fixed tag strings for XesLog, one per area, so log lines can be filtered by area.
 */
package com.garrora.hw_patriarch_app

/** Log tags. */
object Tag {
    const val FLUTTER_CHANNEL = "FlutterChannel"
    const val APP = "HwApp"
    const val LOGAN = "Logan"
    const val PLAYER = "Player"
    const val VIDEO_COMPRESS = "VideoCompress"
    const val PAY = "Pay"
}
