/*
 * Sets sInstance before CommonAppConfig.init, so code that reads CommonAppContext.sInstance, such
 * as getVersion, finds the application.
 */
package com.pelbelia.common;

import android.app.Application;

/**
 * The application: keeps the app context for the classes that have none at hand.
 */
public class CommonAppContext extends Application {

    public static CommonAppContext sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        CommonAppConfig.init(this);
    }
}
