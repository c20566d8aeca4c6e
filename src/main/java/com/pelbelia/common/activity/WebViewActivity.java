/*
 * forward builds an Intent that carries the URL and a script flag. main runs from
 * AbsActivity.onCreate: it sets up the WebView, the progress bar and the page title, then loads
 * the URL. The WebView is created in main, which must run before onResume, onPause and onDestroy
 * touch it. Script calls arrive through the IJsCallback methods, and each one is posted to the UI
 * thread.
 */
package com.pelbelia.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.R;
import com.pelbelia.common.http.JSInterface;
import com.pelbelia.common.utils.RouteUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Shows a web page of the app's server in an X5 WebView, titled by the page; a page on
 * CommonAppConfig.HOST gets the signed-in uid and token. The page may call the app through
 * JSInterface ("android" in its script): close this screen, open the tasks, the invitation or a
 * user's home.
 */
public class WebViewActivity extends AbsActivity implements JSInterface.IJsCallback {
    protected static final String URL = "url";
    protected static final String JS = "js";
    private WebView mWebView;

    /**
     * Defaults to giving the page the script interface.
     */
    public static void forward(Context context, String url) {
        forward(context, url, true);
    }

    /** withJs: whether the page gets the app's script interface. */
    public static void forward(Context context, String url, boolean withJs) {
        start(context, WebViewActivity.class, url, withJs);
    }

    /**
     * cls lets subclasses such as HtmlActivity reuse the same extras.
     */
    protected static void start(Context context, Class<? extends WebViewActivity> cls, String url, boolean withJs) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(URL, url);
        intent.putExtra(JS, withJs);
        // Starting an activity from a non-Activity context, such as the application, requires a
        // new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void main() {
        final ProgressBar progressBar = findViewById(R.id.progressBar);
        mWebView = findViewById(R.id.webView);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every link loading inside this WebView.
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Goes through AbsActivity.setTitle, so the layout's titleView shows the page
                // title.
                setTitle(title);
            }
        });
        // A missing extra counts as false, so the interface is added only when the flag was sent
        // as true.
        if (getIntent().getBooleanExtra(JS, false)) {
            mWebView.addJavascriptInterface(new JSInterface(this, this), "android");
        }
        String url = getIntent().getStringExtra(URL);
        CommonAppConfig config = CommonAppConfig.getInstance();
        // The trailing slash stops a URL whose host merely starts with HOST from matching. For
        // example, with a login, HOST + "/h5/shop" becomes HOST + "/h5/shop?uid=…&token=…", and a
        // URL that already holds "?" gets "&uid=…" instead.
        if (url.startsWith(CommonAppConfig.HOST + "/") && config.isLogin()) {
            url += (url.contains("?") ? "&" : "?") + "uid=" + config.getUid() + "&token=" + config.getToken();
        }
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only when there is no history
        // left.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public void closePage() {
        // Script calls may come on a thread other than the UI thread, so each one is posted with
        // runOnUiThread.
        runOnUiThread(this::finish);
    }

    @Override
    public void openTask() {
        runOnUiThread(RouteUtil::forwardMyTask);
    }

    @Override
    public void openInvite() {
        runOnUiThread(RouteUtil::forwardInvite);
    }

    @Override
    public void toUserHome(final String uid) {
        runOnUiThread(() -> RouteUtil.forwardUserHome(this, uid));
    }
}
