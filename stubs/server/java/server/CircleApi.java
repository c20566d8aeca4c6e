// Part of the API server's replacement (see StubServer): the community notes ("circles"), their
// comments, and each user's likes and favourites. A note's images are the keys of BOS objects
// uploaded to this server; they are answered as the addresses of the stored files.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public class CircleApi {

    private static final int PAGE_SIZE = 10;
    /** The bucket BosClientUtils uploads to: an object key is stored at /sports-live/key. */
    private static final String BUCKET = "/sports-live/";

    static void register(StubServer server) {
        server.register("Circle.getCircleLists", CircleApi::getCircleLists);
        server.register("Circle.getFavoriteCircleLists", CircleApi::getFavoriteCircleLists);
        server.register("Circle.getCircleInfo", CircleApi::getCircleInfo);
        server.register("Circle.addComment", CircleApi::addComment);
        server.register("Circle.circleLikes", req -> toggle(req, "likes", "点赞成功", "已取消点赞"));
        server.register("Circle.circleFavorites", req -> toggle(req, "favorites", "收藏成功", "已取消收藏"));
        server.register("Circle.addCircle", CircleApi::addCircle);
    }

    /** Notes of one type (3..6), or all for -1, newest first, a page at a time. Guests may browse. */
    private static JSONObject getCircleLists(Req req) {
        String uid = viewer(req);
        int type = req.getInt("type", -1);
        List<JSONObject> notes = new ArrayList<>();
        for (JSONObject note : newestFirst(req)) {
            if (type == -1 || note.getIntValue("type") == type) {
                notes.add(note);
            }
        }
        return page(req, notes, uid);
    }

    /** The signed-in user's favourite notes, newest first. */
    private static JSONObject getFavoriteCircleLists(Req req) {
        String uid = req.user().getString("id");
        List<JSONObject> notes = new ArrayList<>();
        for (JSONObject note : newestFirst(req)) {
            if (note.getJSONArray("favorites").contains(uid)) {
                notes.add(note);
            }
        }
        return page(req, notes, uid);
    }

    private static JSONObject getCircleInfo(Req req) {
        String uid = viewer(req);
        JSONObject note = req.server.find("circles", "id", req.get("id"));
        if (note == null) {
            return Req.fail(1, "帖子不存在");
        }
        JSONObject data = author(req, note);
        data.put("title", note.getString("title"));
        data.put("addtime", note.getString("addtime"));
        data.put("content", note.getString("content"));
        data.put("likes", String.valueOf(note.getJSONArray("likes").size()));
        data.put("is_likes", note.getJSONArray("likes").contains(uid) ? 1 : 0);
        data.put("is_favorites", note.getJSONArray("favorites").contains(uid) ? 1 : 0);
        data.put("flie", req.withBase(note.getJSONArray("images")));
        data.put("type", note.getIntValue("type"));
        JSONArray comments = note.getJSONArray("comments");
        JSONArray list = new JSONArray();
        for (int i = comments.size() - 1; i >= 0; i--) {
            JSONObject comment = author(req, comments.getJSONObject(i));
            comment.put("content", comments.getJSONObject(i).getString("content"));
            comment.put("addtime", comments.getJSONObject(i).getString("addtime"));
            list.add(comment);
        }
        JSONObject info = new JSONObject(true);
        info.put("data", data);
        info.put("list", list);
        return Req.ok("", info);
    }

    private static JSONObject addComment(Req req) {
        String uid = req.user().getString("id");
        JSONObject note = req.server.find("circles", "id", req.get("id"));
        if (note == null) {
            return Req.fail(1, "帖子不存在");
        }
        String content = req.get("content").trim();
        if (content.isEmpty()) {
            return Req.fail(1, "评论内容不能为空");
        }
        JSONObject comment = new JSONObject(true);
        comment.put("uid", uid);
        comment.put("content", content);
        comment.put("addtime", now());
        note.getJSONArray("comments").add(comment);
        return Req.ok("评论成功");
    }

    /** Adds the user to the note's likes or favourites, or takes them out when they are in. */
    private static JSONObject toggle(Req req, String field, String added, String removed) {
        String uid = req.user().getString("id");
        JSONObject note = req.server.find("circles", "id", req.get("id"));
        if (note == null) {
            return Req.fail(1, "帖子不存在");
        }
        JSONArray uids = note.getJSONArray(field);
        if (uids.remove(uid)) {
            return Req.ok(removed);
        }
        uids.add(uid);
        return Req.ok(added);
    }

    /** A new note by the signed-in user; images are the uploaded objects' keys joined with ",". */
    private static JSONObject addCircle(Req req) {
        String uid = req.user().getString("id");
        String title = req.get("title").trim();
        String content = req.get("content").trim();
        if (title.isEmpty() || content.isEmpty()) {
            return Req.fail(1, "标题和正文不能为空");
        }
        JSONArray images = new JSONArray();
        for (String key : req.get("images").split(",")) {
            if (!key.trim().isEmpty()) {
                images.add(BUCKET + key.trim());
            }
        }
        JSONArray circles = req.server.data.getJSONArray("circles");
        JSONObject note = new JSONObject(true);
        note.put("id", req.nextId("circles"));
        note.put("uid", uid);
        note.put("type", req.getInt("type", 0));
        note.put("title", title);
        note.put("content", content);
        note.put("addtime", now());
        note.put("images", images);
        note.put("likes", new JSONArray());
        note.put("favorites", new JSONArray());
        note.put("comments", new JSONArray());
        circles.add(note);
        return Req.ok("发布成功");
    }

    /** The signed-in user's id, or "" for a guest (a call without a uid). */
    private static String viewer(Req req) {
        return req.get("uid").isEmpty() ? "" : req.user().getString("id");
    }

    private static List<JSONObject> newestFirst(Req req) {
        List<JSONObject> notes = new ArrayList<>();
        for (Object note : req.server.data.getJSONArray("circles")) {
            notes.add(0, (JSONObject) note);
        }
        return notes;
    }

    /** Page p (from 1) of the notes as list rows, with the viewer's like state. */
    private static JSONObject page(Req req, List<JSONObject> notes, String uid) {
        int from = (Math.max(req.getInt("p", 1), 1) - 1) * PAGE_SIZE;
        List<Object> rows = new ArrayList<>();
        for (JSONObject note : notes.subList(Math.min(from, notes.size()), Math.min(from + PAGE_SIZE, notes.size()))) {
            JSONObject row = author(req, note);
            row.put("id", note.getString("id"));
            row.put("addtime", note.getString("addtime"));
            row.put("title", note.getString("title"));
            row.put("content", note.getString("content"));
            row.put("comment", String.valueOf(note.getJSONArray("comments").size()));
            row.put("likes", String.valueOf(note.getJSONArray("likes").size()));
            row.put("is_likes", note.getJSONArray("likes").contains(uid) ? 1 : 0);
            row.put("type", note.getIntValue("type"));
            row.put("flie", req.withBase(note.getJSONArray("images")));
            rows.add(row);
        }
        return Req.ok("", rows.toArray());
    }

    /** The name and avatar of the user who wrote a note or comment. */
    private static JSONObject author(Req req, JSONObject item) {
        JSONObject user = req.server.find("users", "id", item.getString("uid"));
        JSONObject author = new JSONObject(true);
        author.put("name", user == null ? "" : user.getString("user_nicename"));
        author.put("avatar", user == null ? "" : req.withBase(user.getString("avatar")));
        return author;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }
}
