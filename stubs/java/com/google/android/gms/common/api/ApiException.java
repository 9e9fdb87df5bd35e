// Stand-in for Google Play services base (its AAR cannot run under Robolectric): the failure of a Play services call.
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
