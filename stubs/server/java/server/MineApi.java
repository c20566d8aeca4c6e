// Part of the API server's replacement (see StubServer): tasks, invitations, author authentication,
// the upload token, the user's profile (nickname and avatar; an avatar set counts SET_AVATAR), the
// profit (the gifts' worth received, LiveApi's gift records), and the coins. A user's coins are one
// balance, the user's "coin": task rewards, the daily sign-in (HomeApi) and invite rewards add to it,
// gifts and guards (LiveApi) take from it, each through addCoin, which keeps the change in
// "coin_records" ({uid, coin, reason, addtime}).
// Pages: the coin detail (balance and changes), the user's distribution page, the invite rules (the
// data's agent.rules), an invite code's page and the shop (the data's "goods").
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class MineApi {

    private static final int PAGE_SIZE = 20;

    static void register(StubServer server) {
        server.register("Rewardtask.getTaskList", MineApi::taskList);
        server.register("Rewardtask.rewardTask", MineApi::rewardTask);
        server.register("Rewardtask.getRewardWatch", MineApi::rewardWatch);
        server.register("Agent.agent", MineApi::agent);
        server.register("Agent.invite", MineApi::invitees);
        server.register("Agent.setDistribut", MineApi::setDistribut);
        server.register("Auth.status", req -> Req.ok("", status(req, req.user())));
        server.register("Auth.setAuth", MineApi::setAuth);
        server.register("Video.getQiniuToken", MineApi::qiniuToken);
        server.register("User.getBalance", req -> Req.ok("", new JSONObject().fluentPut("coin", req.user().getIntValue("coin"))));
        server.register("User.getProfit", req -> Req.ok("", new JSONObject().fluentPut("profit", LiveApi.votes(req, req.user().getString("id")))));
        server.register("User.updateFields", MineApi::updateFields);
        server.page("coin/detail", MineApi::coinDetail);
        server.page("distribut", MineApi::distribut);
        server.page("invite/intro", MineApi::inviteIntro);
        server.page("invite/code/", MineApi::inviteCode);
        server.page("shop", MineApi::shop);
    }

    /**
     * The user's claims and, for the daily tasks, the counts at the start of today: a new day
     * starts the daily tasks from zero again and keeps only the one-off claims.
     */
    private static JSONObject taskState(Req req, JSONObject user) {
        JSONObject states = req.server.data.getJSONObject("task_states");
        JSONObject state = states.getJSONObject(user.getString("id"));
        String today = LocalDate.now().toString();
        if (state == null || !today.equals(state.getString("day"))) {
            JSONObject old = state;
            state = new JSONObject();
            state.put("day", today);
            state.put("claimed", new JSONArray());
            JSONObject counts = user.getJSONObject("tasks");
            state.put("base", old == null || counts == null ? new JSONObject() : (JSONObject) counts.clone());
            if (old != null) {
                for (Object key : old.getJSONArray("claimed")) {
                    JSONObject task = req.server.find("tasks", "key", key);
                    if (task != null && task.getBooleanValue("forever")) {
                        state.getJSONArray("claimed").add(key);
                    }
                }
            }
            states.put(user.getString("id"), state);
        }
        return state;
    }

    /** How often the user did the task: ever for a one-off task, today for a daily one. */
    private static int done(JSONObject user, JSONObject state, String key, boolean forever) {
        JSONObject counts = user.getJSONObject("tasks");
        int count = counts == null ? 0 : counts.getIntValue(key);
        return forever ? count : count - state.getJSONObject("base").getIntValue(key);
    }

    private static JSONObject taskItem(JSONObject user, JSONObject state, JSONObject task) {
        JSONObject item = (JSONObject) task.clone();
        String key = task.getString("key");
        item.put("finish", Math.min(done(user, state, key, task.getBooleanValue("forever")), task.getIntValue("number")));
        item.put("is_reward", state.getJSONArray("claimed").contains(key));
        return item;
    }

    private static JSONObject watchItem(JSONObject user, JSONObject state, JSONObject watch) {
        JSONObject item = (JSONObject) watch.clone();
        item.put("finish", done(user, state, watch.getString("key"), false));
        JSONArray rewards = new JSONArray();
        for (int i = 0; i < watch.getJSONArray("rewards").size(); i++) {
            JSONObject reward = (JSONObject) watch.getJSONArray("rewards").getJSONObject(i).clone();
            reward.put("is_reward", state.getJSONArray("claimed").contains(watch.getString("key") + "#" + i) ? 1 : 0);
            rewards.add(reward);
        }
        item.put("rewards", rewards);
        return item;
    }

    private static JSONObject taskList(Req req) {
        JSONObject user = req.user();
        JSONObject state = taskState(req, user);
        JSONArray forever = new JSONArray();
        JSONArray everyday = new JSONArray();
        for (Object o : req.server.data.getJSONArray("tasks")) {
            JSONObject task = (JSONObject) o;
            (task.getBooleanValue("forever") ? forever : everyday).add(taskItem(user, state, task));
        }
        JSONArray watch = new JSONArray();
        for (Object o : req.server.data.getJSONArray("watch_tasks")) {
            watch.add(watchItem(user, state, (JSONObject) o));
        }
        JSONObject bonus = new JSONObject();
        bonus.put("count_day", user.getIntValue("count_day"));
        bonus.put("bonus_day", user.getIntValue("bonus_day"));
        bonus.put("bonus", user.getIntValue("bonus"));
        JSONArray bonusList = new JSONArray();
        for (Object coin : req.server.data.getJSONArray("sign_bonus")) {
            bonusList.add(new JSONObject().fluentPut("coin", coin));
        }
        bonus.put("bonus_list", bonusList);
        JSONObject info = new JSONObject();
        info.put("forever", forever);
        info.put("everyday", everyday);
        info.put("watch", watch);
        info.put("bonus", bonus);
        return Req.ok("", info);
    }

    /** Claims a done task's reward, once (a daily task once a day); the coins go to the user. */
    private static JSONObject rewardTask(Req req) {
        JSONObject user = req.user();
        JSONObject state = taskState(req, user);
        JSONObject task = req.server.find("tasks", "key", req.get("key"));
        if (task == null) {
            return Req.fail(1, "任务不存在");
        }
        JSONObject item = taskItem(user, state, task);
        if (item.getBooleanValue("is_reward")) {
            return Req.fail(1, "奖励已领取");
        }
        if (item.getIntValue("finish") < task.getIntValue("number")) {
            return Req.fail(1, "任务未完成");
        }
        state.getJSONArray("claimed").add(task.getString("key"));
        addCoin(req, user, task.getJSONObject("reward").getIntValue("amount"), "任务奖励：" + task.getString("name"));
        return Req.ok("领取成功");
    }

    /** Claims up to num reached tiers of today's watch task number type; answers the task. */
    private static JSONObject rewardWatch(Req req) {
        JSONObject user = req.user();
        JSONObject state = taskState(req, user);
        JSONArray watches = req.server.data.getJSONArray("watch_tasks");
        int type = req.getInt("type", -1);
        if (type < 0 || type >= watches.size()) {
            return Req.fail(1, "任务不存在");
        }
        JSONObject watch = watchItem(user, state, watches.getJSONObject(type));
        int left = req.getInt("num", 1);
        JSONArray rewards = watch.getJSONArray("rewards");
        for (int i = 0; i < rewards.size() && left > 0; i++) {
            JSONObject reward = rewards.getJSONObject(i);
            if (reward.getIntValue("is_reward") == 0 && reward.getIntValue("nums") <= watch.getIntValue("finish")) {
                state.getJSONArray("claimed").add(watch.getString("key") + "#" + i);
                addCoin(req, user, reward.getJSONObject("reward").getIntValue("amount"), "任务奖励：" + watch.getString("name"));
                left--;
            }
        }
        if (left == req.getInt("num", 1)) {
            return Req.fail(1, "暂无可领取的奖励");
        }
        return Req.ok("领取成功", watchItem(user, state, watches.getJSONObject(type)));
    }

    /** Adds the amount (taken when negative) to the user's coins and records why. */
    static void addCoin(Req req, JSONObject user, int amount, String reason) {
        user.put("coin", user.getIntValue("coin") + amount);
        JSONObject record = new JSONObject(true);
        record.put("uid", user.getString("id"));
        record.put("coin", amount);
        record.put("reason", reason);
        record.put("addtime", System.currentTimeMillis() / 1000);
        req.server.data.getJSONArray("coin_records").add(record);
    }

    static String coinName(Req req) {
        return req.server.data.getJSONObject("config").getString("name_coin");
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    /** The signed-in user's balance and its changes, newest first. */
    private static String coinDetail(Req req, String rest) {
        JSONObject user = req.user();
        List<String> lines = new ArrayList<>();
        lines.add("余额：" + user.getIntValue("coin") + coinName(req));
        JSONArray records = req.server.data.getJSONArray("coin_records");
        for (int i = records.size() - 1; i >= 0; i--) {
            JSONObject r = records.getJSONObject(i);
            if (user.getString("id").equals(r.getString("uid"))) {
                int coin = r.getIntValue("coin");
                lines.add(time(r.getLongValue("addtime")) + " " + r.getString("reason") + " " + (coin > 0 ? "+" : "") + coin);
            }
        }
        if (lines.size() == 1) {
            lines.add("暂无明细");
        }
        return Req.html(coinName(req) + "明细", lines);
    }

    /** Each user's invite code, made from the id. */
    private static String agentCode(JSONObject user) {
        return "YM" + (100000 + user.getIntValue("id"));
    }

    private static JSONArray invitesOf(Req req, String uid) {
        JSONArray list = new JSONArray();
        for (Object o : req.server.data.getJSONArray("agent_invites")) {
            if (uid.equals(((JSONObject) o).getString("agent_uid"))) {
                list.add(o);
            }
        }
        list.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("addtime"), ((JSONObject) a).getLongValue("addtime")));
        return list;
    }

    private static int profit(JSONArray invites) {
        int profit = 0;
        for (Object o : invites) {
            profit += ((JSONObject) o).getIntValue("income");
        }
        return profit;
    }

    /** The user whose invite code this is, or null. */
    private static JSONObject inviter(Req req, String code) {
        for (Object o : req.server.data.getJSONArray("users")) {
            if (agentCode((JSONObject) o).equalsIgnoreCase(code.trim())) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject agent(Req req) {
        JSONObject user = req.user();
        JSONArray invites = invitesOf(req, user.getString("id"));
        JSONObject info = new JSONObject();
        info.put("agentCode", agentCode(user));
        info.put("agentNum", invites.size());
        info.put("agentProfit", profit(invites));
        info.put("slide", req.withBase(req.server.data.getJSONObject("agent").getJSONArray("slide")));
        return Req.ok("", info);
    }

    /** The users the signed-in user invited, newest first, PAGE_SIZE a page from p 1. */
    private static JSONObject invitees(Req req) {
        JSONArray invites = invitesOf(req, req.user().getString("id"));
        int from = (Math.max(req.getInt("p", 1), 1) - 1) * PAGE_SIZE;
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(from + PAGE_SIZE, invites.size()); i++) {
            JSONObject invite = invites.getJSONObject(i);
            JSONObject row = req.profile(req.server.find("users", "id", invite.getString("uid")));
            row.put("income", invite.getString("income"));
            row.put("addtime", invite.getLongValue("addtime"));
            page.add(row);
        }
        return Req.ok("", page.toArray());
    }

    /** The signed-in user enters an invite code, once: the code's owner gets the invite reward. */
    private static JSONObject setDistribut(Req req) {
        JSONObject user = req.user();
        JSONObject inviter = inviter(req, req.get("code"));
        if (inviter == null) {
            return Req.fail(1, "邀请码不存在");
        }
        if (inviter == user) {
            return Req.fail(1, "不能填写自己的邀请码");
        }
        if (req.server.find("agent_invites", "uid", user.getString("id")) != null) {
            return Req.fail(1, "已填写过邀请码");
        }
        int income = req.server.data.getJSONObject("agent").getIntValue("reward");
        JSONObject invite = new JSONObject();
        invite.put("uid", user.getString("id"));
        invite.put("agent_uid", inviter.getString("id"));
        invite.put("income", income);
        invite.put("addtime", System.currentTimeMillis() / 1000);
        req.server.data.getJSONArray("agent_invites").add(invite);
        addCoin(req, inviter, income, "邀请奖励：" + user.getString("user_nicename"));
        return Req.ok("邀请码填写成功", new JSONObject().fluentPut("msg", "邀请码填写成功"));
    }

    /** The signed-in user's invite code, invitees with what each brought, and the profit. */
    private static String distribut(Req req, String rest) {
        JSONObject user = req.user();
        JSONArray invites = invitesOf(req, user.getString("id"));
        List<String> lines = new ArrayList<>();
        lines.add("我的邀请码：" + agentCode(user));
        lines.add("已邀请" + invites.size() + "人，累计收益" + profit(invites) + coinName(req));
        for (Object o : invites) {
            JSONObject invite = (JSONObject) o;
            String nick = req.server.find("users", "id", invite.getString("uid")).getString("user_nicename");
            lines.add(nick + " +" + invite.getIntValue("income") + coinName(req) + " " + time(invite.getLongValue("addtime")));
        }
        return Req.html("三级分销", lines);
    }

    private static String inviteIntro(Req req, String rest) {
        JSONObject agent = req.server.data.getJSONObject("agent");
        List<String> lines = new ArrayList<>(agent.getJSONArray("rules").toJavaList(String.class));
        lines.add("每成功邀请一位好友，你获得" + agent.getIntValue("reward") + coinName(req));
        return Req.html("邀请规则", lines);
    }

    /** The page an invite link opens: who invites, with the code. */
    private static String inviteCode(Req req, String code) {
        JSONObject inviter = inviter(req, code);
        if (inviter == null) {
            return null;
        }
        return Req.html("邀请你一起看球", Arrays.asList("您的好友" + inviter.getString("user_nicename") + "邀请你一起观看体育赛事",
                "邀请码：" + agentCode(inviter)));
    }

    /** Sets the signed-in user's nickname and, when one is sent, the avatar. */
    private static JSONObject updateFields(Req req) {
        JSONObject user = req.user();
        String name = req.get("user_nicename").trim();
        if (name.isEmpty()) {
            return Req.fail(1, "请输入昵称");
        }
        user.put("user_nicename", name);
        if (!req.get("avatar").isEmpty()) {
            user.put("avatar", req.get("avatar"));
            user.put("avatar_thumb", req.get("avatar"));
            Req.countTask(user, "SET_AVATAR");
        }
        return Req.ok("修改成功");
    }

    /** The goods on sale with their prices. */
    private static String shop(Req req, String rest) {
        List<String> lines = new ArrayList<>();
        for (Object o : req.server.data.getJSONArray("goods")) {
            lines.add(((JSONObject) o).getString("name") + " " + ((JSONObject) o).getIntValue("coin") + coinName(req));
        }
        return Req.html("商城", lines);
    }

    /** -1 nothing sent, 0 under review, 1 passed, 2 refused. */
    private static JSONObject status(Req req, JSONObject user) {
        JSONObject auth = req.server.find("auths", "uid", user.getString("id"));
        JSONObject info = new JSONObject();
        info.put("status", auth == null ? -1 : auth.getIntValue("status"));
        return info;
    }

    private static JSONObject setAuth(Req req) {
        JSONObject user = req.user();
        String[] fields = {"real_name", "mobile", "cer_no", "front_view", "back_view", "handset_view"};
        JSONObject auth = new JSONObject();
        for (String field : fields) {
            if (req.get(field).trim().isEmpty()) {
                return Req.fail(1, "请填写完整的认证资料");
            }
            auth.put(field, req.get(field).trim());
        }
        int status = status(req, user).getIntValue("status");
        if (status == 0 || status == 1) {
            return Req.fail(1, status == 0 ? "认证资料审核中" : "已通过认证");
        }
        req.server.data.getJSONArray("auths").remove(req.server.find("auths", "uid", user.getString("id")));
        auth.put("uid", user.getString("id"));
        auth.put("status", 0);
        auth.put("addtime", System.currentTimeMillis() / 1000);
        req.server.data.getJSONArray("auths").add(auth);
        return Req.ok("提交成功");
    }

    /** An upload token as the storage service makes it: access key, signature, encoded policy. */
    private static JSONObject qiniuToken(Req req) {
        req.user();
        JSONObject qiniu = req.server.data.getJSONObject("qiniu");
        JSONObject policy = new JSONObject(true);
        policy.put("scope", qiniu.getString("bucket"));
        policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
        Base64.Encoder base64 = Base64.getUrlEncoder();
        String encoded = base64.encodeToString(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(qiniu.getString("secret_key").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String sign = base64.encodeToString(mac.doFinal(encoded.getBytes(StandardCharsets.UTF_8)));
            JSONObject info = new JSONObject();
            info.put("token", qiniu.getString("access_key") + ":" + sign + ":" + encoded);
            return Req.ok("", info);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
