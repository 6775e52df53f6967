// Stand-in for Play services' ApiException.
package com.google.android.gms.common.api;

public class b_2 extends Exception {
    private final int statusCode;

    public b_2(int statusCode) {
        super("status " + statusCode);
        this.statusCode = statusCode;
    }

    /** getStatusCode: 12501 when the sign-in was cancelled. */
    public int a() {
        return statusCode;
    }
}
