/*
 * Plays the course held in VodPlayerDataHolder from a start index, and moves on to the next
 * resource each time one ends. The holder must therefore be filled before startActivity is called.
 */
package com.garrora.hw_patriarch_app.player.activity.record_player

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.garrora.hw_patriarch_app.Tag
import com.garrora.hw_patriarch_app.logger.XesLog
import com.garrora.hw_patriarch_app.player.PlayerActivity

/** Plays the held course from the given resource on, going on to the next as each ends. */
class VideoPlayerClassActivity : PlayerActivity() {
    /**
     * Position of the resource now playing; it changes only when playAt finds a resource.
     */
    private var index = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        index = intent.getIntExtra(EXTRA_INDEX, 0)
        // Reads index when a video ends. With three resources and a start at 1, it plays 2 and
        // then tries 3, which finds nothing, so playback simply ends.
        videoView.setOnCompletionListener { playAt(index + 1) }
        if (!playAt(index)) {
            XesLog.e(Tag.PLAYER, "no resource $index to play, course=${VodPlayerDataHolder.getInstance().vodPlayerData?.title}")
            finish()
        }
    }

    private fun playAt(position: Int): Boolean {
        // getOrNull gives null for a negative or too-large position, so both cases end in false.
        val resource = VodPlayerDataHolder.getInstance().vodPlayerData?.resourceList?.getOrNull(position) ?: return false
        index = position
        play(resource.title, resource.videoUrl)
        return true
    }

    companion object {
        private const val EXTRA_INDEX = "index"

        fun startActivity(activity: Activity, index: Int) {
            activity.startActivity(Intent(activity, VideoPlayerClassActivity::class.java).putExtra(EXTRA_INDEX, index))
        }
    }
}
