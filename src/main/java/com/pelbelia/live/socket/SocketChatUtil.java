/*
 * Builds the room's outgoing JSON messages and hands them to a SocketClient. Every message starts
 * from message(), which sets the _method_ key the receiver dispatches on. Chat and system lines
 * share line(), which adds the sender's uid, nickname and level. send drops the message when the
 * client is null, and the echo flag decides whether the client also delivers it locally.
 */
package com.pelbelia.live.socket;

import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.bean.UserBean;

/**
 * Builds and sends the room's socket messages. Chat, system lines and votes go to the room and to
 * this client's own chat; gifts, guards and the audience request are answered by the server.
 * Nothing is sent before the room's socket exists.
 */
public class SocketChatUtil {

    /**
     * Package-visible so SocketClient builds its join and failure messages the same way.
     */
    static JSONObject message(String method) {
        JSONObject msg = new JSONObject();
        msg.put("_method_", method);
        return msg;
    }

    private static void send(SocketClient client, JSONObject msg, boolean echo) {
        // A null client means the message is dropped without any error.
        if (client != null) {
            client.send(msg, echo);
        }
    }

    public static void sendChatMessage(SocketClient client, String content, boolean isAnchor, int socketUserType, int guardType) {
        JSONObject msg = line(0, content);
        // Chat lines are type 0; isanchor is sent as 1 or 0.
        msg.put("isanchor", isAnchor ? 1 : 0);
        msg.put("usertype", socketUserType);
        msg.put("guard_type", guardType);
        send(client, msg, true);
    }

    public static void sendSystemMessage(SocketClient client, String content) {
        // System lines are type 1 and are echoed like chat.
        send(client, line(1, content), true);
    }

    private static JSONObject line(int type, String content) {
        JSONObject msg = message("SendMsg");
        UserBean u = CommonAppConfig.getInstance().getUserBean();
        msg.put("type", type);
        msg.put("content", content);
        msg.put("uid", CommonAppConfig.getInstance().getUid());
        // Without a user bean the nickname is empty and the level is 0, but the uid still comes
        // from the config.
        msg.put("user_nicename", u != null ? u.getUserNiceName() : "");
        msg.put("level", u != null ? u.getLevel() : 0);
        return msg;
    }

    /** Asks the server to announce the gift this user just paid for. */
    public static void sendGiftMessage(SocketClient client, int type, String giftCount, String liveUid) {
        JSONObject msg = message("SendGift");
        msg.put("type", type);
        msg.put("giftcount", giftCount);
        msg.put("liveuid", liveUid);
        send(client, msg, false);
    }

    /** Asks the server to announce the guard this user just bought. */
    public static void sendBuyGuardMessage(SocketClient client, String liveUid, int suid, int type) {
        JSONObject msg = message("BuyGuard");
        msg.put("liveuid", liveUid);
        msg.put("suid", suid);
        msg.put("type", type);
        send(client, msg, false);
    }

    public static void sendUpdateVotesMessage(SocketClient client, int votes, int type) {
        JSONObject msg = message("updateVotes");
        // The sender's uid goes with the votes.
        msg.put("uid", CommonAppConfig.getInstance().getUid());
        msg.put("votes", votes);
        msg.put("type", type);
        // Echoed so this client's own vote display updates as well.
        send(client, msg, true);
    }

    /** Asks for the room's audience; the answer arrives as addFakeFans. */
    public static void getFakeFans(SocketClient client) {
        send(client, message("requestFans"), false);
    }
}
