/*
 * Backend stand-in endpoints tr/finance/*: income, bills, withdrawals, bank cards (see BackendServer's doc comment
 * for the handler API).
 * Money is in cents. A trainer's bills ("bills", each with trainerId) make the balance: it is their sum, so a
 * withdrawal (type 7, negative amount) lowers it. Income is the positive bills of the income types. Bank cards are
 * "bankAccounts" (with trainerId); the rules of withdrawing are the object "withdrawSetting".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Set;

public final class FinanceApi {
    private static final Set<Integer> INCOME_TYPES = Set.of(3, 4, 21, 22);
    private static final int WITHDRAW_TYPE = 7;
    private static final long DAY = 24L * 3600 * 1000;

    private FinanceApi() { }

    public static void register(BackendServer s) {
        s.on("tr/finance/overall", r -> {
            String today = BackendServer.now().substring(0, 10);
            long income = 0, todayIncome = 0;
            for (JsonObject b : bills(s, r)) {
                int amount = b.get("amount").getAsInt();
                if (amount > 0 && INCOME_TYPES.contains(b.get("type").getAsInt())) {
                    income += amount;
                    if (TrainerApi.str(b, "createdAt").startsWith(today)) todayIncome += amount;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("balance", balance(s, r));
            o.addProperty("todayIncome", todayIncome);
            o.addProperty("totalIncome", income);
            return o;
        });
        s.on("tr/finance/bills", r -> s.page(bills(s, r), r));
        s.on("tr/finance/withdraw_info", r -> {
            JsonObject bill = s.get("bills", r.need("billId"));
            if (!r.trainerId().equals(TrainerApi.str(bill, "trainerId"))) throw s.fail(1, "不存在: " + r.get("billId"));
            return bill;
        });
        s.on("tr/finance/withdraw_setting", r -> s.obj("withdrawSetting"));
        s.on("tr/finance/withdraw", r -> withdraw(s, r));
        s.on("tr/finance/bankaccounts", r -> accounts(s, r));
        s.on("tr/finance/save_bankaccount", r -> {
            JsonObject account = r.json("account");
            for (String key : new String[]{"bankName", "cardNo", "cardHolder", "bankBranch"}) {
                String v = TrainerApi.str(account, key);
                if (v == null || v.trim().isEmpty()) throw s.fail(1, "缺少参数 " + key);
            }
            account.remove("id");
            account.addProperty("trainerId", r.trainerId());
            return TrainerApi.str(s.add("bankAccounts", account), "id");
        });
        s.on("tr/finance/remove_bankaccount", r -> {
            String id = r.need("accountId");
            JsonObject account = s.get("bankAccounts", id);
            if (!r.trainerId().equals(TrainerApi.str(account, "trainerId"))) throw s.fail(1, "不存在: " + id);
            s.remove("bankAccounts", id);
            return id;
        });
    }

    /** The trainer's bills, newest first. */
    private static List<JsonObject> bills(BackendServer s, BackendServer.Req r) {
        String trainerId = r.trainerId();
        List<JsonObject> list = s.where("bills", b -> trainerId.equals(TrainerApi.str(b, "trainerId")));
        list.sort(Comparator.comparing((JsonObject b) -> TrainerApi.str(b, "createdAt")).reversed());
        return list;
    }

    private static long balance(BackendServer s, BackendServer.Req r) {
        long sum = 0;
        for (JsonObject b : bills(s, r)) sum += b.get("amount").getAsInt();
        return sum;
    }

    private static JsonArray accounts(BackendServer s, BackendServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject a : s.where("bankAccounts", a -> r.trainerId().equals(TrainerApi.str(a, "trainerId")))) out.add(a);
        return out;
    }

    /**
     * Checks the amount (whole cents, above 0, at most maxAmount and the balance), the frequency ([days, times]:
     * at most that many withdrawals in the last days) and the card, then adds a pending withdrawal bill.
     */
    private static String withdraw(BackendServer s, BackendServer.Req r) {
        int amount;
        try {
            amount = Integer.parseInt(r.need("amount").trim());
        } catch (NumberFormatException e) {
            throw s.fail(1, "提现金额不正确");
        }
        JsonObject setting = s.obj("withdrawSetting");
        if (amount <= 0) throw s.fail(1, "提现金额不正确");
        if (setting.has("maxAmount") && amount > setting.get("maxAmount").getAsInt()) throw s.fail(1, "超过单笔提现上限");
        if (amount > balance(s, r)) throw s.fail(1, "可提现余额不足");
        JsonArray frequency = setting.has("frequency") ? setting.getAsJsonArray("frequency") : new JsonArray();
        if (frequency.size() >= 2) {
            String since = BackendServer.iso(System.currentTimeMillis() - frequency.get(0).getAsInt() * DAY);
            long recent = bills(s, r).stream().filter(b -> b.get("type").getAsInt() == WITHDRAW_TYPE
                    && TrainerApi.str(b, "createdAt").compareTo(since) >= 0).count();
            if (recent >= frequency.get(1).getAsInt()) throw s.fail(1, "提现次数已达上限");
        }
        JsonObject bank = r.json("bankAccount");
        if (TrainerApi.str(bank, "cardNo") == null) throw s.fail(1, "请选择银行卡");
        JsonObject payload = new JsonObject();
        payload.addProperty("state", 1);
        payload.add("bankAccount", bank);
        payload.addProperty("invoices", r.get("invoices", ""));
        payload.add("updatedAt", null);
        JsonObject bill = new JsonObject();
        bill.addProperty("trainerId", r.trainerId());
        bill.addProperty("type", WITHDRAW_TYPE);
        bill.addProperty("title", "提现");
        bill.addProperty("amount", -amount);
        bill.addProperty("createdAt", BackendServer.now());
        bill.add("payload", payload);
        return TrainerApi.str(s.add("bills", bill), "id");
    }
}
