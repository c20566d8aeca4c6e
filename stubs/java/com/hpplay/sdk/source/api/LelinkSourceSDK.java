// Stand-in for the casting SDK (LAN discovery and push to a TV; not served, not rebuilt). The
// receivers on the network are the names in the system property "lelink.receivers" (comma-
// separated; none by default). A search reports them, or -1 when there are none. Playing connects
// to the chosen receiver (a Lelink connection, type 1), then reports loading and start; stopPlay
// reports stop and disConnect a disconnection. Every answer arrives on the main thread.
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class LelinkSourceSDK {
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean bound;
    private boolean playing;
    private LelinkServiceInfo connected;
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private ILelinkPlayerListener playListener;

    private final Runnable browse = new Runnable() {
        @Override
        public void run() {
            List<LelinkServiceInfo> found = new ArrayList<>();
            for (String name : System.getProperty("lelink.receivers", "").split(",")) {
                if (!name.trim().isEmpty()) {
                    found.add(new LelinkServiceInfo(name.trim()));
                }
            }
            if (browseListener != null) {
                browseListener.onBrowse(found.isEmpty() ? -1 : 1, found);
            }
        }
    };

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    public void bindSdk(Context context, String appId, String appSecret, final IBindSdkListener listener) {
        bound = true;
        handler.post(() -> listener.onBindCallback(true));
    }

    public void setDebugMode(boolean debug) {
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    public void setPlayListener(ILelinkPlayerListener listener) {
        playListener = listener;
    }

    public void startBrowse() {
        if (bound) {
            handler.post(browse);
        }
    }

    public void stopBrowse() {
        handler.removeCallbacks(browse);
    }

    public void connect(final LelinkServiceInfo info) {
        if (!bound) {
            return;
        }
        connected = info;
        final IConnectListener listener = connectListener;
        handler.post(() -> {
            if (listener != null) {
                listener.onConnect(info, 1);
            }
        });
    }

    public boolean disConnect(final LelinkServiceInfo info) {
        if (connected == null || connected != info) {
            return false;
        }
        connected = null;
        playing = false;
        final IConnectListener listener = connectListener;
        handler.post(() -> {
            if (listener != null) {
                listener.onDisconnect(info, 212000, 0);
            }
        });
        return true;
    }

    public void resume() {
    }

    public void startPlayMedia(LelinkPlayerInfo playerInfo) {
        if (!bound) {
            return;
        }
        if (connected != playerInfo.serviceInfo) {
            connect(playerInfo.serviceInfo);
        }
        playing = true;
        final ILelinkPlayerListener listener = playListener;
        handler.post(() -> {
            if (listener != null) {
                listener.onLoading();
                listener.onStart();
            }
        });
    }

    public void stopPlay() {
        if (!playing) {
            return;
        }
        playing = false;
        final ILelinkPlayerListener listener = playListener;
        handler.post(() -> {
            if (listener != null) {
                listener.onStop();
            }
        });
    }

    public void unBindSdk() {
        handler.removeCallbacks(browse);
        bound = false;
        connected = null;
        browseListener = null;
        connectListener = null;
        playListener = null;
    }
}
