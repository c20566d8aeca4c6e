// Part of the API server's replacement (see StubServer): the common layer's services; a sign-out
// ends the user's token; a user's follows are the user's "follows", the fans found by looking for
// the uid in them.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CommonApi {
    private static final int PAGE_SIZE = 20;

    static void register(StubServer server) {
        server.register("Login.oneTapLogin", CommonApi::oneTapLogin);
        server.register("Login.logout", CommonApi::logout);
        server.register("Home.getConfig", req -> Req.ok("", req.withBase(req.server.data.getJSONObject("config"))));
        server.register("User.setAttent", CommonApi::setAttention);
        server.register("User.getFollowsList", CommonApi::followsList);
        server.register("User.getFansList", CommonApi::fansList);
        server.register("Rewardtask.shareRoom", CommonApi::shareRoom);
    }

    /**
     * Signs in with the one-tap service's token (login_token): finds or creates its user, new session
     * token; is_new tells that the account was just created.
     */
    private static JSONObject oneTapLogin(Req req) {
        String loginToken = req.get("login_token");
        if (loginToken.isEmpty()) {
            return Req.fail(1, "一键登录失败");
        }
        JSONObject user = req.server.find("users", "login_token", loginToken);
        boolean created = user == null;
        if (created) {
            user = new JSONObject(true);
            String id = req.nextId("users");
            user.put("id", id);
            user.put("user_nicename", "用户" + id);
            user.put("avatar", "");
            user.put("avatar_thumb", "");
            user.put("sex", 1);
            user.put("level", 1);
            user.put("level_anchor", 1);
            user.put("is_anchor", false);
            user.put("bonus", 0);
            user.put("login_token", loginToken);
            req.server.data.getJSONArray("users").add(user);
        }
        user.put("token", UUID.randomUUID().toString().replace("-", ""));
        JSONObject info = req.profile(user);
        info.put("token", user.getString("token"));
        info.put("is_new", created);
        return Req.ok("登录成功", info);
    }

    /** Ends the user's session token: calls with it are refused from now on. */
    private static JSONObject logout(Req req) {
        req.user().remove("token");
        return Req.ok("已退出登录");
    }

    /** Follows touid, or unfollows when followed; answers the new state as isattent 1 or 0. */
    private static JSONObject setAttention(Req req) {
        JSONObject user = req.user();
        String touid = req.get("touid");
        if (touid.equals(user.getString("id"))) {
            return Req.fail(1, "不能关注自己");
        }
        if (req.server.find("users", "id", touid) == null) {
            return Req.fail(1, "用户不存在");
        }
        JSONArray follows = user.getJSONArray("follows");
        if (follows == null) {
            follows = new JSONArray();
            user.put("follows", follows);
        }
        int isAttention = follows.remove(touid) ? 0 : 1;
        if (isAttention == 1) {
            follows.add(touid);
        }
        JSONObject info = new JSONObject();
        info.put("isattent", isAttention);
        return Req.ok(isAttention == 1 ? "关注成功" : "已取消关注", info);
    }

    /** The users that touid follows. */
    private static JSONObject followsList(Req req) {
        JSONObject user = req.server.find("users", "id", req.get("touid"));
        JSONArray follows = user == null ? null : user.getJSONArray("follows");
        return users(req, follows == null ? new ArrayList<>() : follows.toJavaList(String.class));
    }

    /** The users that follow touid. */
    private static JSONObject fansList(Req req) {
        List<String> fans = new ArrayList<>();
        for (Object o : req.server.data.getJSONArray("users")) {
            JSONArray follows = ((JSONObject) o).getJSONArray("follows");
            if (follows != null && follows.contains(req.get("touid"))) {
                fans.add(((JSONObject) o).getString("id"));
            }
        }
        return users(req, fans);
    }

    /** Page p of these users' profiles, as the user lists answer them. */
    static JSONObject users(Req req, List<String> uids) {
        List<Object> page = new ArrayList<>();
        int from = (Math.max(1, req.getInt("p", 1)) - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(uids.size(), from + PAGE_SIZE); i++) {
            page.add(req.profile(req.server.find("users", "id", uids.get(i))));
        }
        return Req.ok("", page.toArray());
    }

    /** Counts a shared room toward the user's SHARE_ROOM task. */
    private static JSONObject shareRoom(Req req) {
        JSONObject info = new JSONObject();
        info.put("nums", Req.countTask(req.user(), "SHARE_ROOM"));
        return Req.ok("分享成功", info);
    }
}
