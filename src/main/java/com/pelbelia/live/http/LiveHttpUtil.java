/*
 * Wraps the live rooms' server endpoints as static calls. Each one builds a GET through the shared
 * HttpClient with an endpoint name and a tag, adds its parameters, and hands the reply to the
 * callback. The tag is usually the method's own name, so cancel with that name drops a pending
 * request; sendDanmuNotification is the exception and is tagged sendDanmu.
 */
package com.pelbelia.live.http;

import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;

/**
 * The server calls of the live rooms; each is tagged for cancel(tag).
 */
public class LiveHttpUtil {

    public static void cancel(String tag) {
        // Passes the tag straight to the shared client's cancel.
        HttpClient.getInstance().cancel(tag);
    }

    /** Whether the anchor's room can be watched: {type, type_val, type_msg, live_sdk, pull}. */
    public static void checkLive(String liveUid, String stream, HttpCallback callback) {
        HttpClient.getInstance().get("Live.checkLive", "checkLive").params("liveuid", liveUid).params("stream", stream).execute(callback);
    }

    /**
     * Enters an anchor's room: {chatserver, guard_nums, guard}. Every call carries the signed-in uid
     * and token already; a guest's generated uid and token only join the chat.
     */
    public static void enterRoom(String liveUid, String stream, String uid, String token, HttpCallback callback) {
        HttpClient.getInstance().get("Live.enterRoom", "enterRoom").params("liveuid", liveUid).params("stream", stream).execute(callback);
    }

    /** Enters a match room: the match with its stream lines (pull addresses encrypted), as enterRoom. */
    public static void enterLive(String gameId, String liveclassid, String uid, String token, HttpCallback callback) {
        // Keyed by game id and liveclassid instead of an anchor uid; the uid and token arguments
        // are not sent.
        HttpClient.getInstance().get("Live.enterLive", "enterLive").params("gameid", gameId).params("liveclassid", liveclassid).execute(callback);
    }

    public static void getUserHome(String touid, HttpCallback callback) {
        // touid names the user whose home data is fetched.
        HttpClient.getInstance().get("User.getUserHome", "getUserHome").params("touid", touid).execute(callback);
    }

    /** The anchor ends the live of this stream. */
    public static void stopLive(String stream, HttpCallback callback) {
        HttpClient.getInstance().get("Live.stopLive", "stopLive").params("stream", stream).execute(callback);
    }

    /** Counts a sent chat message toward the barrage task. */
    public static void sendDanmuNotification(HttpCallback callback) {
        HttpClient.getInstance().get("Rewardtask.sendBarrage", "sendDanmu").execute(callback);
    }

    /** Matches, as Home.getMatchInfo: liveclassid 0 and leagueId "0" the hot ones. */
    public static void getMatchInfo(int liveclassid, String leagueId, int p, HttpCallback callback) {
        // p is passed through unchanged, as in getAdminList.
        HttpClient.getInstance().get("Home.getMatchInfo", "getMatchInfo").params("liveclassid", liveclassid)
                .params("leagueid", leagueId).params("p", p).execute(callback);
    }

    /** The matches the anchor's live is about. */
    public static void getLiveMatch(String liveUid, HttpCallback callback) {
        HttpClient.getInstance().get("Live.getLiveMatch", "getLiveMatch").params("liveuid", liveUid).execute(callback);
    }

    /** Sets the matches the signed-in anchor's live is about (game ids, comma-separated). */
    public static void setLiveMatch(String gameIds, HttpCallback callback) {
        // An empty string is sent as it is, which is what the edit window produces when every
        // match is unchecked.
        HttpClient.getInstance().get("Live.setLiveMatch", "setLiveMatch").params("gameids", gameIds).execute(callback);
    }

    /** {coin, giftlist}. */
    public static void getGiftList(HttpCallback callback) {
        HttpClient.getInstance().get("Live.getGiftList", "getGiftList").execute(callback);
    }

    public static void sendGift(String liveUid, String stream, String giftId, int giftCount, HttpCallback callback) {
        // giftcount carries the integer amount chosen in the gift window.
        HttpClient.getInstance().get("Live.sendGift", "sendGift").params("liveuid", liveUid).params("stream", stream)
                .params("giftid", giftId).params("giftcount", giftCount).execute(callback);
    }

    /** {coin, list}: the guards on sale. */
    public static void getGuardBuyList(String liveUid, HttpCallback callback) {
        HttpClient.getInstance().get("Guard.getGuardBuyList", "getGuardBuyList").params("liveuid", liveUid).execute(callback);
    }

    public static void buyGuard(String liveUid, String stream, String guardId, HttpCallback callback) {
        // The reply read by the guard window carries guard_nums, type, endtime and coin.
        HttpClient.getInstance().get("Guard.buyGuard", "buyGuard").params("liveuid", liveUid).params("stream", stream)
                .params("guardid", guardId).execute(callback);
    }

    /** The viewers who gave the anchor most. */
    public static void getContribute(String liveUid, HttpCallback callback) {
        // Only the anchor's uid is sent.
        HttpClient.getInstance().get("Live.getContribute", "getContribute").params("liveuid", liveUid).execute(callback);
    }

    /** The admins of the signed-in anchor's room. */
    public static void getAdminList(int p, HttpCallback callback) {
        // No uid is sent, so the server goes by the signed-in user.
        HttpClient.getInstance().get("Live.getAdminList", "getAdminList").params("p", p).execute(callback);
    }
}
