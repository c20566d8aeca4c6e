/*
 * Runs HttpClient calls against the test server provided by ServerRule and records what reaches
 * each HttpCallback. That includes onSuccess with its code, message and info, onError and the
 * closing onFinish. The tests cover the loading dialog's lifetime and the callback order, an error
 * status, cancellation by tag leaving other tags untouched, and an expired login. In that last
 * case the stored login is cleared, an event is posted and the invalid-login screen is started.
 */
package com.pelbelia.common.http;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.event.LoginInvalidEvent;
import com.yemaoty.sportlive.ServerRule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Req;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private int loginInvalidEvents;

    /** Writes down what reaches it. */
    private static class Recorder extends HttpCallback {
        final List<String> events = new ArrayList<>();
        Dialog dialog;

        @Override
        public void onSuccess(int code, String msg, String[] info) {
            events.add(code + " " + msg + " " + Arrays.toString(info));
        }

        @Override
        public void onError() {
            events.add("error");
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }

        @Override
        public boolean showLoadingDialog() {
            return dialog != null;
        }

        @Override
        public Dialog createLoadingDialog() {
            return dialog;
        }
    }

    /**
     * Every call sends n=2, so handlers can echo back a known parameter.
     */
    private static Recorder call(String service, String tag) {
        Recorder recorder = new Recorder();
        HttpClient.getInstance().get(service, tag).params("n", 2).execute(recorder);
        return recorder;
    }

    @Test
    public void answerReachesOnSuccessOnTheMainThread() {
        // After login, requests carry uid and token. The expected answer shows that user 3's token
        // is sent as token3.
        rule.login("3");
        rule.server.register("Test.echo", req -> Req.ok("第" + req.get("n") + "页",
                JSON.parse("{\"uid\":\"" + req.get("uid") + "\"}"), JSON.parse("{\"token\":\"" + req.get("token") + "\"}")));
        Recorder recorder = new Recorder();
        recorder.dialog = new Dialog(RuntimeEnvironment.getApplication());
        HttpClient.getInstance().get("Test.echo", "echo").params("n", 2).execute(recorder);
        // execute shows the dialog right away, before any answer arrives.
        assertTrue(recorder.dialog.isShowing());
        // Answers arrive asynchronously, so await blocks until onFinish has been recorded.
        ServerRule.await(() -> recorder.events.contains("finish"));
        // info holds each returned object as its own JSON string, and onSuccess comes before
        // onFinish. The dialog is dismissed once the call ends.
        assertEquals(Arrays.asList("0 第2页 [{\"uid\":\"3\"}, {\"token\":\"token3\"}]", "finish"), recorder.events);
        assertFalse(recorder.dialog.isShowing());
    }

    @Test
    public void errorStatusGoesToOnError() {
        // No handler is registered for No.such, and the resulting error status reaches onError,
        // followed by onFinish.
        Recorder recorder = call("No.such", "none");
        ServerRule.await(() -> recorder.events.contains("finish"));
        assertEquals(Arrays.asList("error", "finish"), recorder.events);
    }

    @Test
    public void cancelledCallDeliversNothing() throws InterruptedException {
        Recorder cancelled = call("Home.getConfig", "getConfig");
        Recorder other = call("Home.getConfig", "other");
        // Only the call tagged getConfig is cancelled. The same service called under another tag
        // still completes with success and finish.
        CommonHttpUtil.cancel("getConfig");
        ServerRule.await(() -> other.events.contains("finish"));
        // The sleep and the looper drain leave time for a late answer to the cancelled call to
        // surface before the check.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, other.events.size());
        assertTrue(cancelled.events.isEmpty());
    }

    @Subscribe
    public void onLoginInvalid(LoginInvalidEvent e) {
        loginInvalidEvents++;
    }

    @Test
    public void expiredLoginIsClearedAndAnnounced() {
        rule.login("3");
        // Stores a token other than the one the rule logged in with, so the server treats the call
        // as an expired login.
        CommonAppConfig.getInstance().setLoginInfo("3", "stale", "{\"id\":\"3\"}");
        // The default EventBus is shared across tests, so unregistering in finally keeps this
        // object from receiving later events even when an assertion fails.
        EventBus.getDefault().register(this);
        try {
            Recorder recorder = call("User.setAttent", "setAttention");
            ServerRule.await(() -> recorder.events.contains("finish"));
            assertEquals(Arrays.asList("error", "finish"), recorder.events);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The expired login ends with the stored login cleared, the user bean null, exactly one
        // LoginInvalidEvent posted and LoginInvalidActivity started.
        assertFalse(CommonAppConfig.getInstance().isLogin());
        assertEquals(null, CommonAppConfig.getInstance().getUserBean());
        assertEquals(1, loginInvalidEvents);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(started.getComponent().getClassName().endsWith(".LoginInvalidActivity"));
    }
}
