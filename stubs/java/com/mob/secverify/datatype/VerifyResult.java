// Stand-in for the one-tap sign-in SDK's result: the token the app's server exchanges for a login.
package com.mob.secverify.datatype;

public class VerifyResult {
    private final String token;

    public VerifyResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
