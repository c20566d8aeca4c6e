/*
 * Keeps one TCP chat connection for a live room, writing and reading JSON one message per line.
 * All writes, including the join line and the close, run in order on one writer thread. A separate
 * reader thread parses each incoming line and posts it to the main thread, where dispatch maps its
 * _method_ to a listener call. mClosed, set by disConnect, stops further sends and drops every
 * delivery still queued; a failed connect comes back as onConnect(false).
 */
package com.pelbelia.live.socket;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.live.R;
import com.pelbelia.live.bean.LiveBuyGuardMsgBean;
import com.pelbelia.live.bean.LiveChatBean;
import com.pelbelia.live.bean.LiveDanMuBean;
import com.pelbelia.live.bean.LiveEnterRoomBean;
import com.pelbelia.live.bean.LiveReceiveGiftBean;
import com.pelbelia.live.bean.LiveUserGiftBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The room's chat connection: one JSON message a line, over TCP to the room's chat server
 * (tcp://host:port). The first line joins the room; what the server sends reaches the listener on
 * the main thread until disConnect.
 */
public class SocketClient {
    private static final String TAG = "SocketClient";
    /**
     * Every listener call is posted through this handler, so listeners run on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String mUrl;
    private final SocketMessageListener mListener;
    /**
     * One thread keeps writes in call order and queued behind open, so nothing is written before
     * the socket exists.
     */
    private final ExecutorService mWriter = Executors.newSingleThreadExecutor();
    /**
     * Set on the writer thread and read on the reader thread, hence volatile.
     */
    private volatile Socket mSocket;
    /**
     * Once true, sends are ignored and queued deliveries are dropped; it never goes back to false.
     */
    private volatile boolean mClosed;

    public SocketClient(String url, SocketMessageListener listener) {
        mUrl = url;
        mListener = listener;
    }

    public void connect(String liveUid, String stream, String uid, String token) {
        // An empty game id is sent as roomnum for an anchor's room.
        connect(liveUid, stream, "", uid, token);
    }

    public void connect(String liveUid, String stream, String gameId, String uid, String token) {
        JSONObject conn = SocketChatUtil.message("conn");
        conn.put("liveuid", liveUid);
        conn.put("stream", stream);
        conn.put("roomnum", gameId);
        conn.put("uid", uid);
        conn.put("token", token);
        // The join message is built now, but the socket is opened on the writer thread, off the
        // main thread.
        mWriter.execute(() -> open(conn));
    }

    private void open(JSONObject conn) {
        try {
            URI uri = URI.create(mUrl);
            mSocket = new Socket(uri.getHost(), uri.getPort());
            write(conn);
            // The reader starts only after the join line is written.
            new Thread(this::read, TAG).start();
        } catch (IOException | RuntimeException e) {
            L.e(TAG, "connect failed: " + e);
            // A conn message without ok reads as ok 0, so the listener gets onConnect(false).
            deliver(SocketChatUtil.message("conn"));
        }
    }

    private void read() {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(mSocket.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                // Each line must be a single JSON object; a parse error ends the loop just as a
                // closed stream does.
                deliver(JSON.parseObject(line));
            }
        } catch (IOException | RuntimeException e) {
            L.e(TAG, "read: " + e);
        }
        // Reached when the server closes the stream or reading fails; onDisConnect is skipped if
        // disConnect was called first.
        MAIN.post(() -> {
            if (!mClosed) {
                mListener.onDisConnect();
            }
        });
    }

    /** Sends a message; echo also hands it to this client's own listener (the room relays it to the others only). */
    void send(final JSONObject msg, boolean echo) {
        // After disConnect the writer is shut down, so the send stops here before it reaches the
        // writer.
        if (mClosed) {
            return;
        }
        mWriter.execute(() -> {
            try {
                // A failed write is only logged; the message is not retried.
                write(msg);
            } catch (IOException | RuntimeException e) {
                L.e(TAG, "send: " + e);
            }
        });
        // The echo is delivered at once, without waiting for the write to succeed.
        if (echo) {
            deliver(msg);
        }
    }

    private void write(JSONObject msg) throws IOException {
        OutputStream out = mSocket.getOutputStream();
        // Each message is one UTF-8 line ending in a newline, which is how the reader splits
        // messages.
        out.write((msg.toJSONString() + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    public void disConnect() {
        // Set first, so deliveries already posted are dropped even before the socket closes.
        mClosed = true;
        // The close is queued behind pending writes, so those still go out first; shutdown lets
        // queued tasks finish but accepts no new ones.
        mWriter.execute(() -> {
            try {
                if (mSocket != null) {
                    // Closing the socket also ends the reader's blocked readLine, which then
                    // reaches the disconnect post.
                    mSocket.close();
                }
            } catch (IOException ignored) {
            }
        });
        mWriter.shutdown();
    }

    private void deliver(final JSONObject msg) {
        MAIN.post(() -> {
            // Checked on the main thread when the message runs, not when it was queued.
            if (!mClosed) {
                dispatch(msg);
            }
        });
    }

    private void dispatch(JSONObject msg) {
        switch (msg.getString("_method_")) {
            case "conn":
                // ok 1 means the room was joined; any other value, including the local failure
                // message, counts as false.
                mListener.onConnect(msg.getIntValue("ok") == 1);
                break;
            case "SendMsg":
                LiveChatBean chat = msg.toJavaObject(LiveChatBean.class);
                mListener.onChat(chat);
                // Type 0 lines, which are chat and not system lines, are also shown as danmu.
                if (chat.getType() == 0) {
                    mListener.onSendDanMu(msg.toJavaObject(LiveDanMuBean.class));
                }
                break;
            case "enter":
                LiveUserGiftBean u = msg.toJavaObject(LiveUserGiftBean.class);
                LiveChatBean line = new LiveChatBean();
                // The entering user becomes a type 3 chat line made of their nickname and the
                // enter-room text.
                line.setType(3);
                line.setContent(u.getUserNiceName() + WordUtil.getString(R.string.live_enter_room));
                mListener.onEnterRoom(new LiveEnterRoomBean(u, line));
                break;
            case "leave":
                mListener.onLeaveRoom(msg.toJavaObject(UserBean.class));
                break;
            case "SendGift":
                mListener.onSendGift(msg.toJavaObject(LiveReceiveGiftBean.class));
                // A gift also updates the anchor's vote total, reported with type 0.
                mListener.onUpdateVotes(msg.getString("liveuid"), msg.getString("votestotal"), 0);
                break;
            case "BuyGuard":
                mListener.onBuyGuard(msg.toJavaObject(LiveBuyGuardMsgBean.class));
                break;
            case "updateVotes":
                mListener.onUpdateVotes(msg.getString("uid"), msg.getString("votes"), msg.getIntValue("type"));
                break;
            case "requestFans":
                // The list field holds JSON text of its own, which is parsed into users.
                mListener.addFakeFans(JSON.parseArray(msg.getString("list"), LiveUserGiftBean.class));
                break;
            case "StartEndLive":
                mListener.onLiveEnd();
                break;
            // Methods not listed are ignored.
            default:
                break;
        }
    }
}
