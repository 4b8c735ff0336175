/*
 * Backend stand-in endpoints of the video live room: tr/live/vlive (detail), vlive_mutable, vlive_msgs,
 * send_vmsg, vlive_renew_publish_url, suspend, resume, admins, remove_admin; and the debug calls that play the
 * viewers (vlive_join, vlive_say, vlive_gift, vlive_accept_admin).
 * <p>Lives are LiveApi's "lives" (liveState 1 prevue, 2 on air, 4 suspended, 6 ended); on a live this keeps
 * "admins" (user ids). A room's own state is in obj "vrooms" under the live id: "msgs" (the chat history, packets
 * "s" and "r"), "viewers" (user ids that joined). Push URLs are rtmp://127.0.0.1/live/&lt;id&gt;?auth_key=&lt;new key&gt;
 * (the live keeps the last one given as "publishUrl"); nothing records a push, so only a live stored with a
 * playbackUrl has a playback once ended. Rewards go to the list
 * "rewards" {liveId, userId, amount} (hundredths). Error packets ({"a":"error","p":{msg, code}}) are not sent: a
 * refused viewer call fails instead. Room packets: joined {p: user}, s {p: {user, text}}, r {p: {user, amount}}, g {p: giftId, f: user},
 * suspend, resume; a user is {id, nick, avatar}.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class VideoLiveApi {
    /** Seconds between the push room's polls of vlive_mutable while a live is on air. */
    static final int NEXT_TICK = 5;

    private VideoLiveApi() { }

    public static void register(BackendServer s) {
        s.on("tr/live/vlive", r -> {
            JsonObject live = s.get("lives", r.need("liveId"));
            JsonObject o = new JsonObject();
            o.add("live", LiveApi.view(s, live));
            JsonArray websockets = new JsonArray();
            websockets.add(s.roomUrl(str(live, "id")));
            o.add("websockets", websockets);
            o.addProperty("chatEnabled", 1);
            o.addProperty("playbackUrl", playbackUrl(live));
            o.addProperty("hlsPlayUrl", "");
            o.addProperty("rewardAmount", rewardAmount(s, str(live, "id")));
            o.addProperty("nextTick", nextTick(live));
            o.addProperty("state", num(live, "liveState"));
            o.add("ppt", live.has("ppt") ? live.get("ppt") : new JsonArray());
            return o;
        });
        s.on("tr/live/vlive_mutable", r -> {
            JsonObject live = s.get("lives", r.need("liveId"));
            JsonObject o = new JsonObject();
            o.addProperty("rewardAmount", rewardAmount(s, str(live, "id")));
            o.addProperty("buyNum", num(live, "buyNum"));
            o.addProperty("nextTick", nextTick(live));
            return o;
        });
        s.on("tr/live/vlive_msgs", r -> room(s, s.get("lives", r.need("liveId"))).getAsJsonArray("msgs"));
        s.on("tr/live/send_vmsg", r -> {
            JsonObject live = s.get("lives", r.need("liveId"));
            String text = r.need("text");
            JsonObject trainer = r.trainer();
            JsonObject user = new JsonObject();
            user.addProperty("id", str(trainer, "id"));
            user.addProperty("nick", str(trainer, "name"));
            user.addProperty("avatar", str(trainer, "avatar"));
            say(s, live, user, text);
            return str(live, "id");
        });
        s.on("tr/live/vlive_renew_publish_url", r -> {
            JsonObject live = s.get("lives", r.need("liveId"));
            if (num(live, "liveState") == 6) throw s.fail(1, "直播已结束");
            JsonObject o = new JsonObject();
            o.addProperty("url", "rtmp://127.0.0.1/live/" + str(live, "id") + "?auth_key=" + UUID.randomUUID().toString().replace("-", ""));
            live.add("publishUrl", o.get("url"));
            return o;
        });
        s.on("tr/live/suspend", r -> setOnAir(s, r, 4, "suspend"));
        s.on("tr/live/resume", r -> setOnAir(s, r, 2, "resume"));
        s.on("tr/live/admins", r -> {
            JsonObject live = s.get("lives", r.need("liveId"));
            List<JsonObject> admins = new ArrayList<>();
            for (JsonElement id : array(live, "admins")) admins.add(s.get("users", id.getAsString()));
            return s.page(admins, r);
        });
        s.on("tr/live/remove_admin", r -> {
            JsonObject live = s.get("lives", r.need("liveId"));
            String userId = r.need("userId");
            if (!removeValue(array(live, "admins"), userId)) throw s.fail(1, "该用户不是管理员");
            return userId;
        });

        s.debug("vlive_join", r -> {
            JsonObject live = s.get("lives", r.need("liveId"));
            JsonObject user = s.get("users", r.need("userId"));
            JsonArray viewers = room(s, live).getAsJsonArray("viewers");
            if (!contains(viewers, str(user, "id"))) {
                viewers.add(str(user, "id"));
                live.addProperty("buyNum", num(live, "buyNum") + 1);
            }
            s.broadcast(str(live, "id"), packet("joined", user(user)));
            return num(live, "buyNum");
        });
        s.debug("vlive_say", r -> {
            JsonObject live = s.get("lives", r.need("liveId"));
            JsonObject user = s.get("users", r.need("userId"));
            if (num(live, "mute") == 1 || contains(array(live, "mutedUsers"), str(user, "id"))) {
                throw s.fail(1052, "你已被禁言");
            }
            return say(s, live, user(user), r.need("text"));
        });
        s.debug("vlive_gift", r -> {
            JsonObject live = s.get("lives", r.need("liveId"));
            JsonObject user = s.get("users", r.need("userId"));
            JsonObject gift = s.get("gifts", r.need("giftId"));
            int coin = num(gift, "coin");
            JsonObject reward = new JsonObject();
            reward.addProperty("liveId", str(live, "id"));
            reward.addProperty("userId", str(user, "id"));
            reward.addProperty("amount", coin);
            reward.addProperty("createdAt", BackendServer.now());
            s.add("rewards", reward);
            JsonObject p = new JsonObject();
            p.add("user", user(user));
            p.addProperty("amount", coin);
            room(s, live).getAsJsonArray("msgs").add(packet("r", p));
            JsonObject g = packet("g", new JsonPrimitive(str(gift, "id")));
            g.add("f", user(user));
            s.broadcast(str(live, "id"), g);
            return rewardAmount(s, str(live, "id"));
        });
        s.debug("vlive_accept_admin", r -> {
            JsonObject live = s.get("lives", r.need("liveId"));
            JsonObject user = s.get("users", r.need("userId"));
            if (!removeValue(array(live, "inviteTokens"), r.need("token"))) throw s.fail(1, "邀请已失效");
            JsonArray admins = array(live, "admins");
            if (!contains(admins, str(user, "id"))) admins.add(str(user, "id"));
            return str(user, "id");
        });
    }

    /** suspend / resume: only a live on air (2) or suspended (4) changes; the room hears the packet. */
    private static Object setOnAir(BackendServer s, BackendServer.Req r, int state, String action) {
        JsonObject live = s.get("lives", r.need("liveId"));
        int now = num(live, "liveState");
        if (now != 2 && now != 4) throw s.fail(1, now == 6 ? "直播已结束" : "直播尚未开始");
        live.addProperty("liveState", state);
        JsonObject p = new JsonObject();
        p.addProperty("a", action);
        s.broadcast(str(live, "id"), p);
        return str(live, "id");
    }

    /** Stores a chat line in the room's history and sends it to the room. */
    private static JsonObject say(BackendServer s, JsonObject live, JsonObject user, String text) {
        JsonObject p = new JsonObject();
        p.add("user", user);
        p.addProperty("text", text);
        JsonObject packet = packet("s", p);
        room(s, live).getAsJsonArray("msgs").add(packet);
        s.broadcast(str(live, "id"), packet);
        return packet;
    }

    private static JsonObject room(BackendServer s, JsonObject live) {
        JsonObject rooms = s.obj("vrooms");
        String id = str(live, "id");
        if (!rooms.has(id)) {
            JsonObject room = new JsonObject();
            room.add("msgs", new JsonArray());
            room.add("viewers", new JsonArray());
            rooms.add(id, room);
        }
        return rooms.getAsJsonObject(id);
    }

    /** The recording of an ended live: only lives that have one (field playbackUrl); nothing records here. */
    private static String playbackUrl(JsonObject live) {
        return num(live, "liveState") == 6 && str(live, "playbackUrl") != null ? str(live, "playbackUrl") : "";
    }

    static int rewardAmount(BackendServer s, String liveId) {
        int sum = 0;
        for (JsonObject o : s.where("rewards", o -> liveId.equals(str(o, "liveId")))) sum += num(o, "amount");
        return sum;
    }

    private static int nextTick(JsonObject live) {
        int state = num(live, "liveState");
        return state == 2 || state == 4 ? NEXT_TICK : 0;
    }

    private static JsonObject user(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(user, "id"));
        o.addProperty("nick", str(user, "nick"));
        o.addProperty("avatar", str(user, "avatar"));
        return o;
    }

    private static JsonObject packet(String a, JsonElement p) {
        JsonObject o = new JsonObject();
        o.addProperty("a", a);
        o.add("p", p);
        return o;
    }

    private static JsonArray array(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    private static boolean contains(JsonArray a, String value) {
        for (JsonElement e : a) if (e.getAsString().equals(value)) return true;
        return false;
    }

    private static boolean removeValue(JsonArray a, String value) {
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i).getAsString().equals(value)) {
                a.remove(i);
                return true;
            }
        }
        return false;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }
}
