// Stand-in for the notch library (a device utility, not rebuilt): this device has no notch, and
// the answer arrives after the window is laid out, as the library's does.
package com.smarx.notchlib;

import android.app.Activity;

import java.util.ArrayList;

public class NotchScreenManager {
    private static final NotchScreenManager INSTANCE = new NotchScreenManager();

    public static NotchScreenManager getInstance() {
        return INSTANCE;
    }

    public void setDisplayInNotch(Activity activity) {
    }

    public void getNotchInfo(Activity activity, final INotchScreen.NotchScreenCallback callback) {
        activity.getWindow().getDecorView().post(() -> {
            INotchScreen.NotchScreenInfo info = new INotchScreen.NotchScreenInfo();
            info.notchRects = new ArrayList<>();
            info.hasNotch = false;
            callback.onResult(info);
        });
    }
}
