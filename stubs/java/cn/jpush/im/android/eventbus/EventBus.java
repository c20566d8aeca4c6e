// Part of the stand-in for the IM SDK (not served; only what helpers/b/h.java uses): the SDK's event bus, here the app's EventBus.
package cn.jpush.im.android.eventbus;

public class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    public static EventBus getDefault() {
        return INSTANCE;
    }

    public void post(Object event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }
}
