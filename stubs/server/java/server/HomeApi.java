// Part of the API server's replacement (see StubServer): the main screen's services. Live rooms
// are the data's "lives", the home banner "home_slides", the Mine menu "user_items", the daily
// sign-in coins "sign_bonus"; users are searched by id or name and anchors ranked by the gifts
// they received; a user's sign-in run is kept on the user (count_day, bonus_day, bonus,
// bonus_date) and the match subscriptions on the matches ("subs", as LiveApi reads them); the sign-in
// coins go to the user's balance (MineApi.addCoin).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeApi {
    private static final int PAGE_SIZE = 20;

    static void register(StubServer server) {
        server.register("Home.getYMIndex", HomeApi::index);
        server.register("Home.getClassLive", HomeApi::classLive);
        server.register("Home.getMatchClass", HomeApi::matchClass);
        server.register("Home.subMatch", HomeApi::subMatch);
        server.register("User.getBaseInfo", HomeApi::baseInfo);
        server.register("User.bonus", HomeApi::bonus);
        server.register("User.getBonus", HomeApi::claimBonus);
        server.register("Home.search", HomeApi::search);
        server.register("Home.getRankList", HomeApi::rankList);
    }

    /** The home feed of a league ("0" all): its hot matches, the banner and every live room, hottest first. */
    private static JSONObject index(Req req) {
        String leagueid = req.get("leagueid");
        JSONObject viewer = LiveApi.viewer(req);
        JSONArray matches = new JSONArray();
        for (Object o : req.server.data.getJSONArray("matches")) {
            JSONObject m = (JSONObject) o;
            if ("0".equals(leagueid) ? m.getIntValue("hot") == 1 : leagueid.equals(m.getString("leagueId"))) {
                matches.add(LiveApi.matchInfo(req, m, viewer == null ? "" : viewer.getString("id")));
            }
        }
        JSONObject info = new JSONObject(true);
        info.put("match", matches);
        info.put("slide", slides(req));
        info.put("list", rooms(req, 0, false));
        return Req.ok("", info);
    }

    /** The home banner; a live room's slide tells whether its anchor is live. */
    static JSONArray slides(Req req) {
        JSONArray slides = new JSONArray();
        for (Object o : req.server.data.getJSONArray("home_slides")) {
            JSONObject slide = (JSONObject) ((JSONObject) o).clone();
            if (slide.getIntValue("slide_type") == 2) {
                JSONObject live = req.server.find("lives", "uid", slide.getString("uid"));
                slide.put("islive", live == null ? "0" : live.getString("islive"));
                slide.put("stream", live == null ? "" : live.getString("stream"));
            }
            slides.add(req.withBase(slide));
        }
        return slides;
    }

    /** The live rooms of a class: 0 every class, -1 the anchors the user follows. */
    private static JSONObject classLive(Req req) {
        return Req.ok("", rooms(req, req.getInt("liveclassid", 0), true).toArray());
    }

    /** The live rooms of the class, page p of them when paged. */
    static JSONArray rooms(Req req, int liveclassid, boolean paged) {
        JSONObject viewer = LiveApi.viewer(req);
        JSONArray follows = viewer == null ? null : viewer.getJSONArray("follows");
        List<JSONObject> found = new ArrayList<>();
        for (Object o : req.server.data.getJSONArray("lives")) {
            JSONObject live = (JSONObject) o;
            boolean in = liveclassid == 0 || liveclassid == live.getIntValue("liveclassid")
                    || liveclassid == -1 && follows != null && follows.contains(live.getString("uid"));
            if (in && live.getIntValue("islive") == 1) {
                found.add(live);
            }
        }
        found.sort((a, b) -> b.getIntValue("hot_val") - a.getIntValue("hot_val"));
        JSONArray page = new JSONArray();
        int from = paged ? (Math.max(1, req.getInt("p", 1)) - 1) * PAGE_SIZE : 0;
        for (int i = from; i < Math.min(found.size(), paged ? from + PAGE_SIZE : found.size()); i++) {
            JSONObject live = found.get(i);
            JSONObject anchor = req.server.find("users", "id", live.getString("uid"));
            JSONObject row = new JSONObject(true);
            for (String key : new String[]{"uid", "stream", "thumb", "title", "liveclass", "hot_val"}) {
                row.put(key, live.get(key));
            }
            for (String key : new String[]{"avatar", "avatar_thumb", "user_nicename"}) {
                row.put(key, anchor.get(key));
            }
            page.add(req.withBase(row));
        }
        return page;
    }

    private static JSONObject matchClass(Req req) {
        List<Object> leagues = new ArrayList<>();
        for (Object o : req.server.data.getJSONArray("leagues")) {
            if (req.get("liveclassid").equals(((JSONObject) o).getString("liveclassid"))) {
                leagues.add(o);
            }
        }
        return Req.ok("", leagues.toArray());
    }

    /** Subscribes the user to the match (sub 1) or ends the subscription (sub 0). */
    private static JSONObject subMatch(Req req) {
        String uid = req.user().getString("id");
        JSONObject match = req.server.find("matches", "id", req.get("matchid"));
        if (match == null) {
            return Req.fail(1, "赛事不存在");
        }
        JSONArray subs = match.getJSONArray("subs");
        if (req.getInt("sub", 0) == 1) {
            if (subs.contains(uid)) {
                return Req.fail(1, "已订阅该赛事");
            }
            subs.add(uid);
            return Req.ok("订阅成功");
        }
        return subs.remove(uid) ? Req.ok("已取消订阅") : Req.fail(1, "未订阅该赛事");
    }

    /** The user, with today's sign-in, and the Mine menu as list. */
    private static JSONObject baseInfo(Req req) {
        JSONObject user = req.user();
        signState(user);
        JSONObject info = req.profile(user);
        info.put("list", req.withBase(req.server.data.getJSONArray("user_items")));
        return Req.ok("", info);
    }

    /** The sign-in popup: today's day of the week-long run, whether it is claimed, the coins of each day. */
    private static JSONObject bonus(Req req) {
        JSONObject user = req.user();
        signState(user);
        JSONArray coins = req.server.data.getJSONArray("sign_bonus");
        JSONArray list = new JSONArray();
        for (int i = 0; i < coins.size(); i++) {
            list.add(new JSONObject(true).fluentPut("day", String.valueOf(i + 1)).fluentPut("coin", coins.getString(i)));
        }
        JSONObject info = new JSONObject(true);
        info.put("bonus_switch", coins.isEmpty() ? 0 : 1);
        info.put("bonus_day", user.getIntValue("bonus_day"));
        info.put("bonus", user.getIntValue("bonus"));
        info.put("count_day", user.getIntValue("count_day"));
        info.put("bonus_list", list);
        return Req.ok("", info);
    }

    /** Claims today's sign-in coins, once a day. */
    private static JSONObject claimBonus(Req req) {
        JSONObject user = req.user();
        signState(user);
        if (user.getIntValue("bonus") == 1) {
            return Req.fail(1, "今天已经签到过了");
        }
        int coin = req.server.data.getJSONArray("sign_bonus").getIntValue(user.getIntValue("bonus_day") - 1);
        MineApi.addCoin(req, user, coin, "每日签到");
        user.put("count_day", user.getIntValue("count_day") + 1);
        user.put("bonus", 1);
        user.put("bonus_date", LocalDate.now().toString());
        return Req.ok("签到成功，获得" + coin + "钻石", new JSONObject().fluentPut("coin", coin));
    }

    /**
     * Brings the user's sign-in to today: a new day is unclaimed, a day without a claim ends the
     * run, and today is the run's next day of the seven.
     */
    private static void signState(JSONObject user) {
        String last = user.getString("bonus_date");
        if (last != null && !LocalDate.now().toString().equals(last)) {
            user.put("bonus", 0);
            if (!LocalDate.now().minusDays(1).toString().equals(last)) {
                user.put("count_day", 0);
            }
        }
        user.put("bonus_day", (user.getIntValue("count_day") - user.getIntValue("bonus")) % 7 + 1);
    }

    /** The users whose id is the key or whose name holds it. */
    private static JSONObject search(Req req) {
        String key = req.get("key");
        List<String> found = new ArrayList<>();
        for (Object o : req.server.data.getJSONArray("users")) {
            JSONObject user = (JSONObject) o;
            if (!key.isEmpty() && (key.equals(user.getString("id")) || user.getString("user_nicename").contains(key))) {
                found.add(user.getString("id"));
            }
        }
        return CommonApi.users(req, found);
    }

    /** The anchors by the coins of the gifts they received (LiveApi's gift records), most first. */
    private static JSONObject rankList(Req req) {
        Map<String, Integer> totals = new HashMap<>();
        for (Object o : req.server.data.getJSONArray("gift_records")) {
            totals.merge(((JSONObject) o).getString("liveuid"), ((JSONObject) o).getIntValue("total"), Integer::sum);
        }
        List<String> anchors = new ArrayList<>();
        for (Object o : req.server.data.getJSONArray("users")) {
            if (((JSONObject) o).getBooleanValue("is_anchor")) {
                anchors.add(((JSONObject) o).getString("id"));
            }
        }
        anchors.sort((a, b) -> totals.getOrDefault(b, 0) - totals.getOrDefault(a, 0));
        return CommonApi.users(req, anchors);
    }
}
