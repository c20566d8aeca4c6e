/*
 * A JUnit rule that starts a StubServer before each test and stops it afterwards. On the way in it
 * points CommonAppConfig's host at the server, resets ClickUtil's last tap time and grants the
 * phone-state and coarse-location permissions. Its static helpers serve the tests. page fetches a
 * URL over HTTP or HTTPS and fails unless the answer is 200; its overloads take a WebView, or
 * start a web screen from an intent. await runs the main looper until a condition holds.
 */
package com.yemaoty.sportlive;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.R;
import com.pelbelia.common.utils.ClickUtil;
import com.tencent.smtt.sdk.WebView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the stub server for a test with CommonAppConfig.HOST pointing at it; waits for async answers.
 */
public class ServerRule extends ExternalResource {

    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start();
        // Set right after the server starts, before the test builds any activity, so the host
        // carries this server's own URL.
        CommonAppConfig.setHost(server.url());
        // A new app process starts with no tap remembered; the test JVM keeps ClickUtil's across tests.
        Field last = ClickUtil.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        // Half of Long.MIN_VALUE puts the last tap far in the past, yet the current time minus it
        // still fits in a long.
        last.setLong(null, Long.MIN_VALUE / 2);
        // The user has let the main screen locate the device on an earlier start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    protected void after() {
        // Each test gets its own server; ExternalResource calls after even when the test fails, so
        // the server is always stopped.
        server.stop();
    }

    /** Signs in as a seeded user, with its token. */
    public void login(String uid) {
        // Looks up the seeded user by id twice: once for its token and once for the whole record
        // as JSON.
        CommonAppConfig.getInstance().setLoginInfo(uid, server.find("users", "id", uid).getString("token"),
                server.find("users", "id", uid).toJSONString());
    }

    /** The page at url as a browser gets it; fails unless the server answers 200. */
    public static String page(String url) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            // The stub server's certificate is accepted through the server's own SSL context, so
            // HTTPS pages load as well.
            if (http instanceof HttpsURLConnection) {
                ((HttpsURLConnection) http).setSSLSocketFactory(StubServer.SSL.getSocketFactory());
            }
            // The URL serves as the assertion message, so a failure names the page.
            assertEquals(url, 200, http.getResponseCode());
            try (InputStream in = http.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The page the WebView loaded. */
    public static String page(WebView web) {
        // The app's WebView wraps the platform one, whose shadow recorded the URL it was asked to
        // load.
        return page(shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
    }

    /** Starts the web screen as the host would; the page it loads. */
    public static String page(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The started screen must have a WebView with the common resource id webView; a class
            // that can't be found fails the test.
            return page(Robolectric.buildActivity(cls, intent).setup().get().<WebView>findViewById(R.id.webView));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        // Wall-clock deadline, because idle runs only what is already due and does not move the
        // looper clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // Short real sleeps let server threads deliver their answers between checks.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
