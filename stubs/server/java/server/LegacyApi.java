// Part of the API server's replacement (see StubServer): the old main screen's home services. Rooms
// and the banner come from HomeApi, match rows from LiveApi, the news ticker from the data's "news".
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class LegacyApi {
    private static final int PAGE = 20;
    /** The key the old home page decrypts its recommended match's address with. */
    private static final String INDEX_KEY = "YOUR_AES_KEY";

    static void register(StubServer server) {
        server.register("Home.getHot", LegacyApi::getHot);
        server.register("Home.getIndexLive", LegacyApi::getIndexLive);
        server.register("Home.getFollow", LegacyApi::getFollow);
    }

    /** Page p of the rooms (hottest first) and of all matches; the hot matches, news titles and banner. */
    private static JSONObject getHot(Req req) {
        JSONObject viewer = LiveApi.viewer(req);
        String uid = viewer == null ? "" : viewer.getString("id");
        List<Object> hot = new ArrayList<>();
        List<JSONObject> all = new ArrayList<>();
        for (Object o : req.server.data.getJSONArray("matches")) {
            JSONObject m = (JSONObject) o;
            all.add(m);
            if (m.getIntValue("hot") == 1) {
                hot.add(LiveApi.matchInfo(req, m, uid));
            }
        }
        all.sort(Comparator.comparing((JSONObject m) -> m.getString("gameDate")).thenComparing(m -> m.getString("gameDateHour")));
        List<Object> rows = new ArrayList<>();
        for (JSONObject m : page(req, all)) {
            rows.add(LiveApi.matchInfo(req, m, uid));
        }
        JSONArray news = new JSONArray();
        for (Object o : req.server.data.getJSONArray("news")) {
            JSONObject title = new JSONObject();
            title.put("title", ((JSONObject) o).getString("title"));
            news.add(title);
        }
        JSONObject info = new JSONObject(true);
        info.put("match", hot);
        info.put("news", news);
        info.put("list", HomeApi.rooms(req, 0, true));
        info.put("match2", rows);
        info.put("slide", HomeApi.slides(req));
        return Req.ok("", info);
    }

    /** The recommended match: one in play with a stream line (of the class asked, 0 any), hot ones first. */
    private static JSONObject getIndexLive(Req req) {
        int liveclassid = req.getInt("liveclassid", 0);
        JSONObject best = null;
        for (Object o : req.server.data.getJSONArray("matches")) {
            JSONObject m = (JSONObject) o;
            if (m.getIntValue("gameStatus") > 0 && !m.getJSONArray("streams").isEmpty()
                    && (liveclassid == 0 || m.getIntValue("liveclassid") == liveclassid)
                    && (best == null || m.getIntValue("hot") > best.getIntValue("hot"))) {
                best = m;
            }
        }
        if (best == null) {
            return Req.ok("");
        }
        JSONObject info = new JSONObject(true);
        info.put("gameid", best.getString("gameId"));
        info.put("liveclassid", best.getString("liveclassid"));
        info.put("league", best.getString("league"));
        for (String side : new String[]{"home", "guest"}) {
            info.put(side + "teamname", best.getString(side + "TeamName"));
            info.put(side + "teamicon", req.withBase(best.getString(side + "TeamIcon")));
            info.put(side + "teamscore", best.getString(side + "TeamScore"));
        }
        JSONObject line = best.getJSONArray("streams").getJSONObject(0);
        JSONObject streams = new JSONObject(true);
        streams.put("name", line.getString("streamName"));
        streams.put("pull", req.server.encrypt(req.base + line.getString("pull"), INDEX_KEY));
        info.put("streams", streams);
        return Req.ok("", info);
    }

    /** Page p of the live rooms of the anchors the user follows; a guest is asked to sign in. */
    private static JSONObject getFollow(Req req) {
        if (req.get("uid").isEmpty()) {
            return Req.fail(1, "请先登录");
        }
        req.user();
        JSONObject info = new JSONObject();
        info.put("list", HomeApi.rooms(req, -1, true));
        return Req.ok("", info);
    }

    private static List<JSONObject> page(Req req, List<JSONObject> all) {
        int from = Math.min(all.size(), (Math.max(1, req.getInt("p", 1)) - 1) * PAGE);
        return all.subList(from, Math.min(all.size(), from + PAGE));
    }
}
