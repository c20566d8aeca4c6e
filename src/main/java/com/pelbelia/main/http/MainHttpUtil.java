/*
 * Wraps each server action of the main module in one static call on the shared HttpClient.
 * get(action, tag) names the action and a tag, params(...) adds the fields, and execute hands the
 * answer to the caller's HttpCallback. The tag is what cancel(tag) later matches, so a screen can
 * drop its pending requests when it goes. Only getBaseInfo reads the answer itself: it stores the
 * user and menu in CommonAppConfig before calling back. Every other method passes the code,
 * message and info strings straight through.
 */
package com.pelbelia.main.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.bean.UserItemBean;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;
import com.pelbelia.common.interfaces.CommonCallback;

/**
 * The server calls of the main module.
 */
public class MainHttpUtil {

    /**
     * Matches the tag, the second argument of get(), not the action name. Most tags equal the
     * method name, but getAgent, getAgentInvite and getMatchInfo use the action name, and
     * circleLikes uses "CircleLikes" with a capital C, so a cancel must spell the tag exactly.
     */
    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    /** Signs in with the one-tap sign-in token; answers uid and token. */
    public static void oneTapLogin(String loginToken, HttpCallback callback) {
        // The whole answer, failure codes included, goes to the caller's callback untouched.
        HttpClient.getInstance().get("Login.oneTapLogin", "oneTapLogin").params("login_token", loginToken).execute(callback);
    }

    /** The user and the Mine menu, kept in CommonAppConfig before the callback gets the user. */
    public static void getBaseInfo(final CommonCallback<UserBean> callback) {
        HttpClient.getInstance().get("User.getBaseInfo", "getBaseInfo").execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Failures and empty answers stop here, so the caller's callback is never called
                // for them and a screen waiting on it gets nothing.
                if (code == 0 && info.length > 0) {
                    // info[0] is one JSON object holding both the user's fields and a "list"
                    // array; it is parsed once and read twice.
                    JSONObject obj = JSON.parseObject(info[0]);
                    UserBean bean = JSON.toJavaObject(obj, UserBean.class);
                    // The user and then the menu list are stored before the callback runs, so code
                    // inside the callback already sees both in CommonAppConfig.
                    CommonAppConfig.getInstance().setUserBean(bean);
                    CommonAppConfig.getInstance().setUserItemList(JSON.parseArray(obj.getString("list"), UserItemBean.class));
                    callback.callback(bean);
                }
            }
        });
    }

    public static void setDistribut(String code, HttpCallback callback) {
        // Sends the code under "code" and leaves the result to the callback.
        HttpClient.getInstance().get("Agent.setDistribut", "setDistribut").params("code", code).execute(callback);
    }

    public static void requestBonus(HttpCallback callback) {
        HttpClient.getInstance().get("User.bonus", "requestBonus").execute(callback);
    }

    public static void getBonus(HttpCallback callback) {
        HttpClient.getInstance().get("User.getBonus", "getBonus").execute(callback);
    }

    public static void getAgent(HttpCallback callback) {
        // The tag here is the action name "Agent.agent", not the method name.
        HttpClient.getInstance().get("Agent.agent", "Agent.agent").execute(callback);
    }

    public static void getAgentInvite(int p, HttpCallback callback) {
        // Tagged "Agent.invite", so cancel("Agent.agent") does not stop this request.
        HttpClient.getInstance().get("Agent.invite", "Agent.invite").params("p", p).execute(callback);
    }

    public static void authStatus(HttpCallback callback) {
        HttpClient.getInstance().get("Auth.status", "authStatus").execute(callback);
    }

    public static void addAuth(String realName, String phone, String cardNo, String front, String back, String handset, HttpCallback callback) {
        // All six values go in one request, the three images under front_view, back_view and
        // handset_view; nothing here checks that any of them is present.
        HttpClient.getInstance().get("Auth.setAuth", "addAuth").params("real_name", realName).params("mobile", phone)
                .params("cer_no", cardNo).params("front_view", front).params("back_view", back).params("handset_view", handset).execute(callback);
    }

    public static void getYMIndex(String leagueid, int p, HttpCallback callback) {
        HttpClient.getInstance().get("Home.getYMIndex", "getYMIndex").params("leagueid", leagueid).params("p", p).execute(callback);
    }

    public static void getHot(int p, HttpCallback callback) {
        HttpClient.getInstance().get("Home.getHot", "getHot").params("p", p).execute(callback);
    }

    /**
     * Unlike its neighbours this list takes a long time value instead of p, sent next to the class
     * id.
     */
    public static void getIndexLive(int liveclassid, long time, HttpCallback callback) {
        HttpClient.getInstance().get("Home.getIndexLive", "getIndexLive").params("liveclassid", liveclassid).params("time", time).execute(callback);
    }

    public static void getFollow(int p, HttpCallback callback) {
        HttpClient.getInstance().get("Home.getFollow", "getFollow").params("p", p).execute(callback);
    }

    public static void getClassLive(int liveclassid, int p, HttpCallback callback) {
        HttpClient.getInstance().get("Home.getClassLive", "getClassLive").params("liveclassid", liveclassid).params("p", p).execute(callback);
    }

    /** Matches: liveclassid 0 and leagueid "0" the hot ones, -1 the user's subscriptions, else one league's. */
    public static void getMatchInfo(int liveclassid, String leagueid, int p, HttpCallback callback) {
        // Tagged with the full action name, so cancelling needs "Home.getMatchInfo".
        HttpClient.getInstance().get("Home.getMatchInfo", "Home.getMatchInfo").params("liveclassid", liveclassid)
                .params("leagueid", leagueid).params("p", p).execute(callback);
    }

    public static void getMatchClass(int liveclassid, HttpCallback callback) {
        HttpClient.getInstance().get("Home.getMatchClass", "getMatchClass").params("liveclassid", liveclassid).execute(callback);
    }

    /** Subscribes to the match (sub 1) or cancels the subscription (sub 0). */
    public static void subMatch(String matchId, int sub, HttpCallback callback) {
        HttpClient.getInstance().get("Home.subMatch", "subMatch").params("matchid", matchId).params("sub", sub).execute(callback);
    }

    public static void getNewsClass(String liveclassid, HttpCallback callback) {
        // Takes the class id as a String, while getNewsList and getClassLive take it as an int;
        // all send it under "liveclassid".
        HttpClient.getInstance().get("News.getNewsClass", "getNewsClass").params("liveclassid", liveclassid).execute(callback);
    }

    public static void getNewsList(int liveclassid, int p, HttpCallback callback) {
        HttpClient.getInstance().get("News.getNewsList", "getNewsList").params("liveclassid", liveclassid).params("p", p).execute(callback);
    }

    public static void getYMList(String leagueid, int p, HttpCallback callback) {
        HttpClient.getInstance().get("News.getYMList", "getYMList").params("leagueid", leagueid).params("p", p).execute(callback);
    }

    public static void getNewsVideoList(int leagueid, int p, HttpCallback callback) {
        // Sends an int under "leagueid", while getYMList and getYMIndex send a String under the
        // same name.
        HttpClient.getInstance().get("News.getNewsVideoList", "getNewsVideoList").params("leagueid", leagueid).params("p", p).execute(callback);
    }

    public static void getTaskList(HttpCallback callback) {
        HttpClient.getInstance().get("Rewardtask.getTaskList", "getTaskList").execute(callback);
    }

    public static void rewardTask(String key, HttpCallback callback) {
        HttpClient.getInstance().get("Rewardtask.rewardTask", "rewardTask").params("key", key).execute(callback);
    }

    public static void getRewardWatch(int type, int num, HttpCallback callback) {
        // type and num go to the server unchanged; no range is enforced here.
        HttpClient.getInstance().get("Rewardtask.getRewardWatch", "getRewardWatch").params("type", type).params("num", num).execute(callback);
    }

    /** Community notes of one type (3 football, 4 basketball, 5 e-sports, 6 finance), -1 all. */
    public static void getCircleLists(int type, int p, HttpCallback callback) {
        HttpClient.getInstance().get("Circle.getCircleLists", "getCircleLists").params("type", type).params("p", p).execute(callback);
    }

    public static void getFavoriteCircleLists(int p, HttpCallback callback) {
        HttpClient.getInstance().get("Circle.getFavoriteCircleLists", "getFavoriteCircleLists").params("p", p).execute(callback);
    }

    public static void getCircleInfo(String id, HttpCallback callback) {
        HttpClient.getInstance().get("Circle.getCircleInfo", "getCircleInfo").params("id", id).execute(callback);
    }

    public static void addComment(String id, String content, HttpCallback callback) {
        // The comment text travels as a parameter of a get() request, like every other field in
        // these calls.
        HttpClient.getInstance().get("Circle.addComment", "addComment").params("id", id).params("content", content).execute(callback);
    }

    /** Likes the note, or takes the like back. */
    public static void circleLikes(String id, HttpCallback callback) {
        // Tag "CircleLikes" starts with a capital letter, unlike the method name, so
        // cancel("circleLikes") would not match it.
        HttpClient.getInstance().get("Circle.circleLikes", "CircleLikes").params("id", id).execute(callback);
    }

    /** Favourites the note, or takes it out of the favourites. */
    public static void circleFavorites(String id, HttpCallback callback) {
        HttpClient.getInstance().get("Circle.circleFavorites", "circleFavorites").params("id", id).execute(callback);
    }

    /** Posts a note; images are the uploaded objects' keys joined with ",", or null. */
    public static void addCircle(String title, String content, int type, String images, HttpCallback callback) {
        // title, content, type and images all go into one request; the method does no checks of
        // its own before sending.
        HttpClient.getInstance().get("Circle.addCircle", "addCircle").params("title", title).params("content", content)
                .params("type", type).params("images", images).execute(callback);
    }

    /** The users whose id is the key or whose name holds it. */
    public static void search(String key, int p, HttpCallback callback) {
        HttpClient.getInstance().get("Home.search", "search").params("key", key).params("p", p).execute(callback);
    }

    /** The anchors by the gifts they received, most first. */
    public static void getRankList(int p, HttpCallback callback) {
        HttpClient.getInstance().get("Home.getRankList", "getRankList").params("p", p).execute(callback);
    }

    /** {coin}: the signed-in user's balance. */
    public static void getBalance(HttpCallback callback) {
        HttpClient.getInstance().get("User.getBalance", "getBalance").execute(callback);
    }

    /** {profit}: the worth of the gifts the signed-in user received. */
    public static void getProfit(HttpCallback callback) {
        HttpClient.getInstance().get("User.getProfit", "getProfit").execute(callback);
    }

    /** Sets the nickname and, when not null, the avatar's address. */
    public static void updateFields(String nickname, String avatar, HttpCallback callback) {
        HttpClient.getInstance().get("User.updateFields", "updateFields").params("user_nicename", nickname)
                .params("avatar", avatar).execute(callback);
    }

    /** Ends the signed-in user's token on the server. */
    public static void logout(HttpCallback callback) {
        // Only the server call happens here; nothing on the device, such as the user in
        // CommonAppConfig, is cleared by this method.
        HttpClient.getInstance().get("Login.logout", "logout").execute(callback);
    }
}
