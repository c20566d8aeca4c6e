// Part of the API server's replacement (see StubServer): the live rooms. Anchors' rooms are the
// data's "lives", matches with their stream lines "matches" (official room uid 100000, stream
// "0"+gameId), leagues "leagues"; gifts and guards on sale "gifts" and "guard_prices", paid from the
// user's coins (MineApi.addCoin), bought guards "guards" and sent gifts "gift_records". Chat goes
// through the Relay. Pages: a match's data tabs and animation, the schedule by date, the lucky gifts
// with the data's luck_gift_rules, and the room share page (an anchor's room, or ?live=class_gameId).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class LiveApi {

    static final String OFFICIAL_UID = "100000";
    private static final int PAGE = 20;
    private static final Map<StubServer, Relay> RELAYS = new WeakHashMap<>();
    private static final Comparator<JSONObject> BY_TIME = Comparator.comparing((JSONObject m) -> m.getString("gameDate"))
            .thenComparing(m -> m.getString("gameDateHour"));

    static void register(StubServer server) {
        try {
            RELAYS.put(server, new Relay(server));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.register("Live.checkLive", LiveApi::checkLive);
        server.register("Live.enterRoom", LiveApi::enterRoom);
        server.register("Live.enterLive", LiveApi::enterLive);
        server.register("User.getUserHome", LiveApi::getUserHome);
        server.register("Live.stopLive", LiveApi::stopLive);
        server.register("Rewardtask.sendBarrage", req -> Req.ok("", nums(Req.countTask(req.user(), "SEND_BARRAGE"))));
        server.register("Home.getMatchInfo", LiveApi::getMatchInfo);
        server.register("Live.getLiveMatch", LiveApi::getLiveMatch);
        server.register("Live.setLiveMatch", LiveApi::setLiveMatch);
        server.register("Live.getGiftList", LiveApi::getGiftList);
        server.register("Live.sendGift", LiveApi::sendGift);
        server.register("Guard.getGuardBuyList", LiveApi::getGuardBuyList);
        server.register("Guard.buyGuard", LiveApi::buyGuard);
        server.register("Live.getContribute", LiveApi::getContribute);
        server.register("Live.getAdminList", LiveApi::getAdminList);
        for (String tab : new String[]{"status", "analyse", "index"}) {
            server.page("match/" + tab + "/gameid/", LiveApi::matchPage);
        }
        server.page("animation/", LiveApi::matchPage);
        server.page("match/schedule", LiveApi::schedulePage);
        server.page("luckgift", LiveApi::luckGiftPage);
        server.page("share/", LiveApi::sharePage);
    }

    static void stop(StubServer server) {
        Relay relay = RELAYS.remove(server);
        if (relay != null) {
            relay.close();
        }
    }

    /** The chat relay's address, as the rooms answer it. */
    public static String chatServer(StubServer server) {
        return RELAYS.get(server).url();
    }

    /** The signed-in user, or null for a guest (rooms may be watched without signing in). */
    static JSONObject viewer(Req req) {
        JSONObject user = req.server.find("users", "id", req.get("uid"));
        return user != null && req.get("token").equals(user.getString("token")) ? user : null;
    }

    private static JSONObject liveRoom(Req req) {
        JSONObject live = req.server.find("lives", "uid", req.get("liveuid"));
        return live != null && live.getIntValue("islive") == 1 && live.getString("stream").equals(req.get("stream")) ? live : null;
    }

    private static JSONObject nums(int n) {
        JSONObject info = new JSONObject();
        info.put("nums", n);
        return info;
    }

    private static JSONObject checkLive(Req req) {
        JSONObject live = liveRoom(req);
        if (live == null) {
            return Req.fail(1, "主播暂未开播");
        }
        JSONObject info = new JSONObject(true);
        for (String key : new String[]{"type", "type_val", "type_msg", "live_sdk"}) {
            info.put(key, live.get(key));
        }
        info.put("pull", req.withBase(live.getString("pull")));
        return Req.ok("", info);
    }

    private static JSONObject enterRoom(Req req) {
        JSONObject live = liveRoom(req);
        if (live == null) {
            return Req.fail(1, "直播已结束");
        }
        String liveUid = req.get("liveuid");
        JSONObject info = new JSONObject(true);
        info.put("chatserver", chatServer(req.server));
        info.put("guard_nums", guardNums(req, liveUid));
        JSONObject viewer = viewer(req);
        JSONObject guard = viewer == null ? null : activeGuard(req, viewer.getString("id"), liveUid);
        if (guard != null) {
            info.put("guard", guard);
        }
        info.put("votestotal", votes(req, liveUid));
        return Req.ok("", info);
    }

    /** The match as the room shows it; stream pull addresses encrypted with the data's aes_key. */
    private static JSONObject enterLive(Req req) {
        JSONObject match = req.server.find("matches", "gameId", req.get("gameid"));
        if (match == null) {
            return Req.fail(1, "赛事不存在");
        }
        JSONObject lists = new JSONObject(true);
        for (String key : new String[]{"gameId", "gameStatus", "homeTeamName", "guestTeamName", "homeTeamScore", "guestTeamScore"}) {
            lists.put(key, match.get(key));
        }
        lists.put("homeTeamIcon", req.withBase(match.getString("homeTeamIcon")));
        lists.put("guestTeamIcon", req.withBase(match.getString("guestTeamIcon")));
        JSONArray streams = new JSONArray();
        for (Object o : match.getJSONArray("streams")) {
            JSONObject line = (JSONObject) ((JSONObject) o).clone();
            line.put("pull", req.server.encrypt(req.base + line.getString("pull")));
            streams.add(line);
        }
        lists.put("streams", streams);
        JSONObject info = new JSONObject(true);
        info.put("chatserver", chatServer(req.server));
        if (match.getBooleanValue("mlive")) {
            info.put("mlive", req.server.httpsUrl() + "/h5/animation/" + match.getString("gameId"));
        }
        info.put("streamlists", lists);
        String stream = "0" + match.getString("gameId");
        info.put("nums", RELAYS.get(req.server).count(stream));
        info.put("votestotal", votes(req, OFFICIAL_UID));
        JSONObject viewer = viewer(req);
        info.put("coin", viewer == null ? 0 : coin(req, viewer));
        info.put("speak_limit", match.getIntValue("speak_limit"));
        return Req.ok("", info);
    }

    private static JSONObject getUserHome(Req req) {
        String touid = req.get("touid");
        JSONObject user = req.server.find("users", "id", touid);
        if (user == null) {
            return Req.fail(1, "用户不存在");
        }
        JSONObject info = req.profile(user);
        JSONObject viewer = viewer(req);
        JSONArray follows = viewer == null ? null : viewer.getJSONArray("follows");
        info.put("isattention", follows != null && follows.contains(touid) ? 1 : 0);
        int fans = 0;
        for (Object o : req.server.data.getJSONArray("users")) {
            JSONArray f = ((JSONObject) o).getJSONArray("follows");
            fans += f != null && f.contains(touid) ? 1 : 0;
        }
        info.put("fans", fans);
        JSONObject live = req.server.find("lives", "uid", touid);
        info.put("hot_val", live == null ? 0 : live.getIntValue("hot_val"));
        info.put("class_list", live == null ? "" : live.getString("liveclass"));
        info.put("next_anchor_level_progress", votes(req, touid) % 1000 / 10f);
        if (!info.containsKey("signature")) {
            info.put("signature", "这家伙很懒，什么也没说");
        }
        return Req.ok("", info);
    }

    /** The anchor ends the live; the room hears of it. */
    private static JSONObject stopLive(Req req) {
        JSONObject user = req.user();
        JSONObject live = req.server.find("lives", "stream", req.get("stream"));
        if (live == null || !live.getString("uid").equals(user.getString("id"))) {
            return Req.fail(1, "只能关闭自己的直播");
        }
        live.put("islive", 0);
        JSONObject end = new JSONObject();
        end.put("_method_", "StartEndLive");
        RELAYS.get(req.server).broadcast(live.getString("stream"), end, null);
        return Req.ok("直播已关闭");
    }

    /** liveclassid 0 with leagueid "0" the hot matches, -1 the user's subscriptions, else a class, or one league of it. */
    private static JSONObject getMatchInfo(Req req) {
        int liveclassid = req.getInt("liveclassid", 0);
        String leagueid = req.get("leagueid");
        JSONObject viewer = viewer(req);
        String uid = viewer == null ? "" : viewer.getString("id");
        List<JSONObject> found = new ArrayList<>();
        for (Object o : req.server.data.getJSONArray("matches")) {
            JSONObject m = (JSONObject) o;
            JSONArray subs = m.getJSONArray("subs");
            boolean in;
            if (liveclassid == -1) {
                in = subs != null && subs.contains(uid);
            } else if (liveclassid == 0) {
                in = m.getIntValue("hot") == 1;
            } else {
                in = m.getIntValue("liveclassid") == liveclassid
                        && (leagueid.isEmpty() || "0".equals(leagueid) || leagueid.equals(m.getString("leagueId")));
            }
            if (in) {
                found.add(m);
            }
        }
        found.sort(BY_TIME);
        int p = Math.max(1, req.getInt("p", 1));
        List<Object> page = new ArrayList<>();
        for (int i = (p - 1) * PAGE; i < Math.min(found.size(), p * PAGE); i++) {
            page.add(matchInfo(req, found.get(i), uid));
        }
        return Req.ok("", page.toArray());
    }

    /** A match row: its rooms (the official one when it has lines or an animation, then the live anchors about it). */
    static JSONObject matchInfo(Req req, JSONObject match, String uid) {
        JSONObject info = new JSONObject(true);
        for (Map.Entry<String, Object> e : match.entrySet()) {
            if (!"streams".equals(e.getKey()) && !"subs".equals(e.getKey()) && !"mlive".equals(e.getKey())) {
                info.put(e.getKey(), req.withBase(e.getValue()));
            }
        }
        info.put("statusname", statusName(match));
        JSONArray lives = new JSONArray();
        List<String> uids = new ArrayList<>();
        if (!match.getJSONArray("streams").isEmpty() || match.getBooleanValue("mlive")) {
            JSONObject official = new JSONObject(true);
            official.put("id", OFFICIAL_UID);
            official.put("stream", "0" + match.getString("gameId"));
            official.put("avatar_thumb", "");
            official.put("user_nicename", "官方直播");
            lives.add(official);
            uids.add(OFFICIAL_UID);
        }
        for (Object o : req.server.data.getJSONArray("lives")) {
            JSONObject live = (JSONObject) o;
            if (live.getIntValue("islive") == 1 && live.getJSONArray("matchids").contains(match.getString("gameId"))) {
                JSONObject anchor = req.server.find("users", "id", live.getString("uid"));
                JSONObject row = new JSONObject(true);
                row.put("id", live.getString("uid"));
                row.put("stream", live.getString("stream"));
                row.put("avatar_thumb", req.withBase(anchor.getString("avatar_thumb")));
                row.put("user_nicename", anchor.getString("user_nicename"));
                lives.add(row);
                uids.add(live.getString("uid"));
            }
        }
        info.put("lives", lives);
        info.put("livecounts", lives.size());
        info.put("liveuids", String.join(",", uids));
        JSONArray subs = match.getJSONArray("subs");
        info.put("issub", subs != null && subs.contains(uid) ? 1 : 0);
        info.put("isshow", "1");
        return info;
    }

    private static String statusName(JSONObject match) {
        int status = match.getIntValue("gameStatus");
        return status < 0 ? "已结束" : status == 0 ? "未开始" : "直播中";
    }

    private static String teams(JSONObject match) {
        return match.getString("homeTeamName") + " vs " + match.getString("guestTeamName");
    }

    private static String score(JSONObject match) {
        return match.getString("homeTeamScore") + " : " + match.getString("guestTeamScore");
    }

    /** A match's page (a data tab or the animation; the rest of the path starts with its gameId). */
    private static String matchPage(Req req, String rest) {
        JSONObject match = req.server.find("matches", "gameId", rest.split("/")[0]);
        if (match == null) {
            return null;
        }
        return Req.html(teams(match), Arrays.asList(match.getString("league") + " " + match.getString("seasons"),
                match.getString("gameDateTime"), "比分 " + score(match), statusName(match)));
    }

    /** Every match by date. */
    private static String schedulePage(Req req, String rest) {
        List<JSONObject> matches = req.server.data.getJSONArray("matches").toJavaList(JSONObject.class);
        matches.sort(BY_TIME);
        List<String> lines = new ArrayList<>();
        String date = "";
        for (JSONObject m : matches) {
            if (!date.equals(m.getString("gameDate"))) {
                date = m.getString("gameDate");
                lines.add(date);
            }
            lines.add(m.getString("gameDateHour") + " " + m.getString("league") + " " + m.getString("homeTeamName") + " "
                    + score(m) + " " + m.getString("guestTeamName") + " " + statusName(m));
        }
        return Req.html("赛程", lines);
    }

    private static String luckGiftPage(Req req, String rest) {
        List<String> lines = new ArrayList<>(req.server.data.getJSONArray("luck_gift_rules").toJavaList(String.class));
        for (Object o : req.server.data.getJSONArray("gifts")) {
            JSONObject gift = (JSONObject) o;
            if (gift.getIntValue("type") == 2) {
                lines.add(gift.getString("giftname") + "：" + gift.getIntValue("needcoin") + MineApi.coinName(req));
            }
        }
        return Req.html("幸运礼物说明", lines);
    }

    /** A shared room: the anchor's room by the path's uid, else the match of ?live=liveclassid_gameId. */
    private static String sharePage(Req req, String uid) {
        JSONObject live = req.server.find("lives", "uid", uid);
        if (live != null) {
            JSONObject anchor = req.server.find("users", "id", uid);
            return Req.html(live.getString("title"), Arrays.asList(anchor.getString("user_nicename") + " · " + live.getString("liveclass"),
                    live.getIntValue("islive") == 1 ? "直播中" : "未开播"));
        }
        JSONObject match = req.server.find("matches", "gameId", req.get("live").substring(req.get("live").indexOf('_') + 1));
        if (match == null) {
            return null;
        }
        return Req.html(teams(match), Arrays.asList(match.getString("league"), "比分 " + score(match), statusName(match)));
    }

    private static JSONObject getLiveMatch(Req req) {
        JSONObject live = req.server.find("lives", "uid", req.get("liveuid"));
        List<Object> list = new ArrayList<>();
        JSONObject viewer = viewer(req);
        for (Object id : live == null ? new JSONArray() : live.getJSONArray("matchids")) {
            list.add(matchInfo(req, req.server.find("matches", "gameId", id), viewer == null ? "" : viewer.getString("id")));
        }
        return Req.ok("", list.toArray());
    }

    private static JSONObject setLiveMatch(Req req) {
        JSONObject live = req.server.find("lives", "uid", req.user().getString("id"));
        if (live == null) {
            return Req.fail(1, "你还没有直播间");
        }
        JSONArray ids = new JSONArray();
        for (String id : req.get("gameids").split(",")) {
            if (!id.isEmpty()) {
                if (req.server.find("matches", "gameId", id) == null) {
                    return Req.fail(1, "赛事不存在");
                }
                ids.add(id);
            }
        }
        live.put("matchids", ids);
        return Req.ok("保存成功");
    }

    private static int coin(Req req, JSONObject user) {
        return user.getIntValue("coin");
    }

    /** Takes the price from the user's coins; false when they are too few. */
    private static boolean pay(Req req, JSONObject user, int price, String reason) {
        if (coin(req, user) < price) {
            return false;
        }
        MineApi.addCoin(req, user, -price, reason);
        return true;
    }

    private static JSONObject coinInfo(Req req, JSONObject viewer, String listKey, Object list) {
        JSONObject info = new JSONObject(true);
        info.put("coin", viewer == null ? 0 : coin(req, viewer));
        info.put(listKey, list);
        return info;
    }

    private static JSONObject getGiftList(Req req) {
        return Req.ok("", coinInfo(req, viewer(req), "giftlist", req.withBase(req.server.data.getJSONArray("gifts"))));
    }

    /** Pays for count of the gift to the anchor (liveuid); the room hears of it when the sender asks. */
    private static JSONObject sendGift(Req req) {
        JSONObject user = req.user();
        String liveUid = req.get("liveuid");
        JSONObject gift = req.server.find("gifts", "id", req.get("giftid"));
        int count = req.getInt("giftcount", 0);
        if (gift == null || count < 1) {
            return Req.fail(1, "礼物信息错误");
        }
        if (gift.getIntValue("guard") == 1 && activeGuard(req, user.getString("id"), liveUid) == null) {
            return Req.fail(1, "开通守护后才能赠送该礼物");
        }
        int total = gift.getIntValue("needcoin") * count;
        if (!pay(req, user, total, "赠送礼物：" + gift.getString("giftname") + "×" + count)) {
            return Req.fail(1001, "余额不足");
        }
        JSONObject record = new JSONObject(true);
        record.put("uid", user.getString("id"));
        record.put("liveuid", liveUid);
        record.put("total", total);
        req.server.data.getJSONArray("gift_records").add(record);
        Req.countTask(user, "SEND_GIFT");
        JSONObject msg = new JSONObject(true);
        msg.put("user_nicename", user.getString("user_nicename"));
        msg.put("giftname", gift.getString("giftname"));
        msg.put("gifticon", req.withBase(gift.getString("gifticon")));
        msg.put("giftcount", count);
        msg.put("type", gift.getIntValue("type"));
        msg.put("liveuid", liveUid);
        msg.put("votestotal", votes(req, liveUid));
        RELAYS.get(req.server).pend("SendGift", user.getString("id"), req.get("stream"), msg);
        return Req.ok("赠送成功", coinInfo(req, user, "level", user.getIntValue("level")));
    }

    private static JSONObject getGuardBuyList(Req req) {
        return Req.ok("", coinInfo(req, viewer(req), "list", req.server.data.getJSONArray("guard_prices")));
    }

    /** Buys (or extends) a guard of the anchor; a lower guard than one held can't be bought. */
    private static JSONObject buyGuard(Req req) {
        JSONObject user = req.user();
        String uid = user.getString("id");
        String liveUid = req.get("liveuid");
        JSONObject price = req.server.find("guard_prices", "id", req.get("guardid"));
        if (price == null || req.server.find("users", "id", liveUid) == null) {
            return Req.fail(1, "守护信息错误");
        }
        if (uid.equals(liveUid)) {
            return Req.fail(1, "不能守护自己");
        }
        JSONObject held = activeGuard(req, uid, liveUid);
        if (held != null && held.getIntValue("type") > price.getIntValue("type")) {
            return Req.fail(1, "你已开通更高级的守护");
        }
        if (!pay(req, user, price.getIntValue("coin"), "开通守护：" + price.getString("name"))) {
            return Req.fail(1001, "余额不足");
        }
        JSONObject guard = findGuard(req, uid, liveUid);
        if (guard == null) {
            guard = new JSONObject(true);
            guard.put("uid", uid);
            guard.put("liveuid", liveUid);
            req.server.data.getJSONArray("guards").add(guard);
        }
        LocalDate from = held == null ? LocalDate.now() : LocalDate.parse(held.getString("endtime"));
        guard.put("type", price.getIntValue("type"));
        guard.put("endtime", from.plusDays(price.getIntValue("days")).toString());
        JSONObject msg = new JSONObject(true);
        msg.put("user_nicename", user.getString("user_nicename"));
        msg.put("guard_nums", guardNums(req, liveUid));
        RELAYS.get(req.server).pend("BuyGuard", uid, req.get("stream"), msg);
        JSONObject info = coinInfo(req, user, "guard_nums", guardNums(req, liveUid));
        info.put("type", guard.getIntValue("type"));
        info.put("endtime", guard.getString("endtime"));
        return Req.ok("开通成功", info);
    }

    private static JSONObject findGuard(Req req, String uid, String liveUid) {
        for (Object o : req.server.data.getJSONArray("guards")) {
            JSONObject g = (JSONObject) o;
            if (uid.equals(g.getString("uid")) && liveUid.equals(g.getString("liveuid"))) {
                return g;
            }
        }
        return null;
    }

    /** The user's guard of the anchor ({type, endtime}) while it lasts, or null. */
    private static JSONObject activeGuard(Req req, String uid, String liveUid) {
        JSONObject g = findGuard(req, uid, liveUid);
        if (g == null || LocalDate.parse(g.getString("endtime")).isBefore(LocalDate.now())) {
            return null;
        }
        JSONObject guard = new JSONObject(true);
        guard.put("type", g.getIntValue("type"));
        guard.put("endtime", g.getString("endtime"));
        return guard;
    }

    private static int guardNums(Req req, String liveUid) {
        int n = 0;
        for (Object o : req.server.data.getJSONArray("guards")) {
            JSONObject g = (JSONObject) o;
            n += liveUid.equals(g.getString("liveuid")) && activeGuard(req, g.getString("uid"), liveUid) != null ? 1 : 0;
        }
        return n;
    }

    static int votes(Req req, String liveUid) {
        int votes = 0;
        for (Object o : req.server.data.getJSONArray("gift_records")) {
            JSONObject r = (JSONObject) o;
            votes += liveUid.equals(r.getString("liveuid")) ? r.getIntValue("total") : 0;
        }
        return votes;
    }

    /** The viewers by what they gave the anchor, most first. */
    private static JSONObject getContribute(Req req) {
        String liveUid = req.get("liveuid");
        Map<String, Integer> totals = new LinkedHashMap<>();
        for (Object o : req.server.data.getJSONArray("gift_records")) {
            JSONObject r = (JSONObject) o;
            if (liveUid.equals(r.getString("liveuid"))) {
                totals.merge(r.getString("uid"), r.getIntValue("total"), Integer::sum);
            }
        }
        List<Object> list = new ArrayList<>();
        totals.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).forEach(e -> {
            JSONObject row = req.profile(req.server.find("users", "id", e.getKey()));
            row.put("total", e.getValue());
            list.add(row);
        });
        return Req.ok("", list.toArray());
    }

    /** The admins of the signed-in anchor's room: the "admins" of the anchor's live. */
    private static JSONObject getAdminList(Req req) {
        JSONObject live = req.server.find("lives", "uid", req.user().getString("id"));
        JSONArray admins = live == null ? null : live.getJSONArray("admins");
        return CommonApi.users(req, admins == null ? new ArrayList<>() : admins.toJavaList(String.class));
    }
}
