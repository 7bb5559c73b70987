// Stand-in for Facebook login: no Facebook app runs here. Its login screen is asked for by Intent;
// the result is RESULT_OK with the extra "accessToken" (success) or "error", or RESULT_CANCELED.
package com.facebook.login

import android.app.Activity
import android.content.Intent
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException

class LoginResult(val accessToken: AccessToken)

class LoginManager private constructor() {
    fun registerCallback(callbackManager: CallbackManager?, callback: FacebookCallback<LoginResult>) {
        callbackManager?.register(REQUEST_CODE) { resultCode, data ->
            val token = data?.getStringExtra("accessToken")
            when {
                resultCode != Activity.RESULT_OK -> callback.onCancel()
                token != null -> callback.onSuccess(LoginResult(AccessToken(token)))
                else -> callback.onError(FacebookException(data?.getStringExtra("error")))
            }
        }
    }

    fun logInWithReadPermissions(activity: Activity, permissions: Collection<String>) {
        // Here the permissions only travel as the extra "permissions"; unlike the Facebook SDK,
        // nothing asks Facebook for them.
        activity.startActivityForResult(Intent(LOGIN_ACTION).putExtra("permissions", ArrayList(permissions)), REQUEST_CODE)
    }

    companion object {
        const val LOGIN_ACTION = "com.facebook.LOGIN"
        const val REQUEST_CODE = 0xFB
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
