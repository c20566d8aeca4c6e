/*
 * forward starts this subclass through WebViewActivity.start with withJs false; loading, the title
 * and the lifecycle all come from the parent.
 */
package com.pelbelia.common.activity;

import android.content.Context;

/**
 * Shows an outside web page (news, the turntable) like WebViewActivity, without the app's script
 * interface.
 */
public class HtmlActivity extends WebViewActivity {

    public static void forward(Context context, String url) {
        start(context, HtmlActivity.class, url, false);
    }
}
