// Stand-in for Google Play services auth (its AAR cannot run under Robolectric): a signed-in Google account; none exists here.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
