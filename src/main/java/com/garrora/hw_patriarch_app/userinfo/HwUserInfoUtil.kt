/*
 * Holds the current HwUserInfo; @Volatile makes a replaced object visible to readers on other
 * threads.
 */
package com.garrora.hw_patriarch_app.userinfo

class HwUserInfoUtil private constructor() {
    @Volatile
    private var userInfo = HwUserInfo()

    fun setUserInfo(info: HwUserInfo) {
        userInfo = info
    }

    fun getUserInfo() = userInfo

    companion object {
        private val instance = HwUserInfoUtil()

        @JvmStatic
        fun getInstance() = instance
    }
}
