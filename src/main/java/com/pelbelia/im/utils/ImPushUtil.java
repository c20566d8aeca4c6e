/*
 * Single holder for the push call; resumePush resumes the push service on the application context.
 */
package com.pelbelia.im.utils;

import com.pelbelia.common.CommonAppContext;

import cn.jpush.android.api.JPushInterface;

/**
 * The push service: lets its notifications in again.
 */
public class ImPushUtil {
    private static ImPushUtil sInstance;

    public static ImPushUtil getInstance() {
        // Created lazily on the first call and reused after that.
        if (sInstance == null) {
            sInstance = new ImPushUtil();
        }
        return sInstance;
    }

    public void resumePush() {
        JPushInterface.resumePush(CommonAppContext.sInstance);
    }
}
