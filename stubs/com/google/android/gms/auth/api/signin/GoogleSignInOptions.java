// Stand-in for Google Sign-In's GoogleSignInOptions: the stand-in signs in the same way whatever
// is asked, so the options hold nothing.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /** DEFAULT_SIGN_IN */
    public static final GoogleSignInOptions q = new GoogleSignInOptions();

    /** GoogleSignInOptions.Builder */
    public static class a_2 {
        public a_2(GoogleSignInOptions options) {
        }

        /** requestEmail */
        public a_2 b() {
            return this;
        }

        /** requestIdToken */
        public a_2 a(String serverClientId) {
            return this;
        }

        /** build */
        public GoogleSignInOptions a() {
            return new GoogleSignInOptions();
        }
    }
}
