/*
 * Starts activities by route path. It takes the group from the path, loads that group's generated
 * table by reflection into a fresh map, and looks up the exact path there to get the destination
 * class. A missing table or path is logged, shown as a toast, and returned as false. The forwardX
 * helpers are fixed paths, most of them started from the application context.
 */
package com.pelbelia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelbelia.common.CommonAppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens screens by their route, through the generated route tables: the group is the path's first
 * segment, and ARouter$$Group$$&lt;group&gt; gives the destination.
 */
public class RouteUtil {

    public static final String PATH_MAIN = "/main/anewthing/MainActivtiy2";
    public static final String PATH_LOGIN = "/main/LoginActivity";
    public static final String PATH_LOGIN_INVALID = "/main/LoginInvalidActivity";
    public static final String EXTRA_UID = "uid";

    /**
     * Starts the route's activity with the extras given; a route whose table or key is missing is
     * reported and nothing starts.
     */
    public static boolean forward(Context context, String path, Bundle extras) {
        return forward(context, path, extras, 0);
    }

    /** The same, with these intent flags added. */
    public static boolean forward(Context context, String path, Bundle extras, int flags) {
        // The group is the text between the first and second slash, so "/main/LoginActivity" gives
        // "main". The path must contain a second slash, otherwise substring throws.
        String group = path.substring(1, path.indexOf('/', 1));
        // A fresh map is built on every call, so nothing is cached and each call loads the table
        // again.
        Map<String, RouteMeta> atlas = new HashMap<>();
        try {
            // LinkageError is caught too, so a table class that fails to load leaves the map empty
            // and falls through to the missing-route path.
            Class<?> table = Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$" + group);
            ((IRouteGroup) table.getDeclaredConstructor().newInstance()).loadInto(atlas);
        } catch (ReflectiveOperationException | LinkageError e) {
            L.e("RouteUtil", "route group missing: " + group);
        }
        // The lookup uses the full path, so it must match the registered path exactly.
        RouteMeta meta = atlas.get(path);
        if (meta == null) {
            L.e("RouteUtil", "route missing: " + path);
            ToastUtil.show("页面不存在：" + path);
            return false;
        }
        // The given flags are added first; NEW_TASK is added on top when the context is not an
        // Activity, because starting an activity from such a context requires it.
        Intent intent = new Intent(context, meta.getDestination()).addFlags(flags);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Uses the application context, so NEW_TASK is always added for these calls.
     */
    public static boolean forward(String path) {
        return forward(CommonAppContext.sInstance, path, null);
    }

    public static void forwardLogin() {
        forward(PATH_LOGIN);
    }

    public static void forwardUserHome(Context context, String uid) {
        // The uid travels under EXTRA_UID for the destination to read.
        Bundle extras = new Bundle();
        extras.putString(EXTRA_UID, uid);
        forward(context, "/main/UserHomeActivity", extras);
    }

    public static void forwardMyCoin(Context context) {
        forward(context, "/main/MyCoinActivity", null);
    }

    public static void forwardMyTask() {
        forward("/main/MyTaskActivity");
    }

    public static void forwardMyAuth() {
        forward("/main/MyAuthActivtiy");
    }

    public static void forwardInvite() {
        forward("/main/MyInviteActivity");
    }

    public static void forwardTaskCenter2() {
        forward("/main/TaskCenterActivity2");
    }

    public static void forwardShoppingMail() {
        forward("/main/ShoppingMailActivity");
    }
}
