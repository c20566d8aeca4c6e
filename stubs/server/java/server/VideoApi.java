// Part of the API server's replacement (see StubServer): the video module's services, and the
// placeholder media (media/ beside seed.json) served at /media/<name>.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class VideoApi {
    private static final int PAGE_SIZE = 10;

    static void register(StubServer server) {
        for (String name : new String[]{"music.wav", "video.mp4", "thumb.png"}) {
            try (InputStream in = VideoApi.class.getResourceAsStream("/media/" + name)) {
                server.files.put("/media/" + name, in.readAllBytes());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        server.register("Music.hotLists", req -> page(req, req.server.data.getJSONArray("music")));
        server.register("Video.getVideoList", VideoApi::videoList);
        server.register("Video.getMyVideo", VideoApi::myVideos);
        server.register("Video.setVideo", VideoApi::setVideo);
    }

    /** Reviewed videos, and the signed-in caller's own whatever their review status. */
    private static JSONObject videoList(Req req) {
        JSONObject me = req.server.find("users", "id", req.get("uid"));
        boolean signedIn = me != null && req.get("token").equals(me.getString("token"));
        JSONArray visible = new JSONArray();
        for (Object o : req.server.data.getJSONArray("videos")) {
            JSONObject video = (JSONObject) o;
            if (video.getIntValue("status") == 1 || signedIn && req.get("uid").equals(video.getString("uid"))) {
                visible.add(video);
            }
        }
        return page(req, visible);
    }

    /** The signed-in user's videos, whatever their review status. */
    private static JSONObject myVideos(Req req) {
        String uid = req.user().getString("id");
        JSONArray mine = new JSONArray();
        for (Object o : req.server.data.getJSONArray("videos")) {
            if (uid.equals(((JSONObject) o).getString("uid"))) {
                mine.add(o);
            }
        }
        return page(req, mine);
    }

    /**
     * A video the signed-in user uploaded, first in the lists and shown to all (there is no review
     * here); its cover is the placeholder thumbnail. Counts the user's FIRST_VIDEO task.
     */
    private static JSONObject setVideo(Req req) {
        JSONObject user = req.user();
        JSONArray videos = req.server.data.getJSONArray("videos");
        JSONObject video = new JSONObject(true);
        video.put("id", req.nextId("videos"));
        video.put("uid", user.getString("id"));
        video.put("title", req.get("title").trim());
        video.put("thumb", "/media/thumb.png");
        video.put("href", req.get("href"));
        video.put("music_id", req.get("music_id"));
        video.put("viewNum", "0");
        video.put("status", 1);
        videos.add(0, video);
        Req.countTask(user, "FIRST_VIDEO");
        return Req.ok("发布成功");
    }

    /** Page p (from 1) of the list. */
    private static JSONObject page(Req req, JSONArray all) {
        int from = Math.min(all.size(), (Math.max(1, req.getInt("p", 1)) - 1) * PAGE_SIZE);
        JSONArray page = (JSONArray) req.withBase(new JSONArray(all.subList(from, Math.min(all.size(), from + PAGE_SIZE))));
        return Req.ok("", page.toArray());
    }
}
