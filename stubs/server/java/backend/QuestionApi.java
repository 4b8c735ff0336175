/*
 * Backend stand-in endpoints tr/question/* (questions, headlines) and tr/article/* (see BackendServer's doc comment
 * for the handler API).
 * Questions ("questions", each with its trainer) have a state: 1 waiting, 2 answered, 3 expired, 4 refused; only a
 * question below state 2 can be answered (voice resource + listen price in cents) or refused. Headlines and articles
 * carry the trainerId of their author. Lists come newest first.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static backend.TrainerApi.str;

public final class QuestionApi {
    private static final Comparator<JsonObject> NEWEST =
            Comparator.comparing((JsonObject o) -> str(o, "createdAt"), Comparator.nullsLast(Comparator.reverseOrder()));

    private QuestionApi() { }

    public static void register(BackendServer s) {
        s.on("tr/question/questions", r -> {
            int state = r.getInt("state", 0);
            return s.page(newest(s.where("questions", q -> mine(r, q) && (state == 0 || state == q.get("state").getAsInt()))), r);
        });
        s.on("tr/question/question", r -> question(s, r, r.need("questionId")));
        s.on("tr/question/answer", r -> {
            JsonObject answer = r.json("question");
            JsonObject q = question(s, r, str(answer, "id"));
            JsonObject resource = answer.has("resource") && answer.get("resource").isJsonObject() ? answer.getAsJsonObject("resource") : null;
            if (resource == null || str(resource, "url") == null) throw s.fail(1, "请先录制回答");
            int price;
            try { price = Integer.parseInt(str(answer, "readAmount")); } catch (RuntimeException e) { price = -1; }
            if (price < 0) throw s.fail(1, "偷听价格不正确");
            open(s, q);
            q.add("resource", resource);
            q.addProperty("readAmount", price);
            q.addProperty("answeredAt", BackendServer.now());
            q.addProperty("state", 2);
            return str(q, "id");
        });
        s.on("tr/question/refuse_answer", r -> {
            JsonObject q = open(s, question(s, r, r.need("questionId")));
            q.addProperty("state", 4);
            return str(q, "id");
        });
        s.on("tr/question/headline_roster", r -> s.page(newest(s.where("headlines", h -> mine(r, h))), r));
        s.on("tr/question/headline_save", r -> {
            JsonObject h = r.json("model");
            if (str(h, "title") == null || str(h, "title").trim().isEmpty()) throw s.fail(1, "请输入头条标题");
            if (!h.has("resource") || !h.get("resource").isJsonObject() || str(h.getAsJsonObject("resource"), "url") == null) {
                throw s.fail(1, "请先录制头条");
            }
            h.remove("id");
            h.addProperty("trainerId", r.trainerId());
            h.addProperty("createdAt", BackendServer.now());
            return str(s.add("headlines", h), "id");
        });
        s.on("tr/question/headline_remove", r -> {
            JsonObject h = owned(s, r, "headlines", r.need("id"));
            s.remove("headlines", str(h, "id"));
            return str(h, "id");
        });
        s.on("tr/article/roster", r -> s.page(newest(s.where("articles", a -> mine(r, a))), r));
        s.on("tr/article/detail", r -> owned(s, r, "articles", r.need("id")));
        s.on("tr/article/save", r -> {
            JsonObject a = r.json("article");
            if (str(a, "title") == null || str(a, "title").trim().isEmpty()) throw s.fail(1, "请输入文章标题");
            if (!a.has("components") || !a.get("components").isJsonArray() || a.getAsJsonArray("components").size() == 0) {
                throw s.fail(1, "请输入文章内容");
            }
            String id = str(a, "id");
            if (id != null && !id.isEmpty()) {
                JsonObject old = owned(s, r, "articles", id);
                for (String key : new String[]{"title", "covers", "tags", "components"}) {
                    old.add(key, a.has(key) ? a.get(key) : new JsonArray());
                }
                old.addProperty("updatedAt", BackendServer.now());
                return id;
            }
            a.remove("id");
            a.addProperty("trainerId", r.trainerId());
            a.addProperty("createdAt", BackendServer.now());
            a.addProperty("visitNum", 0);
            return str(s.add("articles", a), "id");
        });
        s.on("tr/article/tags", r -> s.list("tags"));
    }

    /** The trainer's own question, or a failure. */
    private static JsonObject question(BackendServer s, BackendServer.Req r, String id) {
        JsonObject q = s.get("questions", id);
        if (!mine(r, q)) throw s.fail(1, "不存在: " + id);
        return q;
    }

    /** The question if it still waits for an answer (state below 2). */
    private static JsonObject open(BackendServer s, JsonObject q) {
        if (q.get("state").getAsInt() >= 2) throw s.fail(1, "该问题已处理，不能再操作");
        return q;
    }

    private static JsonObject owned(BackendServer s, BackendServer.Req r, String list, String id) {
        JsonObject o = s.get(list, id);
        if (!mine(r, o)) throw s.fail(1, "不存在: " + id);
        return o;
    }

    /** Whether the item belongs to the signed-in trainer (its trainerId, or its trainer's id). */
    private static boolean mine(BackendServer.Req r, JsonObject o) {
        JsonElement t = o.get("trainer");
        String owner = t != null && t.isJsonObject() ? str(t.getAsJsonObject(), "id") : str(o, "trainerId");
        return r.trainerId().equals(owner);
    }

    private static List<JsonObject> newest(List<JsonObject> items) {
        items.sort(NEWEST);
        return items;
    }
}
