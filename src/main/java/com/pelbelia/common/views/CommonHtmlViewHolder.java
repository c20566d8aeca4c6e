/*
 * Wraps a single WebView page. The URL arrives through processArguments, and init turns on
 * JavaScript and DOM storage. loadData loads the URL once. The lifecycle hooks forward to the
 * WebView only after subscribeActivityLifeCycle has been called.
 */
package com.pelbelia.common.views;

import android.content.Context;
import android.view.ViewGroup;

import com.pelbelia.common.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * A web page as a tab: loaded the first time the tab is shown, paused with it.
 */
public class CommonHtmlViewHolder extends AbsCommonViewHolder {
    /**
     * Set in processArguments during the super constructor; it has no initializer, so it keeps
     * that value.
     */
    private String mUrl;
    private WebView mWebView;
    private boolean mLoaded;

    public CommonHtmlViewHolder(Context context, ViewGroup parentView, String url) {
        super(context, parentView, url);
    }

    @Override
    protected void processArguments(Object... args) {
        // The first argument must be the URL string, which this class's constructor always passes.
        mUrl = (String) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_common_html;
    }

    @Override
    public void init() {
        mWebView = findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps link navigation inside this WebView instead of handing it
                // elsewhere.
                return false;
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // Only the first call loads. Later showings keep the page exactly as it was left.
        if (!mLoaded) {
            mLoaded = true;
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
    }
}
