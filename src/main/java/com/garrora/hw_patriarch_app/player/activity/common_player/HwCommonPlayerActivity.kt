/*
 * Plays a single titled url passed in an Intent extra. startActivity is the way in, since it puts
 * the params under the key that onCreate reads.
 */
package com.garrora.hw_patriarch_app.player.activity.common_player

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.garrora.hw_patriarch_app.player.PlayerActivity

/** Plays one url, live or on demand. */
class HwCommonPlayerActivity : PlayerActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val params = intent.getSerializableExtra(EXTRA_PARAMS) as HwCommonPlayerParams
        play(params.title, params.url)
    }

    companion object {
        private const val EXTRA_PARAMS = "params"

        fun startActivity(activity: Activity, params: HwCommonPlayerParams) {
            activity.startActivity(Intent(activity, HwCommonPlayerActivity::class.java).putExtra(EXTRA_PARAMS, params))
        }
    }
}
