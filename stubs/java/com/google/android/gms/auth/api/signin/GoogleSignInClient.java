// Stand-in for Google Play services auth (its AAR cannot run under Robolectric): a sign-in client whose silent sign-in always fails.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

    /** Action of the Play services sign-in screen; nothing answers it here. */
    static final String SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    private final GoogleSignInOptions options;

    /**
     * The options are kept but never read, whereas Play services sends them with the sign-in.
     */
    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /** Fails with status 4 (sign-in required): no account is signed in. */
    public Task<GoogleSignInAccount> silentSignIn() {
        return GoogleSignIn.failure(GoogleSignIn.STATUS_SIGN_IN_REQUIRED, "Sign in required");
    }

    /** An intent for the Play services sign-in screen, which is absent here. */
    public Intent getSignInIntent() {
        return new Intent(SIGN_IN_ACTION).setPackage(PLAY_SERVICES_PACKAGE);
    }
}
