/*
 * Stand-in for the app's server: the wallet (balance and its records from the shared ledger, salary
 * bills, pay records of a worker and of a company, bank cards, the withdrawal password and
 * withdrawals). Paying out to the bank is the real server's outside service: here a withdrawal is
 * booked out of the ledger and recorded against the bound card in the "withdrawals" table.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WalletApi implements StubServer.Area {

    /** A handler for the signed-in user. */
    private interface UserHandler {
        JsonObject handle(Request r, Store.User u) throws Exception;
    }

    @Override
    public void register(final StubServer server) {
        final Store store = server.store();
        on(server, "virtual/account", (r, u) -> StubServer.ok(obj("account", money(store.balance(u.userid)))));
        on(server, "attendance/account/payment/detail", (r, u) -> {
            List<JsonObject> rows = mine(store, "ledger", u.userid);
            Collections.reverse(rows);
            JsonArray list = new JsonArray();
            for (JsonObject row : page(rows, r)) {
                JsonObject d = obj("code", row.get("code").getAsString());
                d.addProperty("createtime", row.get("createtime").getAsString());
                d.addProperty("type", row.get("type").getAsString());
                d.addProperty("amount", money(row.get("amount").getAsDouble()));
                list.add(d);
            }
            return StubServer.ok(list);
        });
        on(server, "attendance/account/check", (r, u) -> StubServer.ok(obj("isExist", String.valueOf(password(store, u) != null))));
        on(server, "attendance/account/check/password", (r, u) ->
                StubServer.ok(obj("isCorrect", String.valueOf(r.param("password").equals(password(store, u))))));
        on(server, "attendance/account/save/password", (r, u) -> {
            setPassword(store, u, r.param("password"));
            return StubServer.ok("提现密码设置成功", null);
        });
        on(server, "attendance/account/update/password", (r, u) -> {
            if (password(store, u) == null) {
                return StubServer.fail("请先设置提现密码");
            }
            setPassword(store, u, r.param("password"));
            return StubServer.ok("提现密码修改成功", null);
        });
        on(server, "attendance/account/list", (r, u) -> {
            List<JsonObject> bills = mine(store, "salary", u.userid);
            Collections.reverse(bills);
            JsonArray list = new JsonArray();
            for (JsonObject b : page(bills, r)) {
                JsonObject e = obj("accountDate", b.get("accountDate").getAsString());
                e.addProperty("id", b.get("id").getAsInt());
                e.addProperty("accountActual", b.get("accountActual").getAsString());
                list.add(e);
            }
            return StubServer.ok(list);
        });
        on(server, "attendance/account/detail", (r, u) -> {
            JsonObject b = find(store, "salary", u, r.param("accountid"));
            return b == null ? StubServer.fail("工资单不存在") : StubServer.ok(b);
        });
        on(server, "account/list", (r, u) -> StubServer.ok(byMonth(rows(store, u.userid, "in"))));
        on(server, "enterprise/account/list", (r, u) -> StubServer.ok(byMonth(rows(store, u.userid, "out"))));
        on(server, "search/enterprise/account", (r, u) -> {
            String content = r.param("content") == null ? "" : r.param("content");
            String start = r.param("starttime");
            String end = r.param("endtime");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject row : rows(store, u.userid, "out")) {
                JsonObject item = payItem(row);
                String day = row.get("createtime").getAsString().substring(0, 10);
                boolean inTime = (start == null || start.isEmpty() || day.compareTo(start) >= 0)
                        && (end == null || end.isEmpty() || day.compareTo(end) <= 0);
                if (inTime && (item.get("managerName").getAsString().contains(content)
                        || item.get("orderCode").getAsString().contains(content)
                        || item.has("projectName") && item.get("projectName").getAsString().contains(content))) {
                    found.add(row);
                }
            }
            String month = found.isEmpty() ? "" : month(found.get(0));
            if (found.size() > 1 && !month.equals(month(found.get(found.size() - 1)))) {
                month += "至" + month(found.get(found.size() - 1));
            }
            return StubServer.ok(payEntity(month, found));
        });
        on(server, "bank/account/list", (r, u) -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : mine(store, "cards", u.userid)) {
                JsonObject e = obj("bankName", c.get("bankName").getAsString());
                e.addProperty("id", c.get("id").getAsInt());
                e.addProperty("bankAccount", c.get("bankAccount").getAsString());
                list.add(e);
            }
            return StubServer.ok(list);
        });
        on(server, "bind/bank/account", (r, u) -> {
            for (JsonObject c : mine(store, "cards", u.userid)) {
                if (c.get("bankAccount").getAsString().equals(r.param("number"))) {
                    return StubServer.fail("该银行卡已绑定");
                }
            }
            JsonObject c = obj("userid", u.userid);
            c.addProperty("id", Integer.parseInt(store.nextId()));
            c.addProperty("name", r.param("name"));
            c.addProperty("bankName", r.param("bank"));
            c.addProperty("bankAccount", r.param("number"));
            c.addProperty("province", r.param("province"));
            c.addProperty("city", r.param("city"));
            store.table("cards").add(c);
            return StubServer.ok("银行卡绑定成功", null);
        });
        on(server, "bank/account/delete", (r, u) -> {
            JsonObject c = find(store, "cards", u, r.param("accountid"));
            if (c == null) {
                return StubServer.fail("银行卡不存在");
            }
            store.table("cards").remove(c);
            return StubServer.ok("删除成功", null);
        });
        on(server, "attendance/account/intialize/withdrawal", (r, u) -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : mine(store, "cards", u.userid)) {
                JsonObject e = obj("bankCardID", c.get("id").getAsString());
                e.addProperty("bankName", c.get("bankName").getAsString());
                e.addProperty("bankAccount", c.get("bankAccount").getAsString());
                list.add(e);
            }
            JsonObject init = obj("withdrawalAmount", money(store.balance(u.userid)));
            init.add("bankCardList", list);
            return StubServer.ok(init);
        });
        on(server, "attendance/account/withdrawal", (r, u) -> {
            if (password(store, u) == null || !password(store, u).equals(r.param("password"))) {
                return StubServer.fail("提现密码错误");
            }
            JsonObject c = find(store, "cards", u, r.param("bankCardID"));
            if (c == null) {
                return StubServer.fail("请先绑定银行卡");
            }
            double amount = Double.parseDouble(r.param("amount"));
            if (amount <= 0 || amount > store.balance(u.userid) + 1e-9) {
                return StubServer.fail("可提现余额不足");
            }
            String account = c.get("bankAccount").getAsString();
            JsonObject row = store.book(u.userid, "out", amount,
                    "提现到" + c.get("bankName").getAsString() + "(尾号" + account.substring(account.length() - 4) + ")");
            JsonObject w = obj("userid", u.userid);
            w.addProperty("bankCardID", c.get("id").getAsString());
            w.addProperty("bankAccount", account);
            w.addProperty("amount", amount);
            w.addProperty("ledgerid", row.get("id").getAsString());
            store.table("withdrawals").add(w);
            return StubServer.ok("提现申请成功", null);
        });
    }

    /**
     * For tests: the employer's payroll (outside the app) pays a worker a salary bill of the month
     * accountDate ("2026-11") with name/value lines ("基本工资", "5000", "扣款", "-200"...). The
     * bill's net pay, the sum of the values, is booked into the worker's account. Returns the bill.
     */
    public static JsonObject paySalary(Store store, String userid, String accountDate, String... lines) {
        JsonArray list = new JsonArray();
        double net = 0;
        for (int i = 0; i < lines.length; i += 2) {
            JsonObject line = obj("name", lines[i]);
            line.addProperty("value", lines[i + 1]);
            list.add(line);
            net += Double.parseDouble(lines[i + 1]);
        }
        JsonObject bill = obj("userid", userid);
        bill.addProperty("id", Integer.parseInt(store.nextId()));
        bill.addProperty("accountDate", accountDate);
        bill.addProperty("accountActual", money(net));
        bill.add("accountList", list);
        store.table("salary").add(bill);
        store.book(userid, "in", net, accountDate + "工资");
        return bill;
    }

    private static void on(StubServer server, String path, final UserHandler h) {
        server.on(path, r -> r.user() == null ? StubServer.fail("请先登录") : h.handle(r, r.user()));
    }

    private static JsonObject obj(String name, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(name, value);
        return o;
    }

    /** An amount as the app shows it: "0", "4800", "99.5". */
    private static String money(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** The rows of a table that belong to the user, in their order. */
    private static List<JsonObject> mine(Store store, String table, String userid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table(table)) {
            if (row.get("userid").getAsString().equals(userid)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The user's ledger rows of one type ("in"/"out"), oldest first. */
    private static List<JsonObject> rows(Store store, String userid, String type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : mine(store, "ledger", userid)) {
            if (type.equals(row.get("type").getAsString())) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The page pagenum (from 0) of pagesize rows. */
    private static <T> List<T> page(List<T> list, Request r) {
        int size = Integer.parseInt(r.param("pagesize"));
        int from = Math.min(list.size(), Integer.parseInt(r.param("pagenum")) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    /** A row of the user's in a table, by id; null if none. */
    private static JsonObject find(Store store, String table, Store.User u, String id) {
        for (JsonObject o : mine(store, table, u.userid)) {
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    private static String password(Store store, Store.User u) {
        List<JsonObject> p = mine(store, "withdrawal_password", u.userid);
        return p.isEmpty() ? null : p.get(0).get("password").getAsString();
    }

    private static void setPassword(Store store, Store.User u, String password) {
        List<JsonObject> p = mine(store, "withdrawal_password", u.userid);
        if (p.isEmpty()) {
            p.add(obj("userid", u.userid));
            store.table("withdrawal_password").add(p.get(0));
        }
        p.get(0).addProperty("password", password);
    }

    private static String month(JsonObject row) {
        return row.get("createtime").getAsString().substring(0, 7);
    }

    /** Ledger rows as PayEntity rows, one per month, oldest first. */
    private static JsonArray byMonth(List<JsonObject> rows) {
        Map<String, List<JsonObject>> months = new LinkedHashMap<>();
        for (JsonObject row : rows) {
            if (!months.containsKey(month(row))) {
                months.put(month(row), new ArrayList<JsonObject>());
            }
            months.get(month(row)).add(row);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> m : months.entrySet()) {
            list.add(payEntity(m.getKey(), m.getValue()));
        }
        return list;
    }

    /** A PayEntity: a month's label, its total and its entries. */
    private static JsonObject payEntity(String month, List<JsonObject> rows) {
        JsonArray items = new JsonArray();
        double total = 0;
        for (JsonObject row : rows) {
            items.add(payItem(row));
            total += row.get("amount").getAsDouble();
        }
        JsonObject e = obj("month", month);
        e.addProperty("totalAmount", money(total));
        e.add("accountList", items);
        return e;
    }

    /**
     * A ledger row as a PayEntity entry. A payment for an order may carry the order's fields on
     * its row (managerName, orderCode, orderCreatetime, projectName); otherwise the row's note,
     * code and time stand for them.
     */
    private static JsonObject payItem(JsonObject row) {
        JsonObject i = obj("managerName", (row.has("managerName") ? row.get("managerName") : row.get("note")).getAsString());
        i.addProperty("orderCode", (row.has("orderCode") ? row.get("orderCode") : row.get("code")).getAsString());
        i.addProperty("orderCreatetime", (row.has("orderCreatetime") ? row.get("orderCreatetime") : row.get("createtime")).getAsString());
        if (row.has("projectName")) {
            i.addProperty("projectName", row.get("projectName").getAsString());
        }
        i.addProperty("accountTime", row.get("createtime").getAsString());
        // The app reads an entry's amount as a whole number (PayEntity.AccountListBean.amount is an int).
        i.addProperty("amount", Math.round(row.get("amount").getAsDouble()));
        return i;
    }
}
