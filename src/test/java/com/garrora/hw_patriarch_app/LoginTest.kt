/*
 * Runs Google and Facebook sign-in through thirdPartyLogin by answering the sign-in screen's
 * activity result. It checks the JSON answer Dart gets for success, error and cancel, and checks
 * sign-out.
 */
package com.garrora.hw_patriarch_app

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import io.flutter.plugin.common.BinaryMessenger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class LoginTest : AppTestBase() {
    /** Logs in with type, and hands the sign-in screen's result back to MainActivity. */
    private fun login(type: String, action: String, resultCode: Int, vararg extras: Pair<String, Any>): BinaryMessenger.Answer {
        val answer = call("thirdPartyLogin", mapOf("type" to type))
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(action, request.action)
        val data = Intent()
        // Int extras such as statusCode stay ints; every other value is put as a string.
        extras.forEach { (key, value) -> if (value is Int) data.putExtra(key, value) else data.putExtra(key, "$value") }
        shadowOf(activity).receiveResult(request, resultCode, data)
        return answer
    }

    @Test
    fun google() {
        // Fields come in ThirdPartyLoginResult's order, and Gson leaves out the null errorMsg.
        assertEquals("""{"type":"google","token":"g1","isError":false}""",
            login("google", GoogleSignInClient.SIGN_IN_ACTION, RESULT_OK, "idToken" to "g1").value)
        val failed = login("google", GoogleSignInClient.SIGN_IN_ACTION, RESULT_OK, "statusCode" to 7).value as String
        // A statusCode in place of an idToken gives an error answer whose message names the
        // status, e.g. "status 7".
        assertTrue(failed, failed.startsWith("""{"type":"google","token":"","isError":true,"errorMsg":"""") && "status 7" in failed)
        // A cancelled sign-in sends no answer at all.
        assertFalse(login("google", GoogleSignInClient.SIGN_IN_ACTION, RESULT_CANCELED).answered)
    }

    @Test
    fun facebook() {
        assertEquals("""{"type":"facebook","token":"f1","isError":false}""",
            login("facebook", LoginManager.LOGIN_ACTION, RESULT_OK, "accessToken" to "f1").value)
        val failed = login("facebook", LoginManager.LOGIN_ACTION, RESULT_OK, "error" to "denied").value as String
        // The Facebook error extra is carried into errorMsg.
        assertTrue(failed, failed.contains(""""isError":true""") && "denied" in failed)
        assertFalse(login("facebook", LoginManager.LOGIN_ACTION, RESULT_CANCELED).answered)
    }

    @Test
    fun logoutSignsGoogleOut() {
        login("google", GoogleSignInClient.SIGN_IN_ACTION, RESULT_OK, "idToken" to "g1")
        // Signing out after a Google login answers, and logs the fixed success line under
        // Tag.FLUTTER_CHANNEL.
        assertTrue(call("thirdPartyLogout").answered)
        assertTrue(ShadowLog.getLogsForTag(Tag.FLUTTER_CHANNEL).any { it.msg == "google 退出登录成功" })
    }
}
