// Stand-in for the Umeng analytics SDK (the served one fails the JVM's bytecode verifier): an
// event is written to the log instead of being counted by the analytics service.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", "event " + eventId);
    }
}
