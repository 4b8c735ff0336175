/*
 * Backend stand-in endpoints tr/trainer/* (sign-in, session refresh, the trainer's profile, upload tokens) and
 * app/check_update, and the debug calls that play the asking user (ask) and the session ending elsewhere (kick).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public final class TrainerApi {
    /** kv keys of tr/trainer/update that the trainer keeps under another name. */
    private static final Map<String, String> ALIASES = Map.of("settings.questionMinCoin", "questionAmount");
    private static final java.util.Set<String> FIXED = java.util.Set.of("id", "username", "password");

    private TrainerApi() { }

    public static void register(BackendServer s) {
        s.open("tr/trainer/signin", r -> {
            String user = r.get("username", "").trim(), pwd = r.get("password", "");
            if (user.isEmpty() || pwd.isEmpty()) throw s.fail(1, "请输入用户名和密码");
            for (JsonObject t : s.where("trainers", t -> user.equals(str(t, "username")))) {
                if (pwd.equals(str(t, "password"))) return login(s, s.newSession(str(t, "id")), t);
            }
            throw s.fail(1, "用户名或密码错误");
        });
        s.on("tr/trainer/refresh_session", r -> login(s, r.session(), r.trainer()));
        s.on("tr/trainer/update", r -> {
            JsonObject trainer = r.trainer();
            for (Map.Entry<String, JsonElement> e : r.json("kv").entrySet()) {
                String key = e.getKey().replaceFirst("^\\$", "");
                key = ALIASES.getOrDefault(key, key);
                if (FIXED.contains(key)) throw s.fail(1, "不能修改 " + key);
                if (key.equals("questionAmount") && !(e.getValue().isJsonPrimitive() && e.getValue().getAsInt() >= 0)) {
                    throw s.fail(1, "提问价格不正确");
                }
                if (key.equals("name") && e.getValue().getAsString().trim().isEmpty()) throw s.fail(1, "名字不能为空");
                trainer.add(key, e.getValue());
            }
            return str(trainer, "id");
        });
        s.on("tr/trainer/upload_token", r -> {
            String key = s.newUpload(r.need("namespace"), r.need("fileName"));
            JsonObject o = new JsonObject();
            o.addProperty("url", s.fileUrl(key));
            o.addProperty("uploadUrl", s.uploadUrl(key));
            o.addProperty("key", key);
            return o;
        });
        s.open("app/check_update", r -> {
            String appId = r.get("appId", "");
            JsonObject newest = null;
            for (JsonObject v : s.where("appVersions", v -> appId.equals(str(v, "appId")))) {
                if (newest == null || compareVersions(str(v, "version"), str(newest, "version")) > 0) newest = v;
            }
            return newest;
        });
        s.debug("ask", r -> ask(s, r));
        s.debug("kick", r -> {
            s.invalidateSessions(r.trainerId());
            return r.trainerId();
        });
    }

    private static JsonObject login(BackendServer s, String session, JsonObject trainer) {
        JsonObject o = new JsonObject();
        o.addProperty("session", session);
        o.add("trainer", view(trainer));
        return o;
    }

    /** The trainer as the app sees it (bean.net.TrainerBean): without the credentials. */
    static JsonObject view(JsonObject trainer) {
        JsonObject o = trainer.deepCopy();
        o.remove("username");
        o.remove("password");
        return o;
    }

    /** A user asks the trainer a question: stored as waiting (state 1) and pushed over IM as question_ask. */
    private static JsonObject ask(BackendServer s, BackendServer.Req r) {
        String content = r.need("content");
        JsonObject trainer = r.trainer();
        String userId = r.get("userId");
        JsonObject user = userId != null ? s.get("users", userId) : s.list("users").get(0).getAsJsonObject();
        JsonObject q = new JsonObject();
        q.addProperty("content", content);
        q.addProperty("state", 1);
        q.addProperty("askAmount", r.getInt("amount", trainer.has("questionAmount") ? trainer.get("questionAmount").getAsInt() : 0));
        q.addProperty("privacy", 0);
        q.addProperty("createdAt", BackendServer.now());
        q.add("user", user.deepCopy());
        q.add("trainer", view(trainer));
        s.add("questions", q);
        JsonObject payload = new JsonObject(), msg = new JsonObject();
        payload.add("question", q);
        msg.addProperty("type", "question_ask");
        msg.addProperty("snapshot", str(user, "nick") + "向你提问：" + content);
        msg.add("payload", payload);
        s.imPush(str(trainer, "id"), "u." + str(user, "id"), s.gson.toJson(msg));
        return q;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Compares dotted versions by number ("1.10" is newer than "1.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static int num(String part) {
        try { return Integer.parseInt(part.replaceAll("\\D.*", "")); } catch (NumberFormatException e) { return 0; }
    }
}
