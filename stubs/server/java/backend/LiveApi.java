/*
 * Backend stand-in endpoints of lives and the audio room: tr/live/* (save, lives, alive*, share*, ranks, statistics,
 * start, end, mute, global mute, invite_admin, audience_info), dashboard/course/remove, the audio room's packets and
 * the debug call alive_say that plays a listener (see BackendServer's doc comment for the handler API).
 * <p>Store: "lives" (shared with VideoLiveApi): {id, trainerId, type 5 audio / 6 video, title, intro, img, password,
 * price (yuan), state, liveState 1 prevue / 2 on air / 4 suspended / 6 ended, startAt, endAt, buyNum, mute (1 =
 * everyone muted), mutedUsers [userId], ppt [url], inviteTokens [token]}; "aliveMsgs": the audio rooms' messages
 * {id, liveId, type text/img/audio/mute_g/unmute_g, payload, userId, role trainer/user, ask, replied, read, replyToId,
 * createdAt (ms), sequenceId}; "shares" {liveId, userId, num} (invited users); "rewards" {liveId, userId, amount}.
 * <p>Room packets, every room: "ping" and "join" are answered {"a":"pong"} (the app's WebSocketUtil takes it as its
 * pong). Audio rooms hear each stored message as the app's MsgReceiveBean, and {"type":"revoke","payload":{"id"}}.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import static backend.VideoLiveApi.num;
import static backend.VideoLiveApi.str;

public final class LiveApi {
    private LiveApi() { }

    public static void register(BackendServer s) {
        s.onRoomFrame((room, packet, socket) -> {
            String a = str(packet, "a");
            if ("ping".equals(a) || "join".equals(a)) s.send(socket, "{\"a\":\"pong\"}");
        });
        s.on("tr/live/save", r -> save(s, r));
        s.on("tr/live/lives", r -> {
            String trainerId = r.trainerId(), audio = r.get("audio", ""), state = r.get("state", "");
            List<JsonObject> lives = s.where("lives", l -> trainerId.equals(str(l, "trainerId"))
                    && (audio.isEmpty() || num(l, "type") == ("1".equals(audio) ? 5 : 6))
                    && (state.isEmpty() || state.equals(str(l, "liveState"))));
            lives.sort(Comparator.comparingLong((JsonObject l) -> Long.parseLong(str(l, "id"))).reversed());
            List<JsonObject> views = new ArrayList<>();
            for (JsonObject l : lives) views.add(view(s, l));
            return s.page(views, r);
        });
        s.on("dashboard/course/remove", r -> {
            JsonObject live = own(s, r, r.need("courseId"));
            s.remove("lives", str(live, "id"));
            for (JsonObject m : s.where("aliveMsgs", m -> str(live, "id").equals(str(m, "liveId")))) s.remove("aliveMsgs", str(m, "id"));
            return str(live, "id");
        });
        s.on("tr/live/alive", r -> {
            JsonObject live = s.get("lives", r.need("liveId"));
            JsonObject o = new JsonObject();
            o.add("live", view(s, live));
            JsonArray websockets = new JsonArray();
            websockets.add(s.roomUrl(str(live, "id")));
            o.add("websockets", websockets);
            o.add("ppt", array(live, "ppt").deepCopy());
            o.addProperty("rewardAmount", VideoLiveApi.rewardAmount(s, str(live, "id")));
            o.addProperty("state", num(live, "liveState"));
            o.addProperty("chatEnabled", 1);
            return o;
        });
        s.on("tr/live/share", r -> {
            JsonObject live = s.get("lives", r.need("liveId"));
            JsonObject o = new JsonObject();
            o.addProperty("title", str(live, "title"));
            String intro = str(live, "intro");
            o.addProperty("des", intro == null || intro.isEmpty() ? str(s.get("trainers", str(live, "trainerId")), "name") + "的直播课" : intro);
            o.addProperty("img", str(live, "img"));
            o.addProperty("url", s.root() + "live/" + str(live, "id"));
            return o;
        });
        s.on("tr/live/share_rank", r -> rank(s, r, "shares", "num"));
        s.on("tr/live/reward_rank", r -> rank(s, r, "rewards", "amount"));
        s.on("tr/live/statistics", r -> {
            JsonObject live = s.get("lives", r.need("liveId"));
            JsonObject o = new JsonObject();
            o.addProperty("rewardAmount", VideoLiveApi.rewardAmount(s, str(live, "id")));
            o.addProperty("realBuyNum", num(live, "buyNum"));
            return o;
        });
        s.on("tr/live/alive_mutable", r -> {
            JsonObject live = s.get("lives", r.need("liveId"));
            JsonObject o = new JsonObject();
            o.addProperty("rewardAmount", VideoLiveApi.rewardAmount(s, str(live, "id")));
            o.addProperty("buyNum", num(live, "buyNum"));
            o.addProperty("nextTick", 12);
            return o;
        });
        s.on("tr/live/start", r -> {
            JsonObject live = own(s, r, r.need("liveId"));
            if (num(live, "liveState") != 1) throw s.fail(1, num(live, "liveState") == 6 ? "直播已结束" : "直播已开始");
            live.addProperty("liveState", 2);
            return str(live, "id");
        });
        s.on("tr/live/end", r -> {
            JsonObject live = own(s, r, r.need("liveId"));
            if (num(live, "liveState") == 6) throw s.fail(1, "直播已结束");
            live.addProperty("liveState", 6);
            live.addProperty("endAt", BackendServer.now());
            return str(live, "id");
        });
        s.on("tr/live/alive_save_ppt", r -> {
            JsonObject live = own(s, r, r.need("liveId"));
            JsonArray ppt = new JsonArray();
            for (String url : r.get("ppt", "").split(",")) if (!url.trim().isEmpty()) ppt.add(url.trim());
            live.add("ppt", ppt);
            return str(live, "id");
        });
        s.on("tr/live/alive_msgs", r -> s.page(views(s, msgs(s, r.need("liveId"), false)), r));
        s.on("tr/live/alive_asks", r -> s.page(views(s, msgs(s, r.need("liveId"), true)), r));
        s.on("tr/live/alive_has_noreplied", r -> {
            int n = 0;
            for (JsonObject q : msgs(s, r.need("liveId"), true)) if (num(q, "replied") == 0) n++;
            return n;
        });
        s.on("tr/live/alive_send_msg", r -> {
            JsonObject live = s.get("lives", r.need("liveId"));
            if (num(live, "liveState") == 6) throw s.fail(1, "直播已结束");
            JsonObject payload;
            try { payload = JsonParser.parseString(r.need("payload")).getAsJsonObject(); }
            catch (IllegalStateException | com.google.gson.JsonParseException e) { throw s.fail(1, "消息格式错误"); }
            String type = payload.has("text") ? "text" : payload.has("img") ? "img" : payload.has("audio") ? "audio" : null;
            if (type == null) throw s.fail(1, "消息格式错误");
            String replyToId = r.get("replyToId", "");
            if (!replyToId.isEmpty()) {
                JsonObject q = s.get("aliveMsgs", replyToId);
                if (num(q, "ask") != 1 || !str(live, "id").equals(str(q, "liveId"))) throw s.fail(1, "该消息不是提问");
                q.addProperty("replied", 1);
            }
            JsonObject msg = message(live, type, payload, r.trainerId(), "trainer");
            msg.addProperty("replyToId", replyToId);
            msg.addProperty("sequenceId", r.get("sequenceId", ""));
            return post(s, msg);
        });
        s.on("tr/live/alive_remove_msg", r -> {
            JsonObject live = s.get("lives", r.need("liveId"));
            JsonObject msg = s.get("aliveMsgs", r.need("msgId"));
            if (!str(live, "id").equals(str(msg, "liveId"))) throw s.fail(1, "不存在: " + str(msg, "id"));
            s.remove("aliveMsgs", str(msg, "id"));
            JsonObject payload = new JsonObject();
            payload.addProperty("id", str(msg, "id"));
            JsonObject revoke = msgView(s, message(live, "revoke", payload, r.trainerId(), "trainer"));
            s.broadcast(str(live, "id"), revoke);
            return str(msg, "id");
        });
        s.on("tr/live/alive_read_msg", r -> {
            JsonObject msg = s.get("aliveMsgs", r.need("msgId"));
            msg.addProperty("read", 1);
            return str(msg, "id");
        });
        s.on("tr/live/audience_info", r -> {
            JsonObject live = s.get("lives", r.need("liveId"));
            JsonObject user = s.get("users", r.need("userId"));
            String liveId = str(live, "id"), userId = str(user, "id");
            JsonObject o = new JsonObject();
            o.addProperty("id", userId);
            o.addProperty("name", str(user, "nick"));
            o.addProperty("avatar", str(user, "avatar"));
            o.addProperty("rewardAmount", sum(s, "rewards", "amount", liveId, userId));
            o.addProperty("shareNum", sum(s, "shares", "num", liveId, userId));
            o.addProperty("mute", indexOf(array(live, "mutedUsers"), userId) >= 0 ? 1 : 0);
            return o;
        });
        s.on("tr/live/mute", r -> {
            JsonObject live = own(s, r, r.need("liveId"));
            String userId = str(s.get("users", r.need("userId")), "id");
            if (indexOf(array(live, "mutedUsers"), userId) < 0) array(live, "mutedUsers").add(userId);
            return userId;
        });
        s.on("tr/live/unmute", r -> {
            JsonObject live = own(s, r, r.need("liveId"));
            String userId = r.need("userId");
            int i = indexOf(array(live, "mutedUsers"), userId);
            if (i >= 0) array(live, "mutedUsers").remove(i);
            return userId;
        });
        s.on("tr/live/global_mute", r -> globalMute(s, r, 1));
        s.on("tr/live/global_unmute", r -> globalMute(s, r, 0));
        s.on("tr/live/invite_admin", r -> {
            JsonObject live = own(s, r, r.need("liveId"));
            String token = UUID.randomUUID().toString().replace("-", "");
            array(live, "inviteTokens").add(token);
            JsonObject o = new JsonObject();
            o.addProperty("url", s.root() + "debug/vlive_accept_admin?liveId=" + str(live, "id") + "&token=" + token);
            return o;
        });
        s.debug("alive_say", r -> {
            JsonObject live = s.get("lives", r.need("liveId"));
            String userId = r.get("userId");
            JsonObject user = userId != null ? s.get("users", userId) : s.list("users").get(0).getAsJsonObject();
            if (num(live, "mute") == 1 || indexOf(array(live, "mutedUsers"), str(user, "id")) >= 0) throw s.fail(1052, "你已被禁言");
            JsonObject payload = new JsonObject();
            payload.addProperty("text", r.need("text"));
            JsonObject msg = message(live, "text", payload, str(user, "id"), "user");
            msg.addProperty("ask", "1".equals(r.get("ask")) ? 1 : 0);
            return post(s, msg);
        });
    }

    /** tr/live/save: "live" JSON; without an id a new prevue of the signed-in trainer, with one an edit of it. */
    private static Object save(BackendServer s, BackendServer.Req r) {
        JsonObject in = r.json("live");
        String id = str(in, "id"), title = str(in, "title"), password = str(in, "password");
        if (title == null || title.trim().isEmpty()) throw s.fail(1, "请输入标题");
        if (str(in, "startAt") == null || str(in, "startAt").isEmpty()) throw s.fail(1, "请选择直播时间");
        if (num(in, "type") != 5 && num(in, "type") != 6) throw s.fail(1, "直播类型不正确");
        if (in.has("price") && in.get("price").getAsDouble() < 0) throw s.fail(1, "价格不正确");
        if (password != null && !password.isEmpty() && !password.matches("[^\\u4e00-\\u9fa5]{4,8}")) {
            throw s.fail(1, "密码为4-8位，不能含中文");
        }
        JsonObject live = id == null || id.isEmpty() ? new JsonObject() : own(s, r, id);
        for (String key : new String[]{"title", "intro", "img", "password", "startAt", "endAt", "price", "state", "type"}) {
            if (in.has(key)) live.add(key, in.get(key));
        }
        if (!live.has("id")) {
            live.addProperty("trainerId", r.trainerId());
            live.addProperty("liveState", 1);
            live.addProperty("buyNum", 0);
            live.addProperty("mute", 0);
            s.add("lives", live);
        }
        return str(live, "id");
    }

    /** A live of the signed-in trainer. */
    private static JsonObject own(BackendServer s, BackendServer.Req r, String liveId) {
        JsonObject live = s.get("lives", liveId);
        if (!r.trainerId().equals(str(live, "trainerId"))) throw s.fail(1, "不是你的直播");
        return live;
    }

    /** The live as bean.ui.LiveBean reads it, with its trainer. */
    static JsonObject view(BackendServer s, JsonObject live) {
        JsonObject o = live.deepCopy();
        for (String key : new String[]{"mutedUsers", "inviteTokens", "ppt", "admins"}) o.remove(key);
        JsonObject t = s.find("trainers", str(live, "trainerId"));
        if (t != null) o.add("trainer", TrainerApi.view(t));
        return o;
    }

    /** share_rank / reward_rank: the live's users by their total num or amount, highest first. */
    private static JsonObject rank(BackendServer s, BackendServer.Req r, String list, String field) {
        String liveId = s.get("lives", r.need("liveId")).get("id").getAsString();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : s.where(list, e -> liveId.equals(str(e, "liveId")))) {
            JsonObject row = null;
            for (JsonObject x : rows) if (str(x.getAsJsonObject("user"), "id").equals(str(e, "userId"))) row = x;
            if (row == null) {
                row = new JsonObject();
                JsonObject u = s.get("users", str(e, "userId"));
                JsonObject user = new JsonObject();
                for (String key : new String[]{"id", "nick", "avatar"}) user.add(key, u.get(key));
                row.add("user", user);
                row.addProperty("num", 0);
                row.addProperty("amount", 0);
                rows.add(row);
            }
            row.addProperty(field, num(row, field) + num(e, field));
        }
        rows.sort(Comparator.comparingInt((JsonObject x) -> num(x, field)).reversed());
        return s.page(rows, r);
    }

    private static int sum(BackendServer s, String list, String field, String liveId, String userId) {
        int n = 0;
        for (JsonObject e : s.where(list, e -> liveId.equals(str(e, "liveId")) && userId.equals(str(e, "userId")))) n += num(e, field);
        return n;
    }

    private static Object globalMute(BackendServer s, BackendServer.Req r, int mute) {
        JsonObject live = own(s, r, r.need("liveId"));
        live.addProperty("mute", mute);
        post(s, message(live, mute == 1 ? "mute_g" : "unmute_g", new JsonObject(), r.trainerId(), "trainer"));
        return str(live, "id");
    }

    private static JsonObject message(JsonObject live, String type, JsonObject payload, String userId, String role) {
        JsonObject m = new JsonObject();
        m.addProperty("liveId", str(live, "id"));
        m.addProperty("type", type);
        m.add("payload", payload);
        m.addProperty("userId", userId);
        m.addProperty("role", role);
        m.addProperty("ask", 0);
        m.addProperty("replied", 0);
        m.addProperty("read", 0);
        m.addProperty("createdAt", System.currentTimeMillis());
        return m;
    }

    /** Stores the message and sends it to the room; returns it as the app reads it. */
    private static JsonObject post(BackendServer s, JsonObject msg) {
        s.add("aliveMsgs", msg);
        JsonObject v = msgView(s, msg);
        s.broadcast(str(msg, "liveId"), v);
        return v;
    }

    /** The live's messages (or only its questions) in the order they were said. */
    private static List<JsonObject> msgs(BackendServer s, String liveId, boolean asks) {
        s.get("lives", liveId);
        List<JsonObject> out = s.where("aliveMsgs", m -> liveId.equals(str(m, "liveId")) && (!asks || num(m, "ask") == 1));
        out.sort(Comparator.comparingLong(m -> Long.parseLong(str(m, "id"))));
        return out;
    }

    private static List<JsonObject> views(BackendServer s, List<JsonObject> msgs) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : msgs) out.add(msgView(s, m));
        return out;
    }

    /**
     * A message as bean.net.MsgReceiveBean reads it: sender {uid, nick, avatar, role}; sequenceId "" unless the app
     * sent it (the app's frame handler needs one); replyTo the question an answer answers, reply the answer a question
     * got ({id, ask, type, payload}).
     */
    private static JsonObject msgView(BackendServer s, JsonObject m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.has("id") ? m.get("id").getAsLong() : 0);
        for (String key : new String[]{"type", "payload", "ask", "replied", "read", "createdAt"}) o.add(key, m.get(key));
        o.addProperty("sequenceId", m.has("sequenceId") ? str(m, "sequenceId") : "");
        boolean trainer = "trainer".equals(str(m, "role"));
        JsonObject who = trainer ? s.find("trainers", str(m, "userId")) : s.find("users", str(m, "userId"));
        JsonObject sender = new JsonObject();
        sender.addProperty("uid", num(m, "userId"));
        sender.addProperty("nick", who == null ? "" : str(who, trainer ? "name" : "nick"));
        sender.addProperty("avatar", who == null ? "" : str(who, "avatar"));
        sender.addProperty("role", str(m, "role"));
        o.add("sender", sender);
        String replyToId = str(m, "replyToId");
        JsonObject question = replyToId == null || replyToId.isEmpty() ? null : s.find("aliveMsgs", replyToId);
        if (question != null) o.add("replyTo", quote(question));
        if (num(m, "ask") == 1) {
            for (JsonObject a : s.where("aliveMsgs", a -> str(m, "id").equals(str(a, "replyToId")))) o.add("reply", quote(a));
        }
        return o;
    }

    private static JsonObject quote(JsonObject m) {
        JsonObject q = new JsonObject();
        q.addProperty("id", m.get("id").getAsLong());
        q.addProperty("ask", num(m, "ask"));
        q.addProperty("type", str(m, "type"));
        q.add("payload", m.get("payload"));
        return q;
    }

    private static JsonArray array(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    private static int indexOf(JsonArray a, String value) {
        for (int i = 0; i < a.size(); i++) if (a.get(i).getAsString().equals(value)) return i;
        return -1;
    }
}
