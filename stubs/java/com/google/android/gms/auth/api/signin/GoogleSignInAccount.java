// Stand-in for Google Play services auth (its AAR cannot run under Robolectric): a signed-in Google account (a test hands one to GoogleSignIn.answerNextSignIn).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String idToken;

    public GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
