/*
 * Serializable so that startActivity can carry it in an Intent extra.
 */
package com.garrora.hw_patriarch_app.player.activity.common_player

import java.io.Serializable

class HwCommonPlayerParams(val url: String = "", val title: String = "") : Serializable
