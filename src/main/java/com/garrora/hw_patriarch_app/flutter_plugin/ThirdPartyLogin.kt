/*
 * Sign-in providers and the result sent to Dart; each type string is what appears in the result's
 * type field.
 */
package com.garrora.hw_patriarch_app.flutter_plugin

enum class ThirdPartyLoginType(val type: String) {
    GOOGLE("google"),
    FACEBOOK("facebook")
}

/** What thirdPartyLogin answers Dart, as JSON. */
class ThirdPartyLoginResult(
    val type: String,
    val token: String,
    val isError: Boolean = false,
    val errorMsg: String? = null
)
