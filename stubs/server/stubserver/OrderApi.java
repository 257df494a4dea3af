/*
 * Stand-in for the app's server: the orders ("orders" table), one model for the company and the
 * worker. An order is made by a worker's sign-up for a post (status 1, to hire) or a company's
 * booking of a worker (status 2, to take); then 3 working, 4 to check, 5 check refused, 6
 * cancelled, 10 checked and paid. The payment moves money between the two users' accounts in the
 * store's ledger; then each side may review the other once ("comments" table).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.RecruitApi.i;
import static stubserver.RecruitApi.num;
import static stubserver.RecruitApi.s;

public final class OrderApi implements StubServer.Area {

    @Override
    public void register(final StubServer server) {
        final Store store = server.store();
        server.on("enterprise/order/pre", r -> {
            JsonObject c = CompanyApi.company(store, r.user() == null ? null : r.user().userid);
            JsonObject pre = new JsonObject();
            pre.addProperty("checkStatus", c == null ? 4 : 1);
            if (c != null) {
                String[] a = RecruitApi.area(s(c, "province"), s(c, "city"), s(c, "county"));
                pre.addProperty("projectid", s(c, "userid"));
                pre.addProperty("connectname", s(c, "connectname"));
                pre.addProperty("connectphone", s(c, "phone"));
                pre.addProperty("province", a[0]);
                pre.addProperty("city", a[1]);
                pre.addProperty("county", a[2]);
                pre.addProperty("provinceid", s(c, "province"));
                pre.addProperty("cityid", s(c, "city"));
                pre.addProperty("countyid", s(c, "county"));
            }
            return StubServer.ok(pre);
        });
        server.on("enterprise/order/create", r -> {
            Store.User u = r.user();
            JsonObject w = CompanyApi.worker(store, r.param("managerid"));
            if (u == null || CompanyApi.company(store, u.userid) == null) {
                return StubServer.fail("企业信息未审核，不能预约");
            }
            if (w == null || RecruitApi.periods(r.param("period")).size() == 0 || RecruitApi.s(r.params(), "jobid").isEmpty()) {
                return StubServer.fail("请完善预约信息");
            }
            JsonObject o = new JsonObject();
            for (String k : new String[]{"projectid", "jobid", "paymentway", "salary", "desc", "estatus", "connectphone",
                    "connectname", "province", "city", "county", "detailaddress"}) {
                o.addProperty(k, RecruitApi.s(r.params(), k));
            }
            o.add("periods", RecruitApi.periods(r.param("period")));
            create(store, o, u, store.user(s(w, "loginname")), 2, "项目已下单，等待员工接单");
            return StubServer.ok("预约成功", null);
        });
        server.on("recruit/order/list", r -> list(store, r, "managerid", "mcomment"));
        server.on("enterprise/order/list", r -> list(store, r, "companyid", "pcomment"));
        server.on("enterprise/order/detail", r -> {
            JsonObject o = RecruitApi.find(store, "orders", r.param("orderid"));
            return o == null ? StubServer.fail("订单不存在") : StubServer.ok(detail(store, o));
        });
        server.on("enterprise/vc/orderstatus/update", r -> {
            JsonObject o = RecruitApi.find(store, "orders", r.param("orderid"));
            Store.User u = r.user();
            if (o == null || u == null) {
                return StubServer.fail("订单不存在");
            }
            boolean company = s(o, "companyid").equals(u.userid);
            boolean worker = s(o, "managerid").equals(u.userid);
            int st = i(o, "status");
            String action = RecruitApi.s(r.params(), "status");
            String[] next = null;
            if (action.equals("accept") && st == 1 && company) {
                next = new String[]{"3", "录用成功", "项目已录用，等待员工完工"};
            } else if (action.equals("accept") && st == 2 && worker) {
                next = new String[]{"3", "接单成功", "员工已接单，等待员工完工"};
            } else if (action.equals("cancel") && (st == 1 && company || st == 2 && (company || worker))) {
                next = new String[]{"6", "订单已取消", company ? "项目已取消订单" : "员工已拒绝接单"};
            } else if (action.equals("apply") && (st == 3 || st == 5) && worker) {
                next = new String[]{"4", "已申请验收", "员工已完工，等待项目验收"};
            } else if (action.equals("reject") && st == 4 && company) {
                next = new String[]{"5", "验收已驳回", "项目验收驳回，等待员工完工"};
            }
            if (next == null) {
                return StubServer.fail("订单当前状态不能进行该操作");
            }
            move(o, num(next[0], 0), next[2]);
            return StubServer.ok(next[1], null);
        });
        server.on("enterprise/vc/preAccept", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : store.table("vacancies")) {
                int waiting = applicants(store, s(v, "id")).size();
                if (r.user() != null && s(v, "owner").equals(r.user().userid) && waiting > 0) {
                    JsonObject e = RecruitApi.entry(store, v);
                    e.addProperty("totalAmount", s(e, "totalamount"));
                    e.addProperty("projectName", projectName(store, v));
                    e.addProperty("preAcceptCounter", String.valueOf(waiting));
                    rows.add(e);
                }
            }
            return StubServer.ok(RecruitApi.page(rows, r, null));
        });
        server.on("enterprise/vc/preAccept/detail", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : applicants(store, r.param("vcid"))) {
                JsonObject m = CompanyApi.manager(store, CompanyApi.worker(store, s(o, "managerid")));
                m.addProperty("orderid", s(o, "id"));
                m.addProperty("orderCode", s(o, "orderCode"));
                rows.add(m);
            }
            return StubServer.ok(RecruitApi.page(rows, r, null));
        });
        server.on("enterprise/vc/orderstatus/pre/pass", r -> {
            JsonObject o = owned(store, r);
            if (o == null || i(o, "status") != 4) {
                return StubServer.fail("订单当前状态不能验收");
            }
            JsonArray periods = o.getAsJsonArray("periods");
            JsonObject pre = new JsonObject();
            pre.addProperty("starttime", s(periods.get(0).getAsJsonObject(), "starttime"));
            pre.addProperty("endtime", s(periods.get(periods.size() - 1).getAsJsonObject(), "endtime"));
            pre.addProperty("salary", i(o, "salary"));
            pre.addProperty("paymentWay", i(o, "paymentway"));
            pre.addProperty("totalAmount", String.valueOf(RecruitApi.total(o)));
            int clocked = AttendanceApi.clockedDays(store, s(o, "managerid"), s(pre, "starttime"), s(pre, "endtime"));
            pre.addProperty("clockedDays", clocked);
            pre.addProperty("attendance", clocked > 0);
            return StubServer.ok(pre);
        });
        server.on("enterprise/vc/orderstatus/pass", r -> {
            JsonObject o = owned(store, r);
            double amount = num(r.param("amount"), 0);
            if (o == null || i(o, "status") != 4) {
                return StubServer.fail("订单当前状态不能验收");
            }
            if (amount <= 0) {
                return StubServer.fail("支付金额有误");
            }
            if (store.balance(r.user().userid) < amount) {
                return StubServer.fail("账户余额不足，请先充值");
            }
            String note = "订单" + s(o, "orderCode") + "验收付款";
            // Both sides' rows carry the order's fields that the pay records show.
            for (JsonObject row : new JsonObject[]{store.book(r.user().userid, "out", amount, note),
                    store.book(s(o, "managerid"), "in", amount, note)}) {
                row.addProperty("managerName", s(worker(store, o), "nickname"));
                row.addProperty("orderCode", s(o, "orderCode"));
                row.addProperty("orderCreatetime", s(o, "createtime"));
                row.addProperty("projectName", projectName(store, o));
            }
            o.addProperty("paid", amount);
            o.addProperty("days", RecruitApi.s(r.params(), "dayCounter"));
            move(o, 10, "项目已验收，支付" + (int) amount + "元，订单完成");
            return StubServer.ok("支付成功", null);
        });
        server.on("comment/byManager", r -> review(store, r, "manager", "managerid", "mcomment", "companyid"));
        server.on("comment/byProject", r -> review(store, r, "project", "companyid", "pcomment", "managerid"));
        server.on("enterprise/order/deal/list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : deals(store, r.param("managerid"))) {
                JsonObject e = new JsonObject();
                e.addProperty("orderid", i(o, "id"));
                e.addProperty("jobName", RecruitApi.jobName(store, s(o, "jobid")));
                e.addProperty("projectName", projectName(store, o));
                e.addProperty("projectIcon", CompanyApi.icon(store, s(o, "companyid")));
                e.addProperty("paymentway", i(o, "paymentway"));
                e.addProperty("salary", i(o, "salary"));
                rows.add(e);
            }
            return StubServer.ok(RecruitApi.page(rows, r, null));
        });
        server.on("enterprise/order/comment/list", r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject c : store.table("comments")) {
                if (s(c, "orderid").equals(r.param("orderid"))) {
                    JsonObject e = new JsonObject();
                    for (String k : new String[]{"commentContent", "commentLevel", "commentTime"}) {
                        e.add(k, c.get(k));
                    }
                    rows.add(e);
                }
            }
            return StubServer.ok(rows);
        });
    }

    /** Makes an order of the given status between a company and a worker from the fields in o. */
    static void create(Store store, JsonObject o, Store.User company, Store.User worker, int status, String track) {
        o.addProperty("id", store.nextId());
        o.addProperty("orderCode", "DD" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + s(o, "id"));
        o.addProperty("companyid", company.userid);
        o.addProperty("managerid", worker.userid);
        o.addProperty("createtime", RecruitApi.now());
        o.addProperty("mcomment", false);
        o.addProperty("pcomment", false);
        o.add("track", new JsonArray());
        move(o, status, track);
        store.table("orders").add(o);
    }

    private static void move(JsonObject o, int status, String track) {
        JsonObject t = new JsonObject();
        t.addProperty("content", track);
        t.addProperty("createtime", RecruitApi.now());
        o.addProperty("status", status);
        o.getAsJsonArray("track").add(t);
    }

    /** The orders of the requesting user on one side ("companyid" or "managerid") of one type, newest first. */
    private static JsonObject list(Store store, Request r, String side, String commented) {
        List<JsonObject> rows = new ArrayList<>();
        String q = RecruitApi.s(r.params(), "content");
        for (JsonObject o : store.table("orders")) {
            JsonObject w = worker(store, o);
            String text = s(o, "orderCode") + projectName(store, o) + RecruitApi.jobName(store, s(o, "jobid"))
                    + s(o, "connectname") + s(w, "nickname");
            if (r.user() != null && s(o, side).equals(r.user().userid) && text.contains(q)
                    && type(RecruitApi.s(r.params(), "orderType"), i(o, "status"), o.get(commented).getAsBoolean())) {
                rows.add(0, entry(store, o, side.equals("companyid")));
            }
        }
        return StubServer.ok(RecruitApi.page(rows, r, null));
    }

    /** Whether an order of that status is of the list type the order screens ask for. */
    private static boolean type(String type, int st, boolean commented) {
        switch (type) {
            case "preEmploy":
            case "preCreate":
                return st == 1;
            case "preAccept":
                return st == 2;
            case "preApply":
            case "preComplete":
                return st == 3 || st == 5;
            case "prePass":
                return st == 4;
            case "cancel":
                return st == 6;
            case "unevaluated":
                return st == 10 && !commented;
            case "evaluated":
                return st == 10 && commented;
            default:
                return true;
        }
    }

    /**
     * An order as a list row (RecruitOrderEntity). The company sees the worker as the contact and
     * the worker's picture; the worker sees the order's contact and the company's picture. Each
     * period says whether this side may still review the order (comment status "1").
     */
    private static JsonObject entry(Store store, JsonObject o, boolean company) {
        JsonObject w = worker(store, o);
        int st = i(o, "status");
        JsonObject e = new JsonObject();
        e.addProperty("orderid", i(o, "id"));
        e.addProperty("orderCode", s(o, "orderCode"));
        e.addProperty("orderStatus", String.valueOf(st));
        e.addProperty("orderTitle", RecruitApi.jobName(store, s(o, "jobid")));
        e.addProperty("projectName", projectName(store, o));
        e.addProperty("managerid", i(o, "managerid"));
        e.addProperty("paymentway", s(o, "paymentway"));
        e.addProperty("salary", i(o, "salary"));
        e.addProperty("totalAmount", RecruitApi.total(o));
        e.addProperty("estatus", RecruitApi.ESTATUS[num(s(o, "estatus"), 0)]);
        e.addProperty("workWay", s(o, "workway").isEmpty() ? "" : RecruitApi.WAYS[num(s(o, "workway"), 0)]);
        e.addProperty("icon", company ? s(w, "icon") : CompanyApi.icon(store, s(o, "companyid")));
        e.addProperty("connectname", company ? s(w, "nickname") : s(o, "connectname"));
        e.addProperty("phone", company ? s(w, "loginname") : s(o, "connectphone"));
        workerFields(store, e, o);
        JsonArray times = RecruitApi.times(o);
        JsonArray spare = new JsonArray();
        for (int k = 0; k < times.size(); k++) {
            JsonObject t = new JsonObject();
            t.addProperty("periodid", s(o, "id") + "-" + k);
            t.add("timeInfo", times.get(k));
            t.addProperty("status", String.valueOf(st));
            t.addProperty("currentstatus", st == 10 ? "1" : "0");
            t.addProperty("mcommentstatus", st == 10 && !o.get("mcomment").getAsBoolean() ? "1" : "0");
            t.addProperty("pcommentstatus", st == 10 && !o.get("pcomment").getAsBoolean() ? "1" : "0");
            spare.add(t);
        }
        e.add("spareTimeList", spare);
        return e;
    }

    /** An order's detail (OrderDetailEntity), the same for both sides. */
    private static JsonObject detail(Store store, JsonObject o) {
        JsonObject w = worker(store, o);
        JsonObject d = new JsonObject();
        d.addProperty("orderid", i(o, "id"));
        d.addProperty("orderCode", s(o, "orderCode"));
        d.addProperty("orderStatus", s(o, "status"));
        d.addProperty("orderDesc", s(o, "desc"));
        d.addProperty("createtime", s(o, "createtime"));
        d.addProperty("estatus", RecruitApi.ESTATUS[num(s(o, "estatus"), 0)]);
        d.addProperty("paymentway", i(o, "paymentway"));
        d.addProperty("salary", s(o, "salary"));
        d.addProperty("totalamount", RecruitApi.total(o));
        d.addProperty("address", RecruitApi.join(RecruitApi.area(s(o, "province"), s(o, "city"), s(o, "county"))) + s(o, "detailaddress"));
        d.addProperty("connectName", s(o, "connectname"));
        d.addProperty("connectPhone", s(o, "connectphone"));
        d.add("spareTimeList", RecruitApi.times(o));
        d.add("trackContent", o.get("track"));
        d.addProperty("managerid", i(o, "managerid"));
        d.addProperty("managerName", s(w, "nickname"));
        d.addProperty("managerIcon", s(w, "icon"));
        d.addProperty("managerSalary", s(w, "salary"));
        d.addProperty("workyear", String.valueOf(CompanyApi.years(s(w, "workdate"))));
        workerFields(store, d, o);
        d.addProperty("dealNum", deals(store, s(o, "managerid")).size());
        d.addProperty("level", s(CompanyApi.manager(store, w), "level"));
        return d;
    }

    /** The worker's fields both order views share. */
    private static void workerFields(Store store, JsonObject e, JsonObject o) {
        JsonObject w = worker(store, o);
        JsonObject m = CompanyApi.manager(store, w);
        e.addProperty("age", i(m, "age"));
        e.addProperty("education", s(m, "education"));
        e.addProperty("certifi", i(m, "identifi"));
        e.addProperty("serviceYear", s(m, "serviceYear"));
        e.addProperty("title", CompanyApi.TITLES[num(s(w, "title"), 0)]);
        e.addProperty("orderDealNum", s(m, "dealNum"));
        e.addProperty("totalComment", m.get("starNum").getAsFloat());
        e.add("jobList", m.get("jobList"));
    }

    private static JsonObject worker(Store store, JsonObject o) {
        return CompanyApi.worker(store, s(o, "managerid"));
    }

    /** The name shown for an order's or a post's project: the project department's, else the enterprise's. */
    static String projectName(Store store, JsonObject o) {
        JsonObject c = CompanyApi.company(store, s(o, "projectid"));
        return c == null ? "" : "2".equals(s(c, "usertype")) ? s(c, "projectname") : CompanyApi.enterprise(store, c);
    }

    /** The orders of a post still waiting for the company to hire (status 1). */
    private static List<JsonObject> applicants(Store store, String vacancyid) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : store.table("orders")) {
            if (s(o, "vacancyid").equals(vacancyid) && i(o, "status") == 1) {
                found.add(o);
            }
        }
        return found;
    }

    /** A worker's finished deals (checked and paid orders). */
    static List<JsonObject> deals(Store store, String userid) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : store.table("orders")) {
            if (s(o, "managerid").equals(userid) && i(o, "status") == 10) {
                found.add(o);
            }
        }
        return found;
    }

    /** The order named by the request if the requesting user is its company. */
    private static JsonObject owned(Store store, Request r) {
        JsonObject o = RecruitApi.find(store, "orders", r.param("orderid"));
        return o != null && r.user() != null && s(o, "companyid").equals(r.user().userid) ? o : null;
    }

    /** One side's review of a finished order: by "manager" (the worker) or "project" (the company). */
    private static JsonObject review(Store store, Request r, String by, String side, String commented, String other) {
        JsonObject o = RecruitApi.find(store, "orders", r.param("orderid"));
        if (o == null || r.user() == null || !s(o, side).equals(r.user().userid)) {
            return StubServer.fail("订单不存在");
        }
        if (i(o, "status") != 10) {
            return StubServer.fail("订单完成后才能评价");
        }
        if (o.get(commented).getAsBoolean()) {
            return StubServer.fail("您已评价过该订单");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", store.nextId());
        c.addProperty("orderid", s(o, "id"));
        c.addProperty("by", by);
        c.addProperty("about", s(o, other));
        c.addProperty("commentLevel", num(r.param("commentLevel"), 0));
        for (String k : new String[]{"service", "quality", "confidence"}) {
            c.addProperty(k, Float.parseFloat(RecruitApi.s(r.params(), k).isEmpty() ? "0" : r.param(k)));
        }
        c.addProperty("commentContent", RecruitApi.s(r.params(), "commentContent"));
        c.addProperty("commentTime", RecruitApi.now());
        store.table("comments").add(c);
        o.addProperty(commented, true);
        return StubServer.ok("评价成功", null);
    }
}
