/*
 * Process-wide slot for the course; the record player reads it on start and again as each video
 * ends.
 */
package com.garrora.hw_patriarch_app.player.activity.record_player

import com.garrora.hw_patriarch_app.bean.RecordedCalendarListEntity

/** Hands the course to the record player. */
class VodPlayerDataHolder private constructor() {
    var vodPlayerData: RecordedCalendarListEntity? = null

    companion object {
        private val instance = VodPlayerDataHolder()

        @JvmStatic
        fun getInstance() = instance
    }
}
