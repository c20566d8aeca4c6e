/*
 * Shows one web page in the com.tencent.smtt WebView. init() enables JavaScript and DOM storage
 * and then loads the address passed to the constructor; onDestroy() destroys the view.
 */
package com.pelbelia.live.views;

import android.content.Context;
import android.view.ViewGroup;

import com.pelbelia.live.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * A match-data tab of the match room: the web page at the given address.
 */
public class LiveGameMatchDataViewHolder extends AbsLivePageViewHolder {
    private String mUrl;
    private WebView mWebView;

    public LiveGameMatchDataViewHolder(Context context, ViewGroup parentView, String url) {
        super(context, parentView, url);
    }

    @Override
    protected void processArguments(Object... args) {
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
                // Returning false lets this WebView load every link itself, so navigation stays
                // inside the tab.
                return false;
            }
        });
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onDestroy() {
        // Any later call on mWebView goes to a destroyed view.
        mWebView.destroy();
    }
}
