// Stand-in for Google sign-in: no sign-in screen or Google service runs here. The sign-in Intent's
// result carries the extra "idToken" on success; else it fails with ApiException of the extra
// "statusCode" (12501, cancelled, by default).
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

class GoogleSignInOptions private constructor() {
    class Builder(options: GoogleSignInOptions) {
        fun requestId() = this
        fun requestProfile() = this
        fun requestEmail() = this
        /**
         * Arguments are ignored here and build() keeps nothing; in Google sign-in, these options
         * decide, for example, whether an ID token is returned.
         */
        fun requestIdToken(serverClientId: String) = this
        fun build() = GoogleSignInOptions()
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions()
    }
}

class GoogleSignInAccount(val idToken: String?)

class GoogleSignInClient internal constructor() {
    val signInIntent: Intent
        get() = Intent(SIGN_IN_ACTION)

    /** Nothing is kept signed in here, so signing out completes at once. */
    fun signOut(): Task<Void> = Task(null)

    companion object {
        const val SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN"
    }
}

object GoogleSignIn {
    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions) = GoogleSignInClient()

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val token = data?.getStringExtra("idToken")
            ?: return Task(null, ApiException(data?.getIntExtra("statusCode", 12501) ?: 12501))
        return Task(GoogleSignInAccount(token))
    }
}
