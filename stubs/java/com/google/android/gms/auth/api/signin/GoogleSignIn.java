// Stand-in for Google Play services auth (its AAR cannot run under Robolectric): Google sign-in, which always fails because Play services are absent.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    /** Status code: the user must sign in first. */
    static final int STATUS_SIGN_IN_REQUIRED = 4;
    /** Status code: Play services could not be reached. */
    static final int STATUS_API_NOT_CONNECTED = 17;

    private GoogleSignIn() {
    }

    /** No account is ever signed in here. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return null;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /** Fails with status 17 (API not connected): Play services are absent. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        return failure(STATUS_API_NOT_CONNECTED, "Google Play services are missing");
    }

    static Task<GoogleSignInAccount> failure(int statusCode, String message) {
        return Tasks.forException(new ApiException(statusCode, message));
    }
}
