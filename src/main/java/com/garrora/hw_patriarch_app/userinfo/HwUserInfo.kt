/*
 * Every field starts as "", and fields that Flutter leaves out keep that value.
 */
package com.garrora.hw_patriarch_app.userinfo

/** The common info that Flutter sets. */
class HwUserInfo {
    var token = ""
    var schoolCode = ""
    var timezone = ""
    var deviceId = ""
    var clientType = ""
    var uid = ""
    var oneHost = ""
    var overseaHost = ""
}
