/*
 * Wraps the Lelink casting SDK singleton behind static calls. bindSDK binds with the app
 * credentials; when the bind callback reports success, it registers the caller's browse, connect
 * and player listeners and starts device discovery. The isBindSDKSuccess flag written by that
 * callback gates startBrowse, so a browse requested before a successful bind does nothing.
 * connect, startPlayMedia and disConnect act on a chosen LelinkServiceInfo, and release stops
 * playback, unbinds and clears the flag.
 */
package com.pelbelia.common.utils;

import android.content.Context;

import com.hpplay.sdk.source.api.IBindSdkListener;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

/**
 * Describe: 乐播 SDK
 */

public class LelinkSourceSDKUtils {
    private static final String APP_ID = "YOUR_LELINK_APP_ID";
    private static final String APP_SECRET = "YOUR_LELINK_APP_SECRET";
    /**
     * Written only by the bind callback and by release, and read by startBrowse, so it reflects
     * the outcome of the latest bind attempt.
     */
    public static boolean isBindSDKSuccess;
    public static final boolean DEBUG_MODE = false;

    /**
     * 绑定SDK
     */
    public static void bindSDK(Context context,
                               IBrowseListener browseListener,
                               IConnectListener connectListener,
                               ILelinkPlayerListener playerListener) {
        L.e("--------------bindSDK");
        LelinkSourceSDK.getInstance().bindSdk(context, APP_ID, APP_SECRET, new IBindSdkListener() {
            @Override
            public void onBindCallback(boolean b) {
                L.e("--------------bindSDK.isBindSDKSuccess:"+b);
                // The flag is stored before startBrowse runs, because startBrowse checks it and
                // would skip discovery if it were still false.
                isBindSDKSuccess = b;
                if (isBindSDKSuccess) {
                    // Listeners are registered before discovery starts so that the first browse
                    // results already reach browseListener.
                    initSDKStatusListener(browseListener, connectListener, playerListener);
                    startBrowse();
                }
                // Runs after both a failed and a successful bind, so debug mode is applied either
                // way.
                LelinkSourceSDK.getInstance().setDebugMode(DEBUG_MODE);
            }
        });
    }

    private static void initSDKStatusListener(IBrowseListener browseListener,
                                              IConnectListener connectListener,
                                              ILelinkPlayerListener playerListener) {
        LelinkSourceSDK.getInstance().setBrowseResultListener(browseListener);
        LelinkSourceSDK.getInstance().setConnectListener(connectListener);
        LelinkSourceSDK.getInstance().setPlayListener(playerListener);
    }

    /**
     * 开始搜索
     */
    public static void startBrowse() {
        // Without a successful bind this call does nothing, so it is safe to call from UI code at
        // any time.
        if (isBindSDKSuccess) {
            LelinkSourceSDK.getInstance().startBrowse();
        }
    }

    /**
     * 停止搜索
     */
    public static void stopBrowse() {
        LelinkSourceSDK.getInstance().stopBrowse();
    }

    /**
     * 连接接收端
     * @param lelinkService
     */
    public static void connect(LelinkServiceInfo lelinkService) {
        LelinkSourceSDK.getInstance().connect(lelinkService);
    }

    /**
     * 断开
     * @param lelinkService
     * @return 是否成功
     */
    public static boolean disConnect(LelinkServiceInfo lelinkService) {
        return LelinkSourceSDK.getInstance().disConnect(lelinkService);
    }

    /**
     * 播放投放地址
     * @param url
     * @param lelinkServiceInfo
     */
    public static void startPlayMedia(String url, LelinkServiceInfo lelinkServiceInfo) {
        // The SDK is resumed before the new media is built and sent.
        LelinkSourceSDK.getInstance().resume();
        LelinkPlayerInfo lelinkPlayerInfo = new LelinkPlayerInfo();
        lelinkPlayerInfo.setUrl(url);
        // This type value is passed to the SDK unchanged on every call.
        lelinkPlayerInfo.setType(102);
        lelinkPlayerInfo.setLelinkServiceInfo(lelinkServiceInfo);
        LelinkSourceSDK.getInstance().startPlayMedia(lelinkPlayerInfo);
    }

    /**
     *  释放
     */
    public static void release() {
        LelinkSourceSDK.getInstance().stopPlay();
        LelinkSourceSDK.getInstance().unBindSdk();
        // Cleared after unbinding so startBrowse stays a no-op until the next successful bind.
        isBindSDKSuccess = false;
    }
}
