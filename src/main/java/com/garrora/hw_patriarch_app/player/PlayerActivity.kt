/*
 * Base for the player screens: it builds, in code, a title over a VideoView with playback
 * controls. Subclasses call play to set the title and stream a url.
 */
package com.garrora.hw_patriarch_app.player

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.TextView
import android.widget.VideoView

/** What both players share: a title above a VideoView. */
abstract class PlayerActivity : Activity() {
    lateinit var titleView: TextView
    lateinit var videoView: VideoView

    /**
     * Subclasses must call super.onCreate before play, since the lateinit views exist only after
     * it runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView = TextView(this)
        videoView = VideoView(this)
        videoView.setMediaController(MediaController(this))
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleView)
            // MATCH_PARENT for both sizes lets the video take all the space below the title.
            addView(videoView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        })
    }

    protected fun play(title: String, url: String) {
        titleView.text = title
        videoView.setVideoURI(Uri.parse(url))
        videoView.start()
    }
}
