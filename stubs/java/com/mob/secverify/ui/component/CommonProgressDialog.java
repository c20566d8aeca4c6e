// Stand-in for the one-tap sign-in SDK's progress dialog; the stand-in shows none.
package com.mob.secverify.ui.component;

public class CommonProgressDialog {
    public static void dismissProgressDialog() {
    }
}
