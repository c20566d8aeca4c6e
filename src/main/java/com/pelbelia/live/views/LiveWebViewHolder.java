/*
 * Keeps one WebView that starts hidden. show() loads the address on its first call only and then
 * makes the view visible. hide() and the close button only hide it, so the page and its state
 * survive between showings. release() destroys the WebView and removes the holder, after which
 * show() must not be called.
 */
package com.pelbelia.live.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelbelia.common.views.AbsViewHolder;
import com.pelbelia.live.R;
import com.tencent.smtt.sdk.WebView;

/**
 * A web page over the room (the lucky-gift tip), loaded when first shown, closed by its button.
 */
public class LiveWebViewHolder extends AbsViewHolder {
    private String mUrl;
    private WebView mWebView;
    private boolean mLoaded;

    public LiveWebViewHolder(Context context, ViewGroup parentView, String url) {
        super(context, parentView, url);
    }

    @Override
    protected void processArguments(Object... args) {
        mUrl = (String) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_web;
    }

    @Override
    public void init() {
        mWebView = findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        findViewById(R.id.btn_close).setOnClickListener(v -> hide());
        // Starts hidden, so nothing loads until show() is called.
        mContentView.setVisibility(View.GONE);
    }

    public void show() {
        // mLoaded makes the load happen once; a second show() just reveals the page that is
        // already there.
        if (!mLoaded) {
            mLoaded = true;
            mWebView.loadUrl(mUrl);
        }
        mContentView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mContentView.setVisibility(View.GONE);
    }

    public boolean isShowed() {
        // Visibility is the only showing state, so this matches the last show() or hide().
        return mContentView.getVisibility() == View.VISIBLE;
    }

    public void release() {
        mWebView.destroy();
        removeFromParent();
    }
}
