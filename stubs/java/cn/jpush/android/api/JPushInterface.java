// Stand-in for the push SDK (not served): there is no push service here, resuming it does nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void resumePush(Context context) {
    }
}
