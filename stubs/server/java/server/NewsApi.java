// Part of the API server's replacement (see StubServer): the news. News items are the data's
// "news" (a league each, "slide" 1 for the banner of the news page), short videos "news_videos";
// a news item's page shows its title, time and content.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

/**
 * Registers four news services and the news/id/ page on the server; every list is filtered from
 * the shared data by league or live class, then cut by page into pages of ten, which also turns
 * paths into full addresses.
 */
public class NewsApi {
    private static final int PAGE_SIZE = 10;

    static void register(StubServer server) {
        server.register("News.getNewsClass", NewsApi::newsClass);
        server.register("News.getYMList", NewsApi::ymList);
        server.register("News.getNewsList", NewsApi::newsList);
        server.register("News.getNewsVideoList", NewsApi::videoList);
        server.page("news/id/", NewsApi::newsPage);
    }

    private static String newsPage(Req req, String id) {
        JSONObject news = req.server.find("news", "id", id);
        return news == null ? null : Req.html(news.getString("title"), Arrays.asList(news.getString("publishTime"), news.getString("content")));
    }

    /** The leagues (of one live class, when liveclassid is sent) that have news. */
    private static JSONObject newsClass(Req req) {
        JSONArray leagues = new JSONArray();
        for (Object o : req.server.data.getJSONArray("leagues")) {
            JSONObject league = (JSONObject) o;
            boolean inClass = req.get("liveclassid").isEmpty() || req.get("liveclassid").equals(league.getString("liveclassid"));
            if (inClass && req.server.find("news", "leagueId", league.getString("leagueId")) != null) {
                leagues.add(league);
            }
        }
        return Req.ok("", leagues.toArray());
    }

    /** A league's news ("-1" all) with its banner: the news items marked as slides. */
    private static JSONObject ymList(Req req) {
        String leagueid = req.get("leagueid");
        JSONArray news = new JSONArray();
        JSONArray banner = new JSONArray();
        for (Object o : req.server.data.getJSONArray("news")) {
            JSONObject item = (JSONObject) o;
            if ("-1".equals(leagueid) || leagueid.equals(item.getString("leagueId"))) {
                news.add(item);
                if (item.getIntValue("slide") == 1) {
                    JSONObject slide = new JSONObject(true);
                    slide.put("slide_pic", item.getString("image"));
                    slide.put("slide_url", "/h5/news/id/" + item.getString("id"));
                    slide.put("slide_name", item.getString("title"));
                    banner.add(slide);
                }
            }
        }
        JSONObject info = new JSONObject(true);
        info.put("banner", req.withBase(banner));
        info.put("list", page(req, news));
        return Req.ok("", info);
    }

    /** The news of one live class's leagues. */
    private static JSONObject newsList(Req req) {
        JSONArray news = new JSONArray();
        for (Object o : req.server.data.getJSONArray("news")) {
            JSONObject league = req.server.find("leagues", "leagueId", ((JSONObject) o).getString("leagueId"));
            if (league.getString("liveclassid").equals(req.get("liveclassid"))) {
                news.add(o);
            }
        }
        return Req.ok("", page(req, news).toArray());
    }

    /** Short videos of a league, -1 all, with the league's name. */
    private static JSONObject videoList(Req req) {
        JSONArray videos = new JSONArray();
        for (Object o : req.server.data.getJSONArray("news_videos")) {
            JSONObject video = (JSONObject) ((JSONObject) o).clone();
            if ("-1".equals(req.get("leagueid")) || req.get("leagueid").equals(video.getString("leagueId"))) {
                video.put("leagueName", req.server.find("leagues", "leagueId", video.getString("leagueId")).getString("name"));
                videos.add(video);
            }
        }
        return Req.ok("", page(req, videos).toArray());
    }

    /** Page p (from 1), paths made addresses. */
    private static JSONArray page(Req req, JSONArray all) {
        int from = Math.min(all.size(), (Math.max(1, req.getInt("p", 1)) - 1) * PAGE_SIZE);
        return (JSONArray) req.withBase(new JSONArray(all.subList(from, Math.min(all.size(), from + PAGE_SIZE))));
    }
}
