// Working replacement for the private X5 WebView helper module (not served): the one constant the
// app uses, a mobile browser user agent.
package com.dd365.lib.x5webview;

public class X5WebViewTool {
    public static final String X5_USER_AGENT = "Mozilla/5.0 (Linux; Android 10; Mobile) AppleWebKit/537.36 "
            + "(KHTML, like Gecko) Version/4.0 Chrome/87.0 Mobile Safari/537.36";
}
