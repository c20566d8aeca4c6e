/*
 * Shows an animation web page in an X5 WebView placed in the live room play slot, in place of a
 * stream player. The constructor binds the view, loads the given URL at once and starts a resize.
 * Its player operations do nothing, and its container getters return null. Sizing is done by a
 * global layout listener that reads isFullScreen and then removes itself. reMeasurePlayer updates
 * that flag and registers a fresh listener.
 */
package com.pelbelia.live.views;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.dd365.lib.x5webview.X5WebViewTool;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.ScreenDimenUtil;
import com.pelbelia.common.utils.ViewsUtils;
import com.pelbelia.live.R;

public class LiveAnimationViewHolder extends LiveRoomPlayViewHolder {

    WebView webView;

    /**
     * Kept so that initWebView, called from the constructor, can load it.
     */
    private String url;

    public LiveAnimationViewHolder(Context context, ViewGroup parentView, String url) {
        super(context, parentView, url);
        this.url = url;
        // This line must come before initWebView and resizeWebView, which both use webView and
        // would fail on a null field.
        webView = (WebView) findViewById(R.id.webView);
        initWebView();
        resizeWebView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_liveanimation;
    }

    /**
     * Left empty because the constructor already binds the view and sets it up.
     */
    @Override
    public void init() {

    }

    @Override
    public void reMeasurePlayer(boolean isFullScreen) {
        // The flag is stored before resizeWebView because the layout listener reads it on the next
        // layout pass, not now.
        this.isFullScreen = isFullScreen;
        resizeWebView();
    }

    @Override
    public void setCover(String coverUrl) {

    }

    @Override
    public void release() {

    }

    @Override
    public void play(String url) {

    }

    @Override
    public void stopPlay() {

    }

    @Override
    public void stopPlay2() {

    }

    @Override
    public void changeToBig() {

    }

    @Override
    public void changeToLeft() {

    }

    @Override
    public void resumePlay() {

    }

    @Override
    public void pausePlay() {

    }

    @Override
    public void hideCover() {

    }


    /**
     * None of the three container getters gives callers a sub-container; each returns null.
     */
    @Override
    public ViewGroup getPkContainer() {
        return null;
    }

    @Override
    public ViewGroup getSmallContainer() {
        return null;
    }

    @Override
    public ViewGroup getRightContainer() {
        return null;
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 支持JS
        // Scripts, file access, DOM storage, geolocation and an unbounded app cache are turned on
        // so that the page can run its animation as a full web app.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);//可以读取文件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);//自适应屏幕
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);//启用缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);//插件
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setUserAgent(X5WebViewTool.X5_USER_AGENT);
        // Asks the parent views not to intercept touches, so gestures reach the page.
        webView.requestDisallowInterceptTouchEvent(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Page console output goes to the error log, and the default handling still runs
                // afterwards.
                L.e("---------onConsoleMessage:" + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                // Returning false lets the WebView load each navigated URL itself, inside this
                // view.
                return false;
            }
        });
        // Loading starts during construction, before any play call.
        webView.loadUrl(url);
        L.e("---loadUrl.url:" + url);
    }

    private void resizeWebView() {
        //为了得到webview加载后的大小，要在onGlobalLayout中得到
        webView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // In full screen, the screen width value is used as the view height.
                int height = ScreenDimenUtil.getInstance().getScreenWdith();
                // The cast requires the parent to be a RelativeLayout, or a ClassCastException is
                // thrown here.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
                int dip2px46 = ViewsUtils.dip2px(mContext, 46);
                if (isFullScreen) {
                    params.height = height;
                    // For example, with a height of 1080 and 46dp equal to 138px, the width is
                    // (1080 − 138) × 750 / 380 = 1859.2, which the cast truncates to 1859.
                    params.width = (int) ((params.height - dip2px46) * 750 / 380f);
                } else {
                    // Outside full screen, the view simply fills its parent in both directions.
                    params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                }
                webView.setLayoutParams(params);

                ViewTreeObserver observer = webView.getViewTreeObserver();
                // Removing the listener makes it run once per resizeWebView call. Left in place, the
                // setLayoutParams above would trigger another layout pass and run it again.
                observer.removeOnGlobalLayoutListener(this);
            }

        });

    }
}
