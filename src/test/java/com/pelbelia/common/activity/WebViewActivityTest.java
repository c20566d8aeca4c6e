/*
 * Checks that WebViewActivity.forward opens the screen on the given address and registers a
 * JavaScript bridge under the name "android". It also checks that the bridge's calls start the
 * matching app screens and that only closePage finishes the page. It runs under Robolectric, so
 * started activities are recorded on the application instead of being shown.
 */
package com.pelbelia.common.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pelbelia.common.R;
import com.pelbelia.common.http.JSInterface;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts what forward started, as the host would. */
    private WebViewActivity startForwarded() throws ClassNotFoundException {
        // forward only records the start on the application. This reads that intent back and
        // builds the named class, which may be WebViewActivity itself or a subclass of it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        Class<? extends WebViewActivity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(WebViewActivity.class);
        WebViewActivity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Draining the main looper runs any work the activity posted during setup before the test
        // inspects the page.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ShadowWebView page(WebViewActivity activity) {
        WebView webView = activity.findViewById(R.id.webView);
        // The SDK WebView's getView() is a platform WebView. Its Robolectric shadow records the
        // last loaded address and the added JavaScript interfaces.
        return shadowOf((android.webkit.WebView) webView.getView());
    }

    /** The route opened its screen. */
    private void assertRouted(String path) {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Only the last path segment is compared with the class name, so "/main/MyTaskActivity"
        // matches any class ending in MyTaskActivity. Each call consumes the next started intent,
        // so the calls must follow the order in which the screens were started.
        assertTrue(next.getComponent().getClassName().endsWith(path.substring(path.lastIndexOf('/') + 1)));
    }

    @Test
    public void serverPageLoadsWithTheAppBridge() throws Exception {
        WebViewActivity.forward(app, "http://127.0.0.1/h5/detail");
        WebViewActivity activity = startForwarded();
        assertEquals("http://127.0.0.1/h5/detail", page(activity).getLastLoadedUrl());
        // The bridge is fetched from the shadow under the same name that pages use to reach it.
        JSInterface bridge = (JSInterface) page(activity).getJavascriptInterface("android");

        bridge.openTask();
        assertRouted("/main/MyTaskActivity");
        bridge.openInvite();
        assertRouted("/main/MyInviteActivity");
        bridge.toUserHome("7");
        assertRouted("/main/UserHomeActivity");
        // Routing to other screens leaves this page open. Only closePage finishes it.
        assertFalse(activity.isFinishing());
        bridge.closePage();
        assertTrue(activity.isFinishing());
    }
}
