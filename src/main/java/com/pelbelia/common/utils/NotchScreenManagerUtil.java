/*
 * Lets an activity draw into the display notch area and records, asynchronously, whether the
 * screen has a notch and the notch's rectangle. The results live in static fields, so every holder
 * of the singleton sees the same values. They are valid only after the notch library has invoked
 * the callback started by setNotchInfo: before that, ismHasNotch returns false and getmRect
 * returns null.
 */
package com.pelbelia.common.utils;

import android.app.Activity;
import android.graphics.Rect;

import com.smarx.notchlib.INotchScreen;
import com.smarx.notchlib.NotchScreenManager;

/**
 * Describe:适配刘海屏
 */

public class NotchScreenManagerUtil {
    private static boolean mHasNotch;
    private static volatile NotchScreenManagerUtil instance;
    private static boolean hasInstance;
    private static Rect mRect;//刘海屏尺寸

    private NotchScreenManagerUtil() {

    }

    public static NotchScreenManagerUtil getInstance() {
        if (instance == null) {
            synchronized (NotchScreenManagerUtil.class) {
                instance = new NotchScreenManagerUtil();
                // Becomes true on the first getInstance call and is never reset.
                hasInstance = true;
            }
        }
        return instance;
    }

    public synchronized static boolean hasInstance() {
        return hasInstance;
    }

    public void setNotchInfo(Activity activity) {
        NotchScreenManager mNotchScreenManager = NotchScreenManager.getInstance();
        mNotchScreenManager.setDisplayInNotch(activity);
        mNotchScreenManager.getNotchInfo(activity, new INotchScreen.NotchScreenCallback() {
            @Override
            public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {
                L.e("Is this screen notch? " + notchScreenInfo.hasNotch);
                mHasNotch = notchScreenInfo.hasNotch;
                if (mHasNotch) {
                    // When several notch rectangles are reported, each one overwrites mRect, so
                    // only the last in the list is kept.
                    for (Rect rect : notchScreenInfo.notchRects) {
                        L.e("notch screen Rect =  " + rect.toShortString());
                        L.e("rect.bottom:" + rect.bottom);
                        mRect = rect;
                    }
                }
            }
        });
    }


    public boolean ismHasNotch() {
        return mHasNotch;
    }

    public Rect getmRect() {
        return mRect;
    }
}
