// Stand-in for Google Play services auth (its AAR cannot run under Robolectric): Google sign-in: the sign-in screen answers cancelled, unless a test's own call (answerNextSignIn) hands it the account that the user picks.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    /** Status code: the user must sign in first. */
    static final int STATUS_SIGN_IN_REQUIRED = 4;
    /** Status code: the user left the sign-in screen. */
    static final int STATUS_SIGN_IN_CANCELLED = 12501;

    private static GoogleSignInAccount nextAccount;

    private GoogleSignIn() {
    }

    /** No account is ever signed in here. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return null;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /** For a test only: the account that the next sign-in screen answers with. */
    public static void answerNextSignIn(GoogleSignInAccount account) {
        nextAccount = account;
    }

    /** The account that a test handed in, once; else the user cancelled (status 12501). */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // The intent is ignored; Play services reads the sign-in result from it.
        GoogleSignInAccount account = nextAccount;
        nextAccount = null;
        return account != null ? Tasks.forResult(account) : failure(STATUS_SIGN_IN_CANCELLED, "Sign in cancelled");
    }

    static Task<GoogleSignInAccount> failure(int statusCode, String message) {
        return Tasks.forException(new ApiException(statusCode, message));
    }
}
