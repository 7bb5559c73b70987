/*
 * One shared helper whose two methods open PictureSelectorActivity and hand its results to the
 * caller's listener.
 */
package com.garrora.hw_patriarch_app.picselect

import android.app.Activity
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

/** Opens the picture picker; crop and compress are not offered by the picker here. */
class PictureSelectorHelper private constructor() {
    fun takePhoto(activity: Activity, maxSelectNum: Int, crop: Boolean, compress: Boolean, minSelectNum: Int,
                  listener: OnResultCallbackListener<LocalMedia>) {
        // Passes true and a fixed 1, where choosePhoto passes false and the caller's maxSelectNum.
        PictureSelectorActivity.start(activity, true, 1, listener)
    }

    fun choosePhoto(activity: Activity, maxSelectNum: Int, crop: Boolean, compress: Boolean, minSelectNum: Int,
                    listener: OnResultCallbackListener<LocalMedia>) {
        PictureSelectorActivity.start(activity, false, maxSelectNum, listener)
    }

    companion object {
        private val instance = PictureSelectorHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
