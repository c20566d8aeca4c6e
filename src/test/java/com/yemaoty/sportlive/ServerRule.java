package com.yemaoty.sportlive;

import android.os.Looper;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.utils.ClickUtil;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the stub server for a test with CommonAppConfig.HOST pointing at it; waits for async answers.
 */
public class ServerRule extends ExternalResource {

    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start();
        CommonAppConfig.setHost(server.url());
        // A new app process starts with no tap remembered; the test JVM keeps ClickUtil's across tests.
        Field last = ClickUtil.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Signs in as a seeded user, with its token. */
    public void login(String uid) {
        CommonAppConfig.getInstance().setLoginInfo(uid, server.find("users", "id", uid).getString("token"),
                server.find("users", "id", uid).toJSONString());
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) {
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
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
