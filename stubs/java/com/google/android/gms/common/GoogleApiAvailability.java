// Stand-in for Google Play services base (its AAR cannot run under Robolectric): reports Play services installed and up to date.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** The phone has Play services (this stand-in's Firebase hands out push tokens). */
    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /** A missing Play services app can be installed by the user, so that error is resolvable. */
    public boolean isUserResolvableError(int errorCode) {
        // Only SERVICE_MISSING counts here, while Play services also treats update-required and
        // disabled as resolvable.
        return errorCode == ConnectionResult.SERVICE_MISSING;
    }

    /** A dialog telling the user that Google Play services are missing. */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        // The OK button only closes the dialog and requestCode is unused; the library's button
        // sends the user to fix Play services.
        return new AlertDialog.Builder(activity)
                .setTitle("Google Play services")
                .setMessage(errorCode == ConnectionResult.SERVICE_MISSING
                        ? "This app needs Google Play services, which are missing from your device."
                        : "Google Play services are not available (error " + errorCode + ").")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
