// Part of the API server's replacement (see StubServer): one service call, and the answer's shape
// (a service's JSON, or a web page's HTML).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Wraps one call's decoded parameters and the address the client used to reach the server. user()
 * throws LoginInvalid, which StubServer turns into code 700, or into HTTP 401 for a page. ok and
 * fail give every service answer the same code, msg and info shape.
 */
public class Req {

    /** The code of an expired login: the token doesn't belong to the uid. */
    public static final int CODE_LOGIN_INVALID = 700;

    public final StubServer server;
    public final Map<String, String> params;
    /** This server's address as the client reached it, e.g. http://127.0.0.1:40123. */
    public final String base;

    Req(StubServer server, Map<String, String> params, String base) {
        this.server = server;
        this.params = params;
        this.base = base;
    }

    /** The parameter, or "" when it wasn't sent. */
    public String get(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    public int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(get(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The signed-in user; a call without a uid, or with a token that isn't the uid's, has expired. */
    public JSONObject user() {
        JSONObject user = server.find("users", "id", get("uid"));
        if (user == null || !get("token").equals(user.getString("token"))) {
            throw new LoginInvalid();
        }
        return user;
    }

    /** The id after the highest id in the data's list, as text. */
    public String nextId(String list) {
        JSONArray items = server.data.getJSONArray(list);
        int id = 1;
        for (int i = 0; i < items.size(); i++) {
            id = Math.max(id, items.getJSONObject(i).getIntValue("id") + 1);
        }
        return String.valueOf(id);
    }

    /** Counts one more done of the user's task (a Constants.Task name); answers the new count. */
    public static int countTask(JSONObject user, String task) {
        JSONObject tasks = user.getJSONObject("tasks");
        if (tasks == null) {
            tasks = new JSONObject();
            user.put("tasks", tasks);
        }
        tasks.put(task, tasks.getIntValue(task) + 1);
        return tasks.getIntValue(task);
    }

    /** What others may see of a user: no tokens, follows or task counts; paths made addresses. */
    public JSONObject profile(JSONObject user) {
        JSONObject copy = (JSONObject) withBase(user);
        copy.keySet().removeAll(Arrays.asList("token", "login_token", "follows", "tasks"));
        return copy;
    }

    /** A copy in which each text starting with "/" (a path on this server) is made a full address. */
    public Object withBase(Object json) {
        if (json instanceof JSONObject) {
            JSONObject copy = new JSONObject(true);
            for (Map.Entry<String, Object> e : ((JSONObject) json).entrySet()) {
                copy.put(e.getKey(), withBase(e.getValue()));
            }
            return copy;
        }
        if (json instanceof JSONArray) {
            JSONArray copy = new JSONArray();
            for (Object item : (JSONArray) json) {
                copy.add(withBase(item));
            }
            return copy;
        }
        return json instanceof String && ((String) json).startsWith("/") ? base + json : json;
    }

    public static JSONObject ok(String msg, Object... info) {
        return answer(0, msg, info);
    }

    public static JSONObject fail(int code, String msg) {
        return answer(code, msg);
    }

    private static JSONObject answer(int code, String msg, Object... info) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("info", new JSONArray(Arrays.asList(info)));
        return answer;
    }

    /** A plain web page: the title as its heading, then a paragraph per line; the text escaped. */
    public static String html(String title, List<String> lines) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>").append(escape(title))
                .append("</title></head><body><h3>").append(escape(title)).append("</h3>");
        for (String line : lines) {
            page.append("<p>").append(escape(line)).append("</p>");
        }
        return page.append("</body></html>").toString();
    }

    private static String escape(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static class LoginInvalid extends RuntimeException {
    }
}
