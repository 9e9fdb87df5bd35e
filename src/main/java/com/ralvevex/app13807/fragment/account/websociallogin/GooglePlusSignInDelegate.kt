/*
 * Runs Google sign-in from a fragment and reports either the account or an ApiException through
 * callbacks. An account that is already signed in is returned at once. Otherwise the callbacks are
 * kept in fields, a silent sign-in is tried and the interactive sign-in activity is started, and
 * both results reach the same handler. The hosting fragment has to pass its activity results to
 * onActivityResult.
 */
package com.ralvevex.app13807.fragment.account.websociallogin

import android.content.Intent

import androidx.fragment.app.Fragment

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

class GooglePlusSignInDelegate() {

    companion object {
        private const val SIGN_IN_REQUEST_CODE = 1000
    }

    /**
     * These are assigned only past the cached-account check, so handleSignInResult must not run
     * before that point in startSignInActivityForResult.
     */
    private lateinit var onSignInSuccessListener: (GoogleSignInAccount) -> Unit
    private lateinit var onSignInFailedListener: (ApiException) -> Unit

    fun startSignInActivityForResult(
        fragment: Fragment,
        onSuccess: (GoogleSignInAccount) -> Unit,
        onFailed: (ApiException) -> Unit
    ) {
        // Throws if the fragment is not attached to a context.
        val context = fragment.context!!
        val lastSigned = GoogleSignIn.getLastSignedInAccount(context)
        if (lastSigned != null) {
            onSuccess.invoke(lastSigned)
            return
        }
        onSignInSuccessListener = onSuccess
        onSignInFailedListener = onFailed
        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("default_web_client_id")
            .requestEmail()
            .build()
        val googleSignInClient = GoogleSignIn.getClient(context, signInOptions)
        val task = googleSignInClient.silentSignIn()
        task.addOnCompleteListener {
            handleSignInResult(it)
        }
        fragment.startActivityForResult(googleSignInClient.signInIntent, SIGN_IN_REQUEST_CODE)
    }

    fun onActivityResult(requestCode: Int, data: Intent?) {
        // Other request codes are ignored, so the fragment can forward every result here.
        if (requestCode == SIGN_IN_REQUEST_CODE) {
            val signInResult = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(signInResult)
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult rethrows a failed task's ApiException, which then goes to the failure
            // callback.
            val account = completedTask.getResult(ApiException::class.java)
            onSignInSuccessListener.invoke(account!!)
        } catch (ex: ApiException) {
            onSignInFailedListener.invoke(ex)
        }
    }
}
