/*
 * Checks what the player screen shows once the app's method calls open it. open() sends the call,
 * then has Robolectric build and set up the activity class named in the Intent that started()
 * returns, passing that Intent along, so the screen starts with the call's extras. playing joins
 * the title text to the URI held by the VideoView's shadow, so one string check covers both.
 */
package com.garrora.hw_patriarch_app

import android.app.Activity
import com.garrora.hw_patriarch_app.player.PlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class PlayerTest : AppTestBase() {
    private fun <T : Activity> open(method: String, arguments: Any): T {
        call(method, arguments)
        val intent = started()!!
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    private val PlayerActivity.playing get() = "${titleView.text} ${shadowOf(videoView).videoURIString}"

    @Test
    fun openVideoPlayerPlaysTheUrl() {
        val player = open<PlayerActivity>("openVideoPlayer", """{"url":"https://v/live.m3u8","title":"Live"}""")
        assertEquals("Live https://v/live.m3u8", player.playing)
    }

    @Test
    fun recordPlayerPlaysTheIndexThenTheNext() {
        val course = """{"title":"C","resourceList":[{"title":"A","videoUrl":"https://v/a"},""" +
            """{"title":"B","videoUrl":"https://v/b"},{"title":"D","videoUrl":"https://v/d"}]}"""
        // resourceIndex 1 selects B, the second of A, B and D; the completion fired below must
        // then move on to index 2, which is D.
        val player = open<PlayerActivity>("openRecordVideoPlayer", mapOf("jump_params" to course, "resourceIndex" to 1))
        assertEquals("B https://v/b", player.playing)
        shadowOf(player.videoView).onCompletionListener.onCompletion(null)
        assertEquals("D https://v/d", player.playing)
    }

    @Test
    fun recordPlayerClosesWithoutData() {
        assertTrue(open<Activity>("openRecordVideoPlayer", mapOf("jump_params" to "{not json")).isFinishing)
        assertTrue(open<Activity>("openRecordVideoPlayer", mapOf("jump_params" to """{"resourceList":[]}""")).isFinishing)
        // The test expects one Tag.PLAYER log for each closing above, one for the unparsable JSON
        // and one for the empty resourceList, so 2.
        assertEquals(2, ShadowLog.getLogsForTag(Tag.PLAYER).size)
    }
}
